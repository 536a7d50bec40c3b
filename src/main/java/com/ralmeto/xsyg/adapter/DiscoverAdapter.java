/*
 * Shows the discover entries as icon-and-name cells and passes taps, with the tapped entry, to the
 * item callback registered on the base adapter. Icons are set directly from resource ids, with no
 * image loader involved.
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

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.DisCoverModel;

/**
 * The discover tab's entries: an icon from the app's resources and a name; taps report TAGVIEW.
 */
public class DiscoverAdapter extends SimpleRecAdapter<DisCoverModel, DiscoverAdapter.ViewHolder> {

    /**
     * This is the only tag the adapter sends, so a callback shared with other lists can still
     * switch on it.
     */
    public static final int TAGVIEW = 0;

    public DiscoverAdapter(Context context) {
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DisCoverModel model = data.get(position);
        // getLogo is read as a drawable resource id, so the icon is set at once instead of being
        // loaded from a URL.
        holder.mIcon.setImageResource(model.getLogo());
        holder.mName.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when no callback is set.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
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
