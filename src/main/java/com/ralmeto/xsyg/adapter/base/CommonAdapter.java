/*
 * Base for ListView adapters that inflate one layout per row and let subclasses fill it. getView
 * creates a CommonViewHolder only for a freshly inflated row. A recycled row already carries that
 * holder in its tag, so convert gets the same holder back, with its cached view lookups.
 */
package com.ralmeto.xsyg.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralmeto.xsyg.adapter.hodel.CommonViewHolder;

import java.util.List;

/**
 * ListView adapter over a list, one layout for every row. A recycled row keeps its holder, and
 * subclasses fill it in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it appear after notifyDataSetChanged.
     */
    protected List<T> mDatas;
    private int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            // The result is not kept here because the constructor stores the holder in the view's
            // tag, which the next line reads back.
            new CommonViewHolder(convertView);
        }
        convert((CommonViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);
}
