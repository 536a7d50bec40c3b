package com.ralmeto.xsyg.adapter.hodel;

import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one list row for CommonAdapter. It stores itself as the row's tag, and each view is
 * looked up once and then served from the cache.
 */
public class CommonViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
