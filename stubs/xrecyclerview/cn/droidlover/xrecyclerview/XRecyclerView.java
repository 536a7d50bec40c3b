/*
 * Stand-in for cn.droidlover.xrecyclerview.XRecyclerView, written from its callers: a RecyclerView
 * with layout-manager shortcuts, a row divider, header views, a load-more footer, paging (the next
 * page is asked for when the last row shows and the current page is below the total) and
 * pull-to-refresh through the XRecyclerContentLayout around it.
 */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * The content layout this list sits in, or null for a list on its own.
     */
    XRecyclerContentLayout contentLayout;
    private final List<View> headers = new ArrayList<>();
    private TextView loadMoreView;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                if (!loadingMore && currentPage < totalPage
                        && manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    onRefreshAndLoadMoreListener.onLoadMore(currentPage + 1);
                }
            }
        });
    }

    public void verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void horizontalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /**
     * Shows the adapter's rows between the header views and the load-more footer.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    public void addHeaderView(View view) {
        headers.add(view);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Adds a footer row telling whether more pages are coming.
     */
    public void useDefLoadMoreView() {
        loadMoreView = new TextView(getContext());
        loadMoreView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(padding, padding, padding, padding);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * A line of the given colour and height under every item.
     */
    public void horizontalDivider(int colorRes, int dimenRes) {
        addDivider(colorRes, dimenRes, false);
    }

    /**
     * A line of the given colour and width right of every item.
     */
    public void verticalDivider(int colorRes, int dimenRes) {
        addDivider(colorRes, dimenRes, true);
    }

    private void addDivider(int colorRes, int dimenRes, final boolean vertical) {
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        final int size = getResources().getDimensionPixelSize(dimenRes);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, vertical ? size : 0, vertical ? 0 : size);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (vertical) {
                        c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                    } else {
                        c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                    }
                }
            }
        });
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.onRefreshAndLoadMoreListener = listener;
    }

    /**
     * Records the page just shown and the page count; load-more may ask for the next page again.
     */
    public void setPage(int page, int totalPage) {
        this.currentPage = page;
        this.totalPage = totalPage;
        loadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.setText(page < totalPage ? "加载中..." : "没有更多了");
        }
    }

    /**
     * Asks the listener for the first page again, as a pull does.
     */
    public void refreshData() {
        onRefreshAndLoadMoreListener.onRefresh();
    }

    /**
     * Turns the pull of the surrounding content layout on or off.
     */
    public void setRefreshEnabled(boolean enabled) {
        contentLayout.swipeRefreshLayout.setEnabled(enabled);
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    /**
     * Puts the header views before and the footer after the rows of the given adapter, passing
     * its changes on at their shifted positions.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(final Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    rowsChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                    rowsChanged();
                }
            });
        }

        /**
         * Rows arriving end the loading or error state of the content layout.
         */
        private void rowsChanged() {
            if (contentLayout != null && adapter.getItemCount() > 0) {
                contentLayout.showContent();
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + adapter.getItemCount() + (loadMoreView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            if (position >= headers.size() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(loadMoreView) {
                };
            }
            if (viewType < TYPE_HEADER + headers.size()) {
                return new ViewHolder(headers.get(viewType - TYPE_HEADER)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int row = position - headers.size();
            if (row >= 0 && row < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, row);
            }
        }
    }
}
