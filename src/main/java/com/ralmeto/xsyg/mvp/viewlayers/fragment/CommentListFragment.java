/*
 * Shows a paged list of comments for one id given at construction. initData asks the presenter's
 * loadData for page 1, and the load-more listener asks for each later page. The presenter returns
 * results through showData, which replaces the adapter contents for page 1 and appends them for
 * any other page.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.CommentListAdapter;
import com.ralmeto.xsyg.mvp.model.CommentListModel;
import com.ralmeto.xsyg.mvp.present.PCommentFragment;
import com.ralmeto.xsyg.widget.scrollhead.ScrollAbleFragment;

/**
 * Lint's fragment-constructor check is silenced here because of the one-argument constructor.
 */
@SuppressLint("ValidFragment")
public class CommentListFragment extends ScrollAbleFragment<PCommentFragment> {

    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    private CommentListAdapter commentListAdapter;
    /**
     * Null when the no-argument constructor is used; initData then skips the first load.
     */
    private String bid;


    public CommentListFragment(String bid) {
        this.bid = bid;
    }

    public CommentListFragment() {


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // Reuses the adapter if initData runs again, so items already loaded stay until page 1
        // replaces them.
        if (commentListAdapter == null) {
            commentListAdapter = new CommentListAdapter(context);
        }
        // Pull-to-refresh is switched off, so only load-more triggers requests and onRefresh stays
        // empty.
        xRecyclerContentLayout.getRecyclerView().setRefreshEnabled(false);
        xRecyclerContentLayout.getRecyclerView().setAdapter(commentListAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(page, bid);
            }
        });
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        // With no id, nothing is requested and the list stays empty.
        if (bid != null) {
            getP().loadData(1, bid);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.xrecyclercontentlayout;
    }

    @Override
    public PCommentFragment newP() {
        return new PCommentFragment();
    }

    @Override
    public View getScrollableView() {
        return xRecyclerContentLayout;
    }



    public static CommentListFragment newInstance(String bid) {
        return new CommentListFragment(bid);
    }

    public void showData(CommentListModel model, int page, int total_page) {
        // Hands the current and total page counts to the recycler view, which uses them for its
        // load-more handling.
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        // For example, with 3 pages, page 1 replaces the list, and pages 2 and 3 are each appended
        // after it.
        if (1 == page) {
            commentListAdapter.setData(model.getList());
        } else {
            commentListAdapter.addData(model.getList());
        }

    }
}
