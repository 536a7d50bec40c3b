/*
 * Binds ApplayTwoFragmen's fields and its bank-row click handler to the inflated layout, and
 * clears them again on unbind, which may run at most once.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

public class ApplayTwoFragmen_ViewBinding<T extends ApplayTwoFragmen> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the bank row.
   */
  private View view2131427692;

  @UiThread
  public ApplayTwoFragmen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    // Fetched as a plain View so one lookup serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_bank_name, "field 'mLlBankName' and method 'onClick'");
    target.mLlBankName = Utils.castView(view, R.id.ll_bank_name, "field 'mLlBankName'", LinearLayout.class);
    view2131427692 = view;
    // Debounced, so a second tap that arrives before the posted reset runs does not reach onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBankChildName = Utils.findRequiredViewAsType(source, R.id.bank_child_name, "field 'mBankChildName'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'mCardNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to the views of the old layout.
    target.mTvBankName = null;
    target.mLlBankName = null;
    target.mBankChildName = null;
    target.mName = null;
    target.mCardNum = null;

    view2131427692.setOnClickListener(null);
    view2131427692 = null;

    this.target = null;
  }
}
