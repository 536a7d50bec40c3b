/*
 * Paged list of the user's orders that are waiting for a comment. The presenter's loadData runs
 * with page 1 on start and on refresh, and with the requested page on load-more. setData then
 * passes the paging state to the recycler view and fills the adapter. Pressing the item view
 * tagged 1 opens the comment screen for that order.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.WaitCommentAdapter;
import com.ralmeto.xsyg.mvp.model.MineSpendingModel;
import com.ralmeto.xsyg.mvp.present.PWaitComment;

import java.util.List;

public class WaitCommentActivity extends XActivity<PWaitComment> {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    /**
     * Created once in initData and reused. setData fills it, so initData must run before any data
     * arrives.
     */
    private WaitCommentAdapter commentAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("待评论");
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        if (commentAdapter == null) {
            commentAdapter = new WaitCommentAdapter(context);
            // Only tag 1 does anything: it opens CommentActivity with the order's bid and cid
            // turned into strings and its order number. Other tags fall through with no action.
            commentAdapter.setRecItemClick(new RecyclerItemCallback<MineSpendingModel.ListBeanX.ListBean, WaitCommentAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MineSpendingModel.ListBeanX.ListBean model, int tag, WaitCommentAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 1:
                            CommentActivity.launch(context, model.getBid() + "", model.getCid() + "", model.getOrder_no());
                            break;
                    }
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(commentAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData(1);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(page);
            }
        });
        // The error view is the no-data layout, so showError in setData tells the user there is
        // nothing to comment on.
        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view shows until the first setData picks the content or the no-data view.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2, R.dimen.dp10);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        getP().loadData(1);
    }

    @Override
    public PWaitComment newP() {
        return new PWaitComment();
    }
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(WaitCommentActivity.class)
                .launch();
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Records the page and total so the list knows whether more can be loaded. Page 1 replaces the
     * items and later pages are appended. An empty page of any number shows the no-data view.
     */
    public void setData(List<MineSpendingModel.ListBeanX.ListBean> historyModels, int page, int total_page) {
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        if (historyModels.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else {
            xRecyclerContentLayout.showContent();
            if (page == 1) {
                commentAdapter.setData(historyModels);
            } else {
                commentAdapter.addData(historyModels);
            }
        }
    }
}
