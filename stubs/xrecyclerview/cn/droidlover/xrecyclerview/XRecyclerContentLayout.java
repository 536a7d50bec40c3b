/*
 * Stand-in for cn.droidlover.xrecyclerview.XRecyclerContentLayout, written from its callers: an
 * XRecyclerView under a pull-to-refresh, with the screen's own loading and error views shown in
 * its place on demand.
 */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XRecyclerContentLayout extends FrameLayout {

    final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private View loadingView;
    private View errorView;

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new XRecyclerView(context, null);
        recyclerView.contentLayout = this;
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshData();
            }
        });
        addView(swipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void loadingView(View view) {
        loadingView = addHidden(view);
    }

    public void errorView(View view) {
        errorView = addHidden(view);
    }

    public View getErrorView() {
        return errorView;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(swipeRefreshLayout);
    }

    public void showError() {
        show(errorView);
    }

    private View addHidden(View view) {
        view.setVisibility(GONE);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Shows one child and hides the others; any running refresh has then ended.
     */
    private void show(View shown) {
        swipeRefreshLayout.setRefreshing(false);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == shown ? VISIBLE : GONE);
        }
    }
}
