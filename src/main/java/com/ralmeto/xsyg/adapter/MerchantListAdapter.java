/*
 * Shows merchants as logo-and-name rows that switch between browse mode and edit mode, held in one
 * boolean shared by all rows. The adapter never changes a model's checked flag itself. It only
 * reports a tap with TAGCHECK and draws the check box from the model on each bind. The screen must
 * therefore update the flag and refresh the row before the box changes.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.MerchantModel;

/**
 * Merchants with logo and name. In edit mode every row shows its check box and a tap reports
 * TAGCHECK, for the screen to toggle the model's checked flag; otherwise a tap reports TAGVIEW.
 */
public class MerchantListAdapter extends SimpleRecAdapter<MerchantModel, MerchantListAdapter.ViewHolder> {

    public static final int TAGVIEW = 0;
    public static final int TAGCHECK = 1;

    /**
     * Starts false, so rows show in browse mode until setEdit(true) is called.
     */
    private boolean edit;

    public MerchantListAdapter(Context context) {
        super(context);
    }

    /**
     * Switches edit mode and redraws the rows.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        // A full refresh is needed because the mode changes every visible row's check box.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_merchant_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MerchantModel model = data.get(position);
        holder.mCheck.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The box is set even while hidden, so leaving edit mode keeps the flags and re-entering
        // it shows them again.
        holder.mCheck.setChecked(model.isChecked());
        ILFactory.getLoader().loadNet(holder.mLogo, model.getLogo(), null);
        holder.mName.setText(model.getStore_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The field is read at tap time, not at bind time, so a row tapped right after
                    // setEdit reports the new mode.
                    getRecItemClick().onItemClick(position, model, edit ? TAGCHECK : TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_box)
        CheckBox mCheck;
        @BindView(R.id.merchant_logo)
        ImageView mLogo;
        @BindView(R.id.merchant_name)
        TextView mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
