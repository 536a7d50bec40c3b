/*
 * Binds the three donation text views of a HomeDonation by id when constructed, and sets them back
 * to null in unbind, which can succeed only once.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

public class HomeDonation_ViewBinding<T extends HomeDonation> implements Unbinder {
  protected T target;

  @UiThread
  public HomeDonation_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, so all three ids must be in the
    // donation layout.
    target.mDonateNo = Utils.findRequiredViewAsType(source, R.id.donate_no, "field 'mDonateNo'", TextView.class);
    target.mDonateLast = Utils.findRequiredViewAsType(source, R.id.donate_last, "field 'mDonateLast'", TextView.class);
    target.mTotalDonate = Utils.findRequiredViewAsType(source, R.id.total_donate, "field 'mTotalDonate'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDonateNo = null;
    target.mDonateLast = null;
    target.mTotalDonate = null;

    // Clearing target last makes a repeat unbind throw at the check above.
    this.target = null;
  }
}
