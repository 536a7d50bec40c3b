/*
 * Shows the home page's merchant ranking as rows with a fixed layout, each filling four text
 * fields from one BlockRanklistBean. The click listener on the whole row forwards to whatever
 * callback is set on the adapter when the tap happens.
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
import com.ralmeto.xsyg.mvp.model.HomeDataModel;

/**
 * The home page's merchant rank list: place, store, branch and amount; row taps report TAGVIEW.
 */
public class BlockRanklistAdapter extends SimpleRecAdapter<HomeDataModel.BlockRanklistBean, BlockRanklistAdapter.ViewHolder> {

    public static final int TAGVIEW = 0;

    public BlockRanklistAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_block_ranklist;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position serves both as the displayed place and in the click report, so reordering
        // data changes both.
        final HomeDataModel.BlockRanklistBean model = data.get(position);
        // The list comes ranked, so the place is the row's position counted from 1.
        holder.mRankNo.setText(String.valueOf(position + 1));
        holder.mRankStore.setText(model.getStore_name());
        holder.mRankBranch.setText(model.getBranch_name());
        holder.mRankMoney.setText(model.getMoney());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time, so a callback set after the rows were bound still
                // receives their taps; with none set, taps are ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    /**
     * ButterKnife fills these fields from the ids below, so each id must exist in
     * item_block_ranklist or binding fails when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rank_no)
        TextView mRankNo;
        @BindView(R.id.rank_store)
        TextView mRankStore;
        @BindView(R.id.rank_branch)
        TextView mRankBranch;
        @BindView(R.id.rank_money)
        TextView mRankMoney;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
