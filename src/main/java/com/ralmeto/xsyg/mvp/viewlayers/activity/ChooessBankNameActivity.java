/*
 * Shows a refreshable list of banks loaded through the presenter and returns the one the user
 * taps. initData sets up the adapter and the loading and empty views, then requests page 1. The
 * presenter's result comes back through setData, which switches between the empty view and the
 * list. A tap reported with tag 0 posts a BankTypeEvent carrying the chosen item on the shared bus
 * and closes the screen. The caller therefore receives the choice through a bus subscriber, not
 * through an activity result.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.ChooesBankAdapter;
import com.ralmeto.xsyg.event.BankTypeEvent;
import com.ralmeto.xsyg.mvp.model.ChooessBankModel;
import com.ralmeto.xsyg.mvp.present.PChooessBankList;

import java.util.List;

/**
 * functional description:选择银行，选中后通过事件回传
 */
public class ChooessBankNameActivity extends XActivity<PChooessBankList> {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    private ChooesBankAdapter chooesBankAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("选择银行卡");
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The click callback is attached only when the adapter is first created.
        if (chooesBankAdapter == null) {
            chooesBankAdapter = new ChooesBankAdapter(context);
            chooesBankAdapter.setRecItemClick(new RecyclerItemCallback<ChooessBankModel.ListBean, ChooesBankAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ChooessBankModel.ListBean model, int tag, ChooesBankAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is handled. Any other tag from the adapter is ignored and the
                    // screen stays open.
                    switch (tag) {
                        case 0:
                            BusProvider.getBus().post(new BankTypeEvent(model));
                            finish();
                            break;
                    }
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(chooesBankAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1. onLoadMore is empty, so scrolling to the end
                // requests nothing further.
                getP().loadData(1);
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays on screen until setData switches to either the error view or the
        // content.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2,R.dimen.dp10);
        xRecyclerContentLayout.getRecyclerView().setRefreshEnabled(true);

        getP().loadData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public PChooessBankList newP() {
        return new PChooessBankList();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ChooessBankNameActivity.class)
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

    public void setData(List<ChooessBankModel.ListBean> banks) {
        // An empty result shows the error view, inflated from the no-data layout, and leaves the
        // adapter's previous items untouched.
        if (banks.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else {
            xRecyclerContentLayout.showContent();
            chooesBankAdapter.setData(banks);
        }

    }
}
