/*
 * Lists the VIP levels, each row showing a name, a price with a currency suffix, and a buy label
 * whose visibility follows is_change. A tap anywhere on the row reaches the adapter's callback
 * with TAGVIEW, the level and its holder.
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
import com.ralmeto.xsyg.mvp.model.VipModelList;

/**
 * The VIP levels with their prices; the buy label shows only on levels whose is_change is
 * non-zero. Row taps report TAGVIEW.
 */
public class BuyVipAdapter extends SimpleRecAdapter<VipModelList.ListBean, BuyVipAdapter.ViewHolder> {

    public static final int TAGVIEW = 0;

    public BuyVipAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_buy_vip;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VipModelList.ListBean model = data.get(position);
        holder.mVipName.setText(model.getName());
        holder.mVipMoney.setText(model.getMoney_add() + "元");
        // Visibility is set on every bind, in both directions, so a recycled row that showed the
        // label hides it again when the next level's is_change is 0.
        holder.mVipBuy.setVisibility(model.getIs_change() != 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The listener captures this bind's model and holder, so it reports the level
                    // shown when the row was last bound.
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vip_name)
        TextView mVipName;
        @BindView(R.id.vip_money)
        TextView mVipMoney;
        @BindView(R.id.vip_buy)
        TextView mVipBuy;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
