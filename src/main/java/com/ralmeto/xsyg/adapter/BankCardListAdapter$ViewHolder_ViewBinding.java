/*
 * Links the bank card row holder's fields to the views with matching ids in the inflated row, and
 * clears them again on unbind. Each lookup fails at bind time if the id is missing or the view has
 * a different type. The quoted field name goes into that error message. unbind clears the target,
 * so a second call throws.
 */
package com.ralmeto.xsyg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmeto.xsyg.R;

public class BankCardListAdapter$ViewHolder_ViewBinding<T extends BankCardListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BankCardListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The view source is the row view that is passed to the holder's constructor.
        target.mBankLogo = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'mBankLogo'", ImageView.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
        target.mCardDesc = Utils.findRequiredViewAsType(source, R.id.card_desc, "field 'mCardDesc'", TextView.class);
        target.mCardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'mCardNum'", TextView.class);
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only one unbind per binding is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBankLogo = null;
        target.mBankName = null;
        target.mCardDesc = null;
        target.mCardNum = null;
        target.mLlBg = null;

        this.target = null;
    }
}
