/*
 * Builds a category grid with one extra trailing cell beyond the data list, and tells the cells
 * apart only by position. A position below the data size binds a category with its network image.
 * The position equal to the size binds a fixed local icon and label, and passes a null model to
 * the callback. Callbacks must check the tag before using the model.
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
import com.ralmeto.xsyg.mvp.model.ClassifyModel;

/**
 * The shop tab's category grid: each category's image and name, then one last cell for all
 * categories. A category reports TAGVIEW, the last cell TAGALL with no model.
 */
public class GridAdapter extends SimpleRecAdapter<ClassifyModel, GridAdapter.ViewHolder> {

    public static final int TAGVIEW = 0;
    public static final int TAGALL = 1;

    public GridAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_icon_text;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the data, so an empty list still shows the all cell. For
        // example, 7 categories give 8 cells, and position 7 is the extra one.
        return data.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any position at or past the data size maps to null, and that null later decides both the
        // cell's look and its tag.
        final ClassifyModel model = position < data.size() ? data.get(position) : null;
        if (model == null) {
            ILFactory.getLoader().loadResource(holder.mIcon, R.mipmap.wode_right, null);
            // The label 全部 is fixed text, not read from a resource.
            holder.mName.setText("全部");
        } else {
            ILFactory.getLoader().loadNet(holder.mIcon, model.getImage(), null);
            holder.mName.setText(model.getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, model == null ? TAGALL : TAGVIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_icon)
        ImageView mIcon;
        @BindView(R.id.item_name)
        TextView mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
