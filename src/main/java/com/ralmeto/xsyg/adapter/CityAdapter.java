package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the indexed city list, one city name each. The layout draws the index titles and hands
 * row taps to the content click listener.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {

    private Context context;

    public CityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((VH) holder).tv.setText(entity.getName());
    }

    private class VH extends RecyclerView.ViewHolder {

        private TextView tv;

        public VH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_text);
        }
    }
}
