/*
 * Stand-in for me.yokeyword.indexablerv.IndexableAdapter, written from its callers: the entities
 * of an IndexableLayout, which sorts them into sections by index letter; subclasses draw one
 * entity's row, the layout draws the section titles.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    IndexableLayout layout;
    List<EntityWrapper<T>> wrappers = new ArrayList<>();
    OnItemContentClickListener<T> onItemContentClickListener;
    OnItemTitleClickListener onItemTitleClickListener;

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Sorts the entities into sections, shows them and hands the rows, titles included, to the
     * callback. The adapter must be set on its layout first.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        wrappers = layout.wrap(datas);
        layout.refresh();
        callback.onFinished(wrappers);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.onItemContentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        this.onItemTitleClickListener = listener;
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }
}
