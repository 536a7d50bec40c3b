/*
 * Shows a paged message list. initData sets up the recycler, maps pull-to-refresh to page 1 and
 * load-more to the requested page, shows the loading view and asks the presenter for page 1. The
 * presenter then hands each page to setData, which replaces the list for page 1 and appends later
 * pages.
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
import com.ralmeto.xsyg.adapter.MessageAdapter;
import com.ralmeto.xsyg.mvp.model.MessageModel;
import com.ralmeto.xsyg.mvp.present.PMessage;
import com.ralmeto.xsyg.widget.StateView;

import java.util.List;

public class MessageActivity extends XActivity<PMessage> {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    private MessageAdapter messageAdapter;
    private  StateView errorView;
    @Override
    public void initData(Bundle savedInstanceState) {
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The adapter is created only once, so a second initData call reuses it with its data.
        if (messageAdapter==null) {
            messageAdapter = new MessageAdapter(context);
            messageAdapter.setRecItemClick(new RecyclerItemCallback<MessageModel.ListBean, MessageAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MessageModel.ListBean model, int tag, MessageAdapter.ViewHolder holder) {
                    // Item clicks go no further than the base callback, so tapping a message has
                    // no effect.
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(messageAdapter);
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
        // The error slot holds the no-data layout, so showError displays it both for empty results
        // and for errors.
        xRecyclerContentLayout.errorView(View.inflate(context,R.layout.view_nodata2,null));
        xRecyclerContentLayout.loadingView(View.inflate(context,R.layout.view_loading,null));
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2,R.dimen.dp10);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        getP().loadData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public PMessage newP() {
        return new PMessage();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MessageActivity.class)
                .launch();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
    public void setData(List<MessageModel.ListBean> list, int page, int total_page){
        // Passing the current and total page lets the recycler decide whether load-more may
        // request page + 1.
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        // An empty list on any page, including a later one, switches to the error view and leaves
        // the adapter as it was.
        if (list.size()<=0){
            xRecyclerContentLayout.showError();
        }else{
            xRecyclerContentLayout.showContent();
            // Page 1 replaces everything, which keeps a refresh from duplicating rows; later pages
            // are appended.
            if (page == 1) {
                messageAdapter.setData(list);
            } else {
                messageAdapter.addData(list);
            }
        }
    }
}
