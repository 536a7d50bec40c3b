/*
 * Puts each question's title and answer text into one item_issues row and forwards row taps, with
 * the bean, to the item callback set on the base adapter. The adapter keeps no state beyond the
 * base data list.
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
import com.ralmeto.xsyg.mvp.model.IssuesListModel;

/**
 * The help questions of one type, each with its answer; row taps report TAGVIEW.
 */
public class IssuesAdapter extends SimpleRecAdapter<IssuesListModel.ListBean, IssuesAdapter.ViewHolder> {

    /**
     * This is the only tag the adapter sends, so a callback shared with other lists can switch on
     * it.
     */
    public static final int TAGVIEW = 0;

    public IssuesAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_issues;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IssuesListModel.ListBean model = data.get(position);
        holder.mTitle.setText(model.getTitle());
        holder.mContent.setText(model.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless a callback is registered.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    /**
     * ButterKnife finds both texts by id once per holder, and they are reused as rows recycle.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.issue_title)
        TextView mTitle;
        @BindView(R.id.issue_content)
        TextView mContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
