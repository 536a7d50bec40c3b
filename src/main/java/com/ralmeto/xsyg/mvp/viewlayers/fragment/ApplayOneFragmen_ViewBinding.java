/*
 * Wires ApplayOneFragmen to its layout. The constructor finds each bound view in source, assigns
 * it to the fragment's field, and gives the six clickable views a debounced listener that forwards
 * to the fragment's onClick. Those six views are also kept here so that unbind can detach their
 * listeners and clear every field. After that, a second unbind throws.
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

public class ApplayOneFragmen_ViewBinding<T extends ApplayOneFragmen> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and a null target is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the ll_classify row; the five fields
   * below do the same for ll_rebate, ll_area, ll_scale, tv_start_time and tv_end_time.
   */
  private View view2131427674;

  private View view2131427676;

  private View view2131427678;

  private View view2131427681;

  private View view2131427684;

  private View view2131427685;

  @UiThread
  public ApplayOneFragmen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from source or of the wrong type makes this lookup throw,
    // and the description string names the field in that error.
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", EditText.class);
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View, cast for
    // the field, remembered for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_classify, "field 'mLlClassify' and method 'onClick'");
    target.mLlClassify = Utils.castView(view, R.id.ll_classify, "field 'mLlClassify'", LinearLayout.class);
    view2131427674 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession and passes the others
    // to onClick with the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rebate, "field 'mLl_rebate' and method 'onClick'");
    target.mLl_rebate = Utils.castView(view, R.id.ll_rebate, "field 'mLl_rebate'", LinearLayout.class);
    view2131427676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'mTvRebate'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'mLlArea' and method 'onClick'");
    target.mLlArea = Utils.castView(view, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    view2131427678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'mDetailAddress'", EditText.class);
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'mTvScale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scale, "field 'mLlScale' and method 'onClick'");
    target.mLlScale = Utils.castView(view, R.id.ll_scale, "field 'mLlScale'", LinearLayout.class);
    view2131427681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view2131427684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view2131427685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mMain_business = Utils.findRequiredViewAsType(source, R.id.main_business, "field 'mMain_business'", EditText.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must also call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only a previous unbind leaves target null, so this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreName = null;
    target.mTvClassify = null;
    target.mLlClassify = null;
    target.mLl_rebate = null;
    target.mTvRebate = null;
    target.mTvArea = null;
    target.mLlArea = null;
    target.mDetailAddress = null;
    target.mTvScale = null;
    target.mLlScale = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mPhone = null;
    target.mMain_business = null;

    // Listeners are removed before the stored views are cleared, so these views stop forwarding
    // clicks to the fragment.
    view2131427674.setOnClickListener(null);
    view2131427674 = null;
    view2131427676.setOnClickListener(null);
    view2131427676 = null;
    view2131427678.setOnClickListener(null);
    view2131427678 = null;
    view2131427681.setOnClickListener(null);
    view2131427681 = null;
    view2131427684.setOnClickListener(null);
    view2131427684 = null;
    view2131427685.setOnClickListener(null);
    view2131427685 = null;

    // Clearing target last is what makes any later unbind fail the check above.
    this.target = null;
  }
}
