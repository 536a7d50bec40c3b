/*
 * Binds the three incentive text views of a HomeIncentive by id in the constructor, and sets them
 * back to null in unbind, which can succeed only once.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

public class HomeIncentive_ViewBinding<T extends HomeIncentive> implements Unbinder {
  protected T target;

  @UiThread
  public HomeIncentive_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup throw, so the incentive layout needs all
    // three ids.
    target.mStimulateNo = Utils.findRequiredViewAsType(source, R.id.stimulate_no, "field 'mStimulateNo'", TextView.class);
    target.mStimulateYes = Utils.findRequiredViewAsType(source, R.id.stimulate_yes, "field 'mStimulateYes'", TextView.class);
    target.mStimulateNum = Utils.findRequiredViewAsType(source, R.id.stimulate_num, "field 'mStimulateNum'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStimulateNo = null;
    target.mStimulateYes = null;
    target.mStimulateNum = null;

    // With target cleared, a repeat unbind throws at the check above.
    this.target = null;
  }
}
