/*
 * Stand-in for me.yokeyword.indexablerv.IndexableLayout, written from its callers: a list of
 * sections, each under a title row. The header adapters' sections come first, in the order added;
 * then the adapter's entities, grouped by the upper-cased first letter of getFieldIndexBy(), a
 * Chinese character by its pinyin's ('#' for anything but A-Z, sorted last). A bar of the sections' indexes at the side jumps to them.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final List<EntityWrapper> rows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private IndexableAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView overlay;
    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter headerAdapter) {
        headerAdapters.add(headerAdapter);
        headerAdapter.layout = this;
        refresh();
    }

    /**
     * Callers ask for mode 0, which keeps the given order inside a section: the only order wrap
     * makes.
     */
    public void setCompareMode(int mode) {
    }

    /**
     * An index picked on the side bar then shows large in the middle for a moment.
     */
    public void setOverlayStyle_Center() {
        overlay = new TextView(getContext());
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(80), dp(80), Gravity.CENTER));
    }

    /**
     * The entities sorted into sections, each section led by its title row.
     */
    <T extends IndexableEntity> List<EntityWrapper<T>> wrap(List<T> datas) {
        List<EntityWrapper<T>> entities = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String field = datas.get(i).getFieldIndexBy();
            char letter = '#';
            if (field != null && !field.isEmpty()) {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(field.charAt(0));
                letter = Character.toUpperCase(pinyin == null ? field.charAt(0) : pinyin[0].charAt(0));
            }
            String index = letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
            entities.add(new EntityWrapper<>(index, index, datas.get(i), i, null));
        }
        Collections.sort(entities, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                int order = Boolean.compare(a.index.equals("#"), b.index.equals("#"));
                return order != 0 ? order : a.index.compareTo(b.index);
            }
        });
        List<EntityWrapper<T>> wrappers = new ArrayList<>();
        for (EntityWrapper<T> entity : entities) {
            if (wrappers.isEmpty() || !wrappers.get(wrappers.size() - 1).index.equals(entity.index)) {
                wrappers.add(new EntityWrapper<T>(entity.index, entity.index, null, -1, null));
            }
            wrappers.add(entity);
        }
        return wrappers;
    }

    /**
     * Rebuilds the rows and the side bar from the header adapters and the adapter.
     */
    void refresh() {
        rows.clear();
        for (IndexableHeaderAdapter header : headerAdapters) {
            rows.add(new EntityWrapper<>(header.index, header.indexTitle, null, -1, header));
            for (Object data : header.datas) {
                rows.add(new EntityWrapper<>(header.index, header.indexTitle, data, -1, header));
            }
        }
        rows.addAll(adapter.wrappers);
        recyclerView.getAdapter().notifyDataSetChanged();
        indexBar.removeAllViews();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).data == null) {
                addIndex(rows.get(i).index, i);
            }
        }
    }

    private void addIndex(final String index, final int position) {
        TextView view = new TextView(getContext());
        view.setText(index);
        view.setPadding(dp(6), dp(2), dp(6), dp(2));
        // Only a tap picks an index in this stub, unlike the library, whose bar also follows a
        // finger sliding along it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                overlay.setText(index);
                overlay.setVisibility(VISIBLE);
                removeCallbacks(hideOverlay);
                postDelayed(hideOverlay, 500);
            }
        });
        indexBar.addView(view);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            EntityWrapper row = rows.get(position);
            if (row.data == null) {
                return TYPE_TITLE;
            }
            return row.header != null ? row.header.getItemViewType() : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                TextView title = new TextView(parent.getContext());
                title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                title.setPadding(dp(16), dp(4), dp(16), dp(4));
                title.setBackgroundColor(0xFFF0F0F0);
                return new RecyclerView.ViewHolder(title) {
                };
            }
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            return adapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final EntityWrapper row = rows.get(position);
            if (row.data == null) {
                ((TextView) holder.itemView).setText(row.indexTitle);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onItemTitleClickListener.onItemClick(v, holder.getAdapterPosition(), row.indexTitle);
                    }
                });
            } else if (row.header != null) {
                row.header.onBindContentViewHolder(holder, row.data);
            } else {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onItemContentClickListener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.data);
                    }
                });
            }
        }
    }
}
