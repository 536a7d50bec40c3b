/*
 * Wires the views of a HomeConsumption page into its fields and later clears them. The constructor
 * looks up nine required views in the source hierarchy and assigns them to the target. unbind
 * reverses this once, after which the binding holds no target.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

public class HomeConsumption_ViewBinding<T extends HomeConsumption> implements Unbinder {
  protected T target;

  @UiThread
  public HomeConsumption_ViewBinding(T target, View source) {
    this.target = target;

   // Each lookup throws if the id is absent from the layout or the view is not of the given class,
   // so the layout must contain all nine ids.
   target.mName1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'mName1'", TextView.class);
    target.mName2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'mName2'", TextView.class);
    target.mName3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'mName3'", TextView.class);
    target.mName11 = Utils.findRequiredViewAsType(source, R.id.name1_1, "field 'mName11'", TextView.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    target.mName21 = Utils.findRequiredViewAsType(source, R.id.name2_1, "field 'mName21'", TextView.class);
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'mLl2'", LinearLayout.class);
    target.mName31 = Utils.findRequiredViewAsType(source, R.id.name3_1, "field 'mName31'", TextView.class);
    target.mLl3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'mLl3'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName1 = null;
    target.mName2 = null;
    target.mName3 = null;
    target.mName11 = null;
    target.mLl1 = null;
    target.mName21 = null;
    target.mLl2 = null;
    target.mName31 = null;
    target.mLl3 = null;

    this.target = null;
  }
}
