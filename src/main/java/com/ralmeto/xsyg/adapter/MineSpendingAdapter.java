/*
 * Shows spending grouped by date: each bean is one day, and its nested records are inflated as
 * item_record rows into the group's linear layout. A tap anywhere on the group reports the whole
 * day's bean to the item callback. The inner record rows set no listener of their own.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.MineSpendingModel;

/**
 * The user's spending, one row per date: the date over that day's records. Row taps report TAGVIEW.
 */
public class MineSpendingAdapter extends SimpleRecAdapter<MineSpendingModel.ListBeanX, MineSpendingAdapter.ViewHolder> {

    public static final int TAGVIEW = 0;

    public MineSpendingAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_date_group;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MineSpendingModel.ListBeanX model = data.get(position);
        holder.mDate.setText(model.getDate());
        // The day's records are rebuilt on every bind, so a group merged with the next page's
        // first group shows all of its records.
        holder.mList.removeAllViews();
        // Each record shows its store name, its total fee with 元 appended, and its time; an empty
        // day shows only the date.
        for (MineSpendingModel.ListBeanX.ListBean bean : model.getList()) {
            // The row is inflated with the list as parent but not attached, so its layout params
            // come from the LinearLayout; addView attaches it afterwards.
            View row = LayoutInflater.from(context).inflate(R.layout.item_record, holder.mList, false);
            ((TextView) row.findViewById(R.id.record_name)).setText(bean.getStore_name());
            ((TextView) row.findViewById(R.id.record_money)).setText(bean.getTotal_fee() + "元");
            ((TextView) row.findViewById(R.id.record_time)).setText(bean.getDateline());
            holder.mList.addView(row);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the tap is ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_date)
        TextView mDate;
        @BindView(R.id.group_list)
        LinearLayout mList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
