/*
 * Lists spending records still waiting for a review, one row each with the store name, the amount
 * plus the yuan unit, and the date line. Each row has two click targets wired to the same
 * item-click listener: the whole row reports TAGVIEW and the comment button reports TAGCOMMENT, so
 * the listener tells them apart by the tag alone. Both listeners are set again on every bind, so
 * they always carry the current model.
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
import com.ralmeto.xsyg.mvp.model.MineSpendingModel;

/**
 * Orders still waiting for a review: store, amount and time, with a button that reports
 * TAGCOMMENT; taps elsewhere on the row report TAGVIEW.
 */
public class WaitCommentAdapter extends SimpleRecAdapter<MineSpendingModel.ListBeanX.ListBean, WaitCommentAdapter.ViewHolder> {

    public static final int TAGVIEW = 0;
    /**
     * Sent only by the comment button.
     */
    public static final int TAGCOMMENT = 1;

    public WaitCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wait_comment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MineSpendingModel.ListBeanX.ListBean model = data.get(position);
        holder.mName.setText(model.getStore_name());
        holder.mMoney.setText(model.getTotal_fee() + "元");
        holder.mTime.setText(model.getDateline());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
        // The button handles its own click, so a tap on it reaches only this listener and not the
        // row's; the row listener fires for taps on the rest of the row.
        holder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGCOMMENT, holder);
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
        /**
         * Must be present in item_wait_comment, or binding fails when the holder is built.
         */
        @BindView(R.id.to_comment)
        TextView mComment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
