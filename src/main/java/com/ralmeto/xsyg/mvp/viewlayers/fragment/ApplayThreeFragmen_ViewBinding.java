/*
 * Wires ApplayThreeFragmen's view fields and its sex-row click handler to an inflated layout, and
 * undoes both on unbind. unbind may be called only once, and afterwards every bound field of the
 * fragment is null.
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

public class ApplayThreeFragmen_ViewBinding<T extends ApplayThreeFragmen> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the sex row.
   */
  private View view2131427687;

  @UiThread
  public ApplayThreeFragmen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLeaderName = Utils.findRequiredViewAsType(source, R.id.leader_name, "field 'mLeaderName'", EditText.class);
    target.mTvLeaderSex = Utils.findRequiredViewAsType(source, R.id.tv_leader_sex, "field 'mTvLeaderSex'", TextView.class);
    // Looked up once as a plain View because the same view serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_leader_sex, "field 'mLlLeaderSex' and method 'onClick'");
    target.mLlLeaderSex = Utils.castView(view, R.id.ll_leader_sex, "field 'mLlLeaderSex'", LinearLayout.class);
    view2131427687 = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs on the
    // main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEaderCardnum = Utils.findRequiredViewAsType(source, R.id.eader_cardnum, "field 'mEaderCardnum'", EditText.class);
    target.mLeaderPhone = Utils.findRequiredViewAsType(source, R.id.leader_phone, "field 'mLeaderPhone'", EditText.class);
    target.mLeaderEmail = Utils.findRequiredViewAsType(source, R.id.leader_email, "field 'mLeaderEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails with an exception instead of dereferencing cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeaderName = null;
    target.mTvLeaderSex = null;
    target.mLlLeaderSex = null;
    target.mEaderCardnum = null;
    target.mLeaderPhone = null;
    target.mLeaderEmail = null;

    // The listener must be removed before the reference is dropped, or the row keeps calling back
    // into the fragment.
    view2131427687.setOnClickListener(null);
    view2131427687 = null;

    this.target = null;
  }
}
