/*
 * Supplies a header section for an indexable city list, showing each city in the given list
 * (gpsCity) as one row inflated from the current_city layout. Tapping a row passes that row's
 * CityEntity to the listener set through setItemHeaderChildClickListener.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.CityEntity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class CurrentCityHeaderAdapter extends IndexableHeaderAdapter<CityEntity>  {
    private static final int TYPE=2;
    private Context context;

    public CurrentCityHeaderAdapter(String index, String title, List<CityEntity> gpsCity, Context context) {
        super(index, title, gpsCity);
        this.context=context;
    }

    @Override
    public int getItemViewType() {
        // Every row of this header reports the view type 2.
        return TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.current_city,parent,false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final CityEntity entitys) {
        VH vh= (VH) holder;
        vh.tv.setText(entitys.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemHeaderChildClickListener.onItemClick(entitys);
            }
        });
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv;

        public VH(View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv_name);
        }
    }
    /**
     * Interface callback
     */
    public interface ItemHeaderChildClickListener<T>{
        void onItemClick(CityEntity entity);
    }



    /**
     * Raw type; it stays null until the setter is called.
     */
    private ItemHeaderChildClickListener itemHeaderChildClickListener;



    public ItemHeaderChildClickListener getItemHeaderChildClickListener() {
        return itemHeaderChildClickListener;
    }

    public void setItemHeaderChildClickListener(ItemHeaderChildClickListener itemHeaderChildClickListener) {
        this.itemHeaderChildClickListener = itemHeaderChildClickListener;
    }

}
