/*
 * Connects LocationAddressActivity's annotated fields to views found by id under the given root.
 * Clicks on the cancel icon go to its onClick through a listener that ignores rapid repeat taps.
 * The clicked view is kept in a field so unbind can detach its listener. unbind then clears every
 * bound field and the target, and calling it a second time throws.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class LocationAddressActivity_ViewBinding<T extends LocationAddressActivity> implements Unbinder {
  protected T target;

  private View view2131427497;

  @UiThread
  public LocationAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if no view with this id exists, with a message naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.cacel, "field 'cacel' and method 'onClick'");
    target.cacel = Utils.castView(view, R.id.cacel, "field 'cacel'", ImageView.class);
    view2131427497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_edit_frame, "field 'mSearchView'", SearchView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacel = null;
    target.indexableLayout = null;
    target.mSearchView = null;
    target.mProgressBar = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    view2131427497.setOnClickListener(null);
    view2131427497 = null;

    this.target = null;
  }
}
