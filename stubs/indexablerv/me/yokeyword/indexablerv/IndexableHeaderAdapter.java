/*
 * Stand-in for me.yokeyword.indexablerv.IndexableHeaderAdapter, written from its callers: a
 * section shown above the indexed list, with its own index, title and rows.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> {

    final String index;
    final String indexTitle;
    final List<T> datas;
    IndexableLayout layout;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }

    /**
     * The view type of this section's rows, unlike that of every other section.
     */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Redraws the section after its rows changed.
     */
    public void notifyDataSetChanged() {
        layout.refresh();
    }
}
