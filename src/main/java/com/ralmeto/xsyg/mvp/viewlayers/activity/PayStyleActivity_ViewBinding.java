/*
 * Connects PayStyleActivity's annotated fields to views found under the given root and routes
 * clicks on four of them to target.onClick. The constructor looks up each view by id. The four
 * clickable views are also kept in fields so that unbind can detach their listeners. unbind clears
 * every bound field on the target, removes the listeners and drops target, so a second call
 * throws. The description strings passed to Utils name the field in the error raised when a view
 * is missing or has the wrong type.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

public class PayStyleActivity_ViewBinding<T extends PayStyleActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps a clickable view so that unbind can remove its listener later.
   */
  private View view2131427501;

  private View view2131427585;

  private View view2131427587;

  private View view2131427583;

  @UiThread
  public PayStyleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. castView then checks that the view
    // is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131427501 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, then forwards the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.cb_wx_pay = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'cb_wx_pay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'll_wx_pay' and method 'onClick'");
    target.ll_wx_pay = Utils.castView(view, R.id.ll_wx_pay, "field 'll_wx_pay'", LinearLayout.class);
    view2131427585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_zfb_pay = Utils.findRequiredViewAsType(source, R.id.cb_zfb_pay, "field 'cb_zfb_pay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_zfb_pay, "field 'll_zfb_pay' and method 'onClick'");
    target.ll_zfb_pay = Utils.castView(view, R.id.ll_zfb_pay, "field 'll_zfb_pay'", LinearLayout.class);
    view2131427587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money_count = Utils.findRequiredViewAsType(source, R.id.money_count, "field 'money_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", LinearLayout.class);
    view2131427583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so this check makes a repeated unbind fail instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.money = null;
    target.order_num = null;
    target.cb_wx_pay = null;
    target.ll_wx_pay = null;
    target.cb_zfb_pay = null;
    target.ll_zfb_pay = null;
    target.money_count = null;
    target.confirm = null;

    // Detaching the listeners stops them from calling onClick on an activity whose fields are
    // already null.
    view2131427501.setOnClickListener(null);
    view2131427501 = null;
    view2131427585.setOnClickListener(null);
    view2131427585 = null;
    view2131427587.setOnClickListener(null);
    view2131427587 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;

    this.target = null;
  }
}
