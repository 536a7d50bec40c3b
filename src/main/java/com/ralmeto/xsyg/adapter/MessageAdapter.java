/*
 * Binds each message's title, time and text into an item_message row and sends row taps, with the
 * message bean, to the item callback registered on the base adapter.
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
import com.ralmeto.xsyg.mvp.model.MessageModel;

/**
 * The user's messages: title, time and text; row taps report TAGVIEW.
 */
public class MessageAdapter extends SimpleRecAdapter<MessageModel.ListBean, MessageAdapter.ViewHolder> {

    /**
     * This is the only tag the adapter sends.
     */
    public static final int TAGVIEW = 0;

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MessageModel.ListBean model = data.get(position);
        holder.mTitle.setText(model.getTitle());
        // The time is shown exactly as getDateline returns it; nothing is formatted here.
        holder.mTime.setText(model.getDateline());
        holder.mContent.setText(model.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while no callback is set.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    /**
     * ButterKnife binds the views once per holder, and they are reused across recycled rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_title)
        TextView mTitle;
        @BindView(R.id.msg_time)
        TextView mTime;
        @BindView(R.id.msg_content)
        TextView mContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
