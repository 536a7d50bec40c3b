/*
 * Connects a HomeFragment to its layout by looking up eight views by id into the fragment's
 * fields. location, search and scan also get click listeners, and all three call dingwei. unbind
 * nulls the fields, removes the three listeners and drops the target, and can succeed only once.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the location view so unbind can remove its click listener; view2131427502 and
   * view2131427570 do the same for search and scan.
   */
  private View view2131427937;

  private View view2131427502;

  private View view2131427570;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    // For a view with both a field and a click method, the view is found once, cast separately for
    // the field, kept for unbind and given a DebouncingOnClickListener. That listener passes p0 to
    // dingwei and drops clicks that follow too closely.
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'dingwei'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextView.class);
    view2131427937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingwei(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'dingwei'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131427502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingwei(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'dingwei'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", ImageView.class);
    view2131427570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingwei(p0);
      }
    });
    // A missing id or a wrong class throws here, so every id must exist in the fragment's layout.
    target.total_consume = Utils.findRequiredViewAsType(source, R.id.total_consume, "field 'total_consume'", TextView.class);
    target.user_count = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'user_count'", TextView.class);
    target.business_count = Utils.findRequiredViewAsType(source, R.id.business_count, "field 'business_count'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerViewForScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.location = null;
    target.search = null;
    target.scan = null;
    target.total_consume = null;
    target.user_count = null;
    target.business_count = null;
    target.recy = null;

    // After the fields are cleared, the saved view references are used to remove the listeners, so
    // these views no longer call back into a fragment whose binding is gone.
    view2131427937.setOnClickListener(null);
    view2131427937 = null;
    view2131427502.setOnClickListener(null);
    view2131427502 = null;
    view2131427570.setOnClickListener(null);
    view2131427570 = null;

    this.target = null;
  }
}
