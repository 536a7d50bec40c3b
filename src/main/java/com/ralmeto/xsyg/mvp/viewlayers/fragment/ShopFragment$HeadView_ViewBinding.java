/*
 * Looks up the header's two XRecyclerView fields and its more TextView under the source view, and
 * stores them on a ShopFragment.HeadView. Debounced clicks on that TextView go to HeadView.more.
 * The constructor fills the fields. unbind clears them, removes the click listener and sets target
 * to null, so calling unbind a second time throws IllegalStateException.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;

public class ShopFragment$HeadView_ViewBinding<T extends ShopFragment.HeadView> implements Unbinder {
  protected T target;

  private View view2131427554;

  @UiThread
  public ShopFragment$HeadView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", XRecyclerView.class);
    target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontalView, "field 'horizontalView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    // The clicked view is kept in this field so unbind can detach its listener after the target's
    // fields are cleared.
    view2131427554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.horizontalView = null;
    target.more = null;

    // Removing the listener also drops the anonymous class's hold on target.
    view2131427554.setOnClickListener(null);
    view2131427554 = null;

    this.target = null;
  }
}
