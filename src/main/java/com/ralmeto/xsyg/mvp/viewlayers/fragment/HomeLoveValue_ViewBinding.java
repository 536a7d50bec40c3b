/*
 * Connects a HomeLoveValue's view fields to the views inside a given layout and clears them again.
 * The constructor looks up each id in the source view and stores the typed view in the matching
 * field of the target. unbind sets the same fields to null and drops the target, so the fragment
 * no longer holds the views. Binding must finish before setData uses the fields, and unbind can
 * run only once per binding.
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

public class HomeLoveValue_ViewBinding<T extends HomeLoveValue> implements Unbinder {
  /**
   * Holds the target until unbind; null afterwards marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public HomeLoveValue_ViewBinding(T target, View source) {
    this.target = target;

    target.mName1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'mName1'", TextView.class);
    target.mName2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'mName2'", TextView.class);
    target.mName3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'mName3'", TextView.class);
    target.mName11 = Utils.findRequiredViewAsType(source, R.id.name1_1, "field 'mName11'", TextView.class);
    target.mName12 = Utils.findRequiredViewAsType(source, R.id.name1_2, "field 'mName12'", TextView.class);
    target.mName21 = Utils.findRequiredViewAsType(source, R.id.name2_1, "field 'mName21'", TextView.class);
    target.mName22 = Utils.findRequiredViewAsType(source, R.id.name2_2, "field 'mName22'", TextView.class);
    target.mName31 = Utils.findRequiredViewAsType(source, R.id.name3_1, "field 'mName31'", TextView.class);
    target.mName32 = Utils.findRequiredViewAsType(source, R.id.name3_2, "field 'mName32'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mName1 = null;
    target.mName2 = null;
    target.mName3 = null;
    target.mName11 = null;
    target.mName12 = null;
    target.mName21 = null;
    target.mName22 = null;
    target.mName31 = null;
    target.mName32 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;

    // Cleared last, so the check above catches any repeated call.
    this.target = null;
  }
}
