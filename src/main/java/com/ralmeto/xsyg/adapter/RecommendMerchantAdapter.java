/*
 * Binds each recommended merchant to a row with a logo loaded from the network and the store name,
 * and turns a tap anywhere on the row into one item-click callback tagged TAGVIEW.
 * RecommendMerchantAdapter2 reuses this binding and only swaps the layout, so the view ids bound
 * in ViewHolder must exist in both layouts, since ButterKnife fails when a required view is
 * missing.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.RecommendMerchants;

/**
 * The shop tab's row of recommended merchants: logo and store name in cells of fixed width for a
 * horizontal list. Taps report TAGVIEW.
 */
public class RecommendMerchantAdapter extends SimpleRecAdapter<RecommendMerchants.RecommendMerchant, RecommendMerchantAdapter.ViewHolder> {

    /**
     * The tag sent with every row tap; a listener compares against it to tell which kind of click
     * came in.
     */
    public static final int TAGVIEW = 0;

    public RecommendMerchantAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_merchant;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecommendMerchants.RecommendMerchant model = data.get(position);
        ILFactory.getLoader().loadNet(holder.mLogo, model.getLogo(), null);
        holder.mName.setText(model.getStore_name());
        // A new listener is set on each bind, so a recycled row reports the position and model it
        // shows now; with no item-click listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_icon)
        ImageView mLogo;
        @BindView(R.id.item_name)
        TextView mName;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row's view once, when the holder is created, so
            // binding later only sets data.
            ButterKnife.bind(this, view);
        }
    }
}
