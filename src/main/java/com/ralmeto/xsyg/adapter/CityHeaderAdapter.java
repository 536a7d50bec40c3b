/*
 * Supplies a header block for an indexable city list. Each header item holds one ArrayList of
 * CityEntity, shown as a nested four-column grid of cities. Every bind builds a fresh
 * HotCityAdapter for that grid. City taps tagged TAGVIEW are passed on to the
 * ItemHeaderChildClickListener set from outside. The context given to the constructor is used both
 * to inflate the header row and to build the inner grid.
 */
package com.ralmeto.xsyg.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.CityEntity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class CityHeaderAdapter extends IndexableHeaderAdapter<ArrayList<CityEntity>> {

    /**
     * View type the indexable list uses for these header rows.
     */
    private static final int TYPE = 1;
    private Context context;
    private ItemHeaderChildClickListener itemHeaderChildClickListener;

    public CityHeaderAdapter(String index, String indexTitle, List<ArrayList<CityEntity>> datas, Context context) {
        super(index, indexTitle, datas);
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.recyclerviewforscrollview_layout, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ArrayList<CityEntity> entitys) {
        VH vh = (VH) holder;
        // A new layout manager and adapter are set on every bind, replacing any left from an
        // earlier bind of this holder.
        vh.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        HotCityAdapter adapter = new HotCityAdapter(context);
        adapter.addData(entitys);
        adapter.setRecItemClick(new RecyclerItemCallback<CityEntity, HotCityAdapter.VH>() {
            @Override
            public void onItemClick(int position, CityEntity model, int tag, HotCityAdapter.VH holder) {
                super.onItemClick(position, model, tag, holder);
                // Taps carrying any other tag are ignored.
                switch (tag) {
                    case HotCityAdapter.TAGVIEW:
                        // The listener field is read at tap time, so it can be set after the
                        // header is bound.
                        itemHeaderChildClickListener.onItemClick(position, model, tag, holder);
                        break;
                }
            }
        });
        vh.recyclerView.setAdapter(adapter);
    }

    private class VH extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public VH(View itemView) {
            super(itemView);
            // The inflated layout must contain a view with id recy that is a RecyclerView.
            recyclerView = itemView.findViewById(R.id.recy);
        }
    }


    public interface ItemHeaderChildClickListener<T> {

        void onItemClick(int position, CityEntity model, int tag, HotCityAdapter.VH holder);
    }

    public ItemHeaderChildClickListener getItemHeaderChildClickListener() {
        return itemHeaderChildClickListener;
    }

    public void setItemHeaderChildClickListener(ItemHeaderChildClickListener itemHeaderChildClickListener) {
        this.itemHeaderChildClickListener = itemHeaderChildClickListener;
    }
}
