/*
 * Shows the user's bank cards in a recycler list. Each row loads a logo and a background image
 * from the network and shows the bank name and account number. A tap on a row goes to the item
 * click callback kept by the base adapter. The holder's fields are filled by ButterKnife from the
 * item_bank_card_list layout.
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
import com.ralmeto.xsyg.mvp.model.BankCardModel;

public class BankCardListAdapter extends SimpleRecAdapter<BankCardModel.BanklistBean, BankCardListAdapter.ViewHolder> {

    /**
     * Tag passed to the click callback so listeners can tell which part of the row was tapped;
     * here it is always the whole row.
     */
    public static final int TAGVIEW = 0;

    public BankCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public BankCardListAdapter.ViewHolder newViewHolder(View view) {
        return new BankCardListAdapter.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bank_card_list;
    }

    @Override
    public void onBindViewHolder(BankCardListAdapter.ViewHolder holder, int position) {
        // data is the list held by the base adapter, and position must fall within its size.
        final BankCardModel.BanklistBean model = data.get(position);

        // The third argument is null, so the loader gets no extra options for these images.
        ILFactory.getLoader().loadNet(holder.mBankLogo, model.getLogo(), null);
        ILFactory.getLoader().loadNet(holder.mLlBg, model.getBackground_logo(), null);
        holder.mBankName.setText(model.getBank_name());
        holder.mCardNum.setText(model.getAccount());
        // A new listener is made on each bind, so it holds this row's model and position. The
        // callback is looked up at tap time, so setting it after binding still works.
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

        @BindView(R.id.bank_logo)
        ImageView mBankLogo;
        @BindView(R.id.bank_name)
        TextView mBankName;
        @BindView(R.id.card_desc)
        TextView mCardDesc;
        @BindView(R.id.card_num)
        TextView mCardNum;
        @BindView(R.id.ll_bg)
        ImageView mLlBg;

        ViewHolder(View view) {
            super(view);
            // Binding runs once per holder, when its row view is first created.
            ButterKnife.bind(this, view);
        }
    }


}
