/*
 * Fills single-text rows with category names and opens the category's detail screen on tap.
 * Because the launch happens here, the click never goes through the base adapter's item callback.
 * The Activity is kept because the launch is started from it.
 */
package com.ralmeto.xsyg.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.HotClassifyModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ClassifyDetailActivity;

/**
 * All categories by name. The screen sets no item callback, so a tap opens the category's
 * merchants here, the way the shop tab's category grid does.
 */
public class ClassifyAdapter extends SimpleRecAdapter<HotClassifyModel, ClassifyAdapter.ViewHolder> {

    /**
     * Kept as an Activity, not only as the base context, because ClassifyDetailActivity.launch is
     * given it.
     */
    private Activity activity;

    public ClassifyAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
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
        final HotClassifyModel model = data.get(position);
        holder.mName.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric cid becomes a string by concatenation, so a cid of 12 is passed as
                // "12"; the second argument is passed empty.
                ClassifyDetailActivity.launch(activity, model.getCid() + "", "");
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_text)
        TextView mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
