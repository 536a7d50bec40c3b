/*
 * Looks up ShopFragment's list container, location and search labels and scan icon under the
 * source view, and stores them on the fragment. Debounced clicks on location and search both go to
 * dingwei, which tells them apart by view id. No click listener is set on the scan icon. unbind
 * nulls the four fields, removes both listeners and clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.ralmeto.xsyg.R;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  private View view2131427937;

  private View view2131427502;

  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'dingwei'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextView.class);
    // The location view is kept so unbind can remove its listener.
    view2131427937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingwei(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'dingwei'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    // The search view is kept for the same reason, with its own field because both listeners must
    // be removed separately.
    view2131427502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingwei(p0);
      }
    });
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerContentLayout = null;
    target.location = null;
    target.search = null;
    target.scan = null;

    // Clearing each listener drops the anonymous classes' hold on the fragment.
    view2131427937.setOnClickListener(null);
    view2131427937 = null;
    view2131427502.setOnClickListener(null);
    view2131427502 = null;

    this.target = null;
  }
}
