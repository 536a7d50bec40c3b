/*
 * Builds the discover screen: a cycling banner at the top and two three-column grids of entries.
 * initData first finds the banner fragment, then sets up both grids and their adapters, requests
 * the grid data and finally requests the banner. The presenter answers through setData and
 * setBanner, and shows or hides the loading overlay through showProgress and coloseProgress. Grid
 * taps are matched by entry name: the mall entry goes through the presenter's LoginShop, and the
 * weather entry opens a web page directly.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.DiscoverAdapter;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.mvp.model.BannerResult;
import com.ralmeto.xsyg.mvp.model.DisCoverModel;
import com.ralmeto.xsyg.mvp.present.PDiscover;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WebActivity;
import com.ralmeto.xsyg.net.Api;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;
import com.ralmeto.xsyg.widget.cycleviewpager.lib.CycleViewPager;
import com.ralmeto.xsyg.widget.cycleviewpager.lib.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends XLazyFragment<PDiscover> {


    @BindView(R.id.gridView_self)
    RecyclerViewForScrollView mGridViewSelf;
    @BindView(R.id.gridView_third)
    RecyclerViewForScrollView mGridViewThird;

    private DiscoverAdapter discoverAdapter_self;
    private DiscoverAdapter discoverAdapter_third;


    /**
     * Found by ininBanner in the child fragment manager; setBanner and the click listener both use
     * it, so ininBanner must run first.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Clicks act only while cycling is on, which setBanner enables before attaching this listener.
     * Type 1 opens the item's URL when it is not empty. Type 2 with jump_id_type 1 opens the
     * merchant detail page for jump_id. Every other combination does nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {


        @Override
        public void onImageClick(BannerResult.ListBean info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                int type = info.getType();
                if (1 == type) {
                    String url = info.getUrl();
                    if (!Kits.Empty.check(url)) {
                        WebActivity.launch(context, url,info.getTitle());
                    }

                } else if (2 == type) {
                    int jump_id_type = info.getJump_id_type();
                    if (1 == jump_id_type) {
                        MerchantDetailActivity.launch(context, info.getJump_id() + "");
                    }
                }
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {


        // The banner pager must be found before loadBanner's answer can reach setBanner.
        ininBanner();
        iniRecyclerView();
        getP().loadBanner();

    }

    private void iniRecyclerView() {
        // Three columns per row. Each grid gets its own GridLayoutManager because a LayoutManager
        // can be attached to only one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mGridViewSelf.setLayoutManager(gridLayoutManager);

        mGridViewSelf.horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        mGridViewSelf.verticalDivider(R.color.bg_gray, R.dimen.dp1);

        // An adapter that already exists is reused, so its click handler is registered only once
        // even if initData runs again.
        if (discoverAdapter_self == null) {
            discoverAdapter_self = new DiscoverAdapter(context);
            discoverAdapter_self.setRecItemClick(new RecyclerItemCallback<DisCoverModel, DiscoverAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, DisCoverModel model, int tag, DiscoverAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is acted on; taps with any other tag fall through the switch.
                    switch (tag) {
                        case 0:
                            // Matching is on the exact display name, so an entry with a different
                            // name has no action.
                            if ("商城".equals(model.getName())) {
                                getP().LoginShop();

                            }
                            break;
                    }

                }
            });
        }
        mGridViewSelf.setAdapter(discoverAdapter_self);


        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 3);
        mGridViewThird.setLayoutManager(gridLayoutManager2);

        mGridViewThird.horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        mGridViewThird.verticalDivider(R.color.bg_gray, R.dimen.dp1);

        if (discoverAdapter_third == null) {
            discoverAdapter_third = new DiscoverAdapter(context);
            discoverAdapter_third.setRecItemClick(new RecyclerItemCallback<DisCoverModel, DiscoverAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, DisCoverModel model, int tag, DiscoverAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 0:
                            if ("天气".equals(model.getName())) {
                                WebActivity.launch(context, Api.WEATHER, "天气");

                            }
                            break;
                    }
                }
            });
        }
        mGridViewThird.setAdapter(discoverAdapter_third);

        // Grid data is requested only after both adapters exist, because setData writes into them
        // directly.
        getP().loadData();
    }

    @SuppressLint("NewApi")
    private void ininBanner() {
        // The layout must host the banner fragment under this id, or cycleViewPager is null here.
        cycleViewPager = (CycleViewPager) getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public PDiscover newP() {
        return new PDiscover();
    }

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    /**
     * Builds one more image at each end than there are entries: the last entry's image first, then
     * every entry in order, then the first entry's image. For entries A, B and C the views are C,
     * A, B, C, A, five in total, the usual padding for wrap-around paging. At least one entry is
     * required, because the first and last entries are read directly.
     */
    public void setBanner(List<BannerResult.ListBean> infos) {
        List<ImageView> views = new ArrayList<>();
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getImage()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getImage()));
        }
        views.add(ViewFactory.getImageView(context, infos.get(0).getImage()));

        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Must be called after initData, since both adapters are created there.
     */
    public void setData(ArrayList<DisCoverModel> discover_self, ArrayList<DisCoverModel> discover_third) {
        discoverAdapter_self.setData(discover_self);
        discoverAdapter_third.setData(discover_third);

    }

    /**
     * Shows the shared loading overlay; coloseProgress hides it.
     */
    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();

    }

    public void jumpShop() {
        WebActivity.launch(context, Api.SHOPURL, "商城");
    }
}
