/*
 * Binds each transfer record into an item_record row and forwards row taps, with the record, to
 * the screen's item callback. MineSpendingAdapter fills the same row layout for each spending
 * record, using other fields.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.GiftHistoryModel;

/**
 * The transfers made: recipient, amount in red points and time; row taps report TAGVIEW.
 */
public class GiftHistoryAdapter extends SimpleRecAdapter<GiftHistoryModel.ListBeanX, GiftHistoryAdapter.ViewHolder> {

    /**
     * This is the only tag the adapter sends.
     */
    public static final int TAGVIEW = 0;

    public GiftHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GiftHistoryModel.ListBeanX model = data.get(position);
        holder.mName.setText(model.getRecipient());
        // The unit 红积分 is appended in code, so a balance of 50 shows as 50红积分.
        holder.mMoney.setText(model.getBalance() + "红积分");
        holder.mTime.setText(model.getDateline());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered callback, the tap is ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_name)
        TextView mName;
        @BindView(R.id.record_money)
        TextView mMoney;
        @BindView(R.id.record_time)
        TextView mTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
