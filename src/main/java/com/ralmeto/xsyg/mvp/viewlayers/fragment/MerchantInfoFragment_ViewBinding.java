/*
 * Connects a MerchantInfoFragment's fields to the views in its layout and sends taps on the two
 * images to the fragment's onClick. The constructor looks up each required id and casts it to the
 * field's type. For the two images it also keeps the view and attaches a debouncing click
 * listener. unbind undoes all of this once.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;

public class MerchantInfoFragment_ViewBinding<T extends MerchantInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View image01View;

  private View image02View;

  @UiThread
  public MerchantInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerViewForScrollView.class);
    target.shop_hours = Utils.findRequiredViewAsType(source, R.id.shop_hours, "field 'shop_hours'", TextView.class);
    target.merchant_desc = Utils.findRequiredViewAsType(source, R.id.merchant_desc, "field 'merchant_desc'", TextView.class);
    View view;
    // Found first as a plain View, so the same reference can be cast for the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.image_01, "field 'image_01' and method 'onClick'");
    target.image_01 = Utils.castView(view, R.id.image_01, "field 'image_01'", ImageView.class);
    image01View = view;
    // The listener passes the tapped view to onClick, which tells the two images apart by id.
    // DebouncingOnClickListener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_02, "field 'image_02' and method 'onClick'");
    target.image_02 = Utils.castView(view, R.id.image_02, "field 'image_02'", ImageView.class);
    image02View = view;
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scrollView = null;
    target.recy = null;
    target.shop_hours = null;
    target.merchant_desc = null;
    target.image_01 = null;
    target.image_02 = null;

    // The listeners are removed so these views no longer call into the fragment after its fields
    // are cleared.
    image01View.setOnClickListener(null);
    image01View = null;
    image02View.setOnClickListener(null);
    image02View = null;

    this.target = null;
  }
}
