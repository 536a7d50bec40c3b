/*
 * Reuses the current_city layout for each hot city's name and sends taps, with the CityEntity, to
 * the item callback set on the base adapter.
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
import com.ralmeto.xsyg.mvp.model.CityEntity;

/**
 * The hot cities as buttons like the current city's; taps report TAGVIEW.
 */
public class HotCityAdapter extends SimpleRecAdapter<CityEntity, HotCityAdapter.VH> {

    /**
     * This is the only tag the adapter sends.
     */
    public static final int TAGVIEW = 0;

    public HotCityAdapter(Context context) {
        super(context);
    }

    @Override
    public VH newViewHolder(View view) {
        return new VH(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.current_city;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final CityEntity model = data.get(position);
        holder.mName.setText(model.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a callback is set.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, model, TAGVIEW, holder);
                }
            }
        });
    }

    /**
     * The holder binds only the tv_name text; ButterKnife looks it up once per holder.
     */
    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mName;

        VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
