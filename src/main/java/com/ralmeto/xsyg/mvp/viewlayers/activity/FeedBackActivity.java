/*
 * Feedback screen: a row of category tabs above a list of issues, plus a button that opens
 * EditFeedBacnActivity. initData sets up the list and its adapter, shows the loading view and asks
 * the presenter for the tabs. setTabData builds one tab per category and loads the issues for the
 * first one. Selecting a tab or pulling to refresh loads issues for the stored typeID, and
 * setIssuesListData shows the result or the error view.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.IssuesAdapter;
import com.ralmeto.xsyg.mvp.model.IssuesListModel;
import com.ralmeto.xsyg.mvp.model.TabDataModel;
import com.ralmeto.xsyg.mvp.present.PFeesBack;

import java.util.List;

public class FeedBackActivity extends XActivity<PFeesBack> {


    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tl_top_indicator)

    TabLayout tabLayout;
    @BindView(R.id.xrecyclerView)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.feedback)
    TextView mFeedback;


    IssuesAdapter issuesAdapter;
    /**
     * Written by the tab code and read by the refresh listener. It stays 0 until tabs have been
     * built.
     */
    private int typeID;

    @Override
    public void initData(Bundle savedInstanceState) {

        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The adapter is created only once. Its item click callback only passes to super.
        if (issuesAdapter == null) {
            issuesAdapter = new IssuesAdapter(context);
            issuesAdapter.setRecItemClick(new RecyclerItemCallback<IssuesListModel.ListBean, IssuesAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, IssuesListModel.ListBean model, int tag, IssuesAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);


                }
            });
        }

        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {


            @Override
            public void onRefresh() {
                if (!Kits.Empty.check(typeID)) {
                    getP().loadData(typeID);
                }
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
        // The nodata layout is used as the error view, so an empty result and an error look the
        // same.
        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        // The loading view stays up until setIssuesListData swaps in content or the error view.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().setAdapter(issuesAdapter);
        getP().loadTabData();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public PFeesBack newP() {
        return new PFeesBack();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(FeedBackActivity.class)
                .launch();
    }

    @OnClick({R.id.back, R.id.feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
              finish();
                break;
            case R.id.feedback:
              EditFeedBacnActivity.launch(context);
                break;
        }
    }

    public void setTabData(List<TabDataModel.ListBean> list) {
        // With a null or empty list, no tabs are built and no issue load starts from here.
        if (!Kits.Empty.check(list)) {
            if (list.size() > 0) {
                initTabLayout(list);

            }
        }
    }

    private void initTabLayout(List<TabDataModel.ListBean> list) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < list.size(); i++) {
            // Inserting at index i keeps the tabs in list order, so a tab's position is also its
            // index into list.
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).getName()), i);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                xRecyclerContentLayout.showLoading();
                // The position maps back to the list. For example, the second tab (position 1)
                // loads list.get(1).getType_id().
                typeID = list.get(tab.getPosition()).getType_id();
                getP().loadData(typeID);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adding the first tab to an empty TabLayout selects it before the listener exists, so
        // onTabSelected never fires for it. The first type is therefore loaded here directly.
        typeID = list.get(0).getType_id();
        getP().loadData(typeID);
    }

    public void setIssuesListData(List<IssuesListModel.ListBean> list) {
        if (!Kits.Empty.check(list)) {
            if (list.size() > 0) {
                // setData replaces the current items with the new list.
                issuesAdapter.setData(list);
            } else {
                // An empty list and a null list both lead to the error view.
                xRecyclerContentLayout.showError();
            }
        } else {
            xRecyclerContentLayout.showError();
        }
    }
}
