/*
 * Binds each bank entry into a single-text row and passes row taps to the item callback the screen
 * registered on the base adapter. The base class inflates the layout from getLayoutId, wraps it
 * with newViewHolder, then calls onBindViewHolder with the entry at that position in its data
 * list.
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
import com.ralmeto.xsyg.mvp.model.ChooessBankModel;

/**
 * The banks a card can be added for, by short name; row taps report TAGVIEW.
 */
public class ChooesBankAdapter extends SimpleRecAdapter<ChooessBankModel.ListBean, ChooesBankAdapter.ViewHolder> {

    /**
     * Every tap from this adapter carries this tag, so a callback shared with other lists can
     * still tell these taps apart.
     */
    public static final int TAGVIEW = 0;

    public ChooesBankAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_text;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChooessBankModel.ListBean model = data.get(position);
        holder.mBankName.setText(model.getBank_short_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, a tap does nothing.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_text)
        TextView mBankName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
