/*
 * Drives the home screen: a banner carousel, the current city, block totals, a ranking list and
 * four statistics pages stacked in one container. initData looks up the carousel, asks the
 * presenter for banner, location and home data, creates or restores the four child pages and sets
 * up the list. setBanner, setLocation, setHomeDATA and showMissingPermissionDialog are the public
 * entry points that put loaded data on screen. A radio group picks the visible page through a
 * show/hide transaction, and a ChooseEvent on the bus refreshes the city label from SpUtils.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.amap.api.location.AMapLocation;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.BlockRanklistAdapter;
import com.ralmeto.xsyg.event.ChooseEvent;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.BannerResult;
import com.ralmeto.xsyg.mvp.model.HomeDataModel;
import com.ralmeto.xsyg.mvp.present.PHome;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LocationAddressActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SearchActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WebActivity;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;
import com.ralmeto.xsyg.widget.cycleviewpager.lib.CycleViewPager;
import com.ralmeto.xsyg.widget.cycleviewpager.lib.ViewFactory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends XLazyFragment<PHome> {


    /**
     * Carousel fragment found in the child manager by ininBanner. setBanner and the banner click
     * listener both use it, so the lookup has to have run first.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Kept across view recreation, because iniRecy builds a new adapter only when this is null.
     */
    BlockRanklistAdapter blockRanklistAdapter;

    @BindView(R.id.recy)
    RecyclerViewForScrollView recy;
    @BindView(R.id.business_count)
    TextView business_count;
    @BindView(R.id.user_count)
    TextView user_count;
    @BindView(R.id.total_consume)
    TextView total_consume;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.scan)
    ImageView scan;

    /**
     * Used only while initFragment adds the four pages; the radio listener opens its own
     * transaction each time.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The four statistics pages all live in R.id.fl, with one of them shown and the others hidden.
     */
    private HomeLoveValue homelovevalue;
    private HomeConsumption homeconsumption;
    private HomeDonation homedonation;
    private HomeIncentive homeincentive;

    /**
     * Creates the four pages on first launch. On restore it takes back the instances the child
     * manager kept, found by the same tags used in add, so changing a tag in one place breaks the
     * lookup in the other.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fManager = getChildFragmentManager();
        if (savedInstanceState != null) {
            homelovevalue = (HomeLoveValue) fManager.findFragmentByTag("homelovevalue");
            homeconsumption = (HomeConsumption) fManager.findFragmentByTag("homeconsumption");
            homedonation = (HomeDonation) fManager.findFragmentByTag("homedonation");
            homeincentive = (HomeIncentive) fManager.findFragmentByTag("homeincentive");
            // The restored pages keep their container and their shown or hidden state.
            return;
        }
        // On first launch, all four pages are added to the same container in one transaction, and
        // every page but love value is hidden, matching the radio button that setHomeDATA checks.
        homelovevalue = HomeLoveValue.newInstance();
        homeconsumption = HomeConsumption.newInstance();
        homedonation = HomeDonation.newInstance();
        homeincentive = HomeIncentive.newInstance();
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl, homelovevalue, "homelovevalue");
        fragmentTransaction.add(R.id.fl, homeconsumption, "homeconsumption");
        fragmentTransaction.add(R.id.fl, homedonation, "homedonation");
        fragmentTransaction.add(R.id.fl, homeincentive, "homeincentive");
        fragmentTransaction.show(homelovevalue);
        fragmentTransaction.hide(homeconsumption);
        fragmentTransaction.hide(homedonation);
        fragmentTransaction.hide(homeincentive);
        fragmentTransaction.commit();
    }


    /**
     * Fills the totals, the ranking list and the four pages from one HomeDataModel. A child update
     * is skipped when Kits.Empty.check returns true for its data or when the page field is null,
     * so that page keeps its previous values.
     */
    public void setHomeDATA(HomeDataModel detail) {
        // Resets the selection to the love value tab, the page initFragment shows first, before
        // attaching the switching listener from this method.
        radioGroup.check(R.id.love_value);
        //控件状态变化监听
        radioGroup.setOnCheckedChangeListener(new GuidCheckedChangeListennetr());

        HomeDataModel.BlockCountBean blockCountBean = detail.getBlock_count();
        total_consume.setText(blockCountBean.getTotal_consume() + "元");
        user_count.setText(blockCountBean.getUser_count() + "人");
        business_count.setText(blockCountBean.getBusiness_count() + "家");

        List<HomeDataModel.BlockRanklistBean> blockRanklistBeen = detail.getBlock_ranklist();
        if (!Kits.Empty.check(blockRanklistBeen)) {
            // blockRanklistAdapter is used without a null check, so iniRecy must have run before
            // this method.
            blockRanklistAdapter.setData(blockRanklistBeen);

        }
        HomeDataModel.BlockDetailBean blockDetailBean = detail.getBlock_detail();
        //爱心值统计
        List<HomeDataModel.BlockDetailBean.WorthBean> worthBeanList = blockDetailBean.getWorth();
        if (!Kits.Empty.check(worthBeanList)) {
            if (homelovevalue != null) {
                homelovevalue.setData(worthBeanList);
            }
        }
        //消费统计
        List<HomeDataModel.BlockDetailBean.ConsumeYesterBean> consumeYesterBeen = blockDetailBean.getConsume_yester();
        if (!Kits.Empty.check(consumeYesterBeen)) {
            if (homeconsumption != null) {
                homeconsumption.setData(consumeYesterBeen);
            }
        }
        //捐赠统计
        HomeDataModel.BlockDetailBean.DonateBean donateBean = blockDetailBean.getDonate();
        if (!Kits.Empty.check(donateBean)) {
            if (homedonation != null) {
                homedonation.setData(donateBean);
            }
        }
        //激励统计
        HomeDataModel.BlockDetailBean.StimulateBean stimulateBean = blockDetailBean.getStimulate();
        if (!Kits.Empty.check(stimulateBean)) {
            if (homeincentive != null) {
                homeincentive.setData(stimulateBean);
            }
        }


    }

    /**
     * Order matters here. The carousel is looked up before banners are requested, and the saved
     * city is shown at once and may later be replaced by setLocation. The pages and the adapter
     * are set up before the home data request, because setHomeDATA writes into both.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        scan.setVisibility(View.INVISIBLE);//隐藏扫一扫
        ininBanner();
        getP().loadBanner();
        //定位
        String city = SpUtils.getCity();
        location.setText(city);

        getP().iniLocation();


        initFragment(savedInstanceState);
        iniRecy();
        getP().loadData();
    }


    /**
     * Sets a fresh layout manager on every call but reuses an existing adapter, so its data
     * survives a rebuilt view.
     */
    private void iniRecy() {
        recy.setLayoutManager(new LinearLayoutManager(context));
        if (blockRanklistAdapter == null) {
            blockRanklistAdapter = new BlockRanklistAdapter(context);
            blockRanklistAdapter.setRecItemClick(new RecyclerItemCallback<HomeDataModel.BlockRanklistBean, BlockRanklistAdapter.ViewHolder>() {

                @Override
                public void onItemClick(int position, HomeDataModel.BlockRanklistBean model, int tag, BlockRanklistAdapter.ViewHolder holder) {
                    // Item clicks only reach the base callback; no screen is opened.
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        recy.setAdapter(blockRanklistAdapter);
    }

    @SuppressLint("NewApi")
    private void ininBanner() {

        cycleViewPager = (CycleViewPager) getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public PHome newP() {
        return new PHome();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Acts only while the carousel is in cycle mode. Type 1 opens the banner url in WebActivity
     * unless the url is empty. Type 2 with jump_id_type 1 opens the merchant detail for jump_id,
     * passed as a String, so 42 becomes "42". Any other combination is ignored.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerResult.ListBean info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                int type = info.getType();
                if (1 == type) {
                    String url = info.getUrl();
                    if (!Kits.Empty.check(url)) {
                        WebActivity.launch(context, url, info.getTitle());
                    }
                } else if (2 == type) {
                    int jump_id_type = info.getJump_id_type();
                    if (1 == jump_id_type) {//商户详情
                        MerchantDetailActivity.launch(context, info.getJump_id() + "");
                    }

                }
            }
        }

    };

    /**
     * Public accessor for the fragment's RxPermissions instance, so code outside the fragment can
     * request permissions.
     */
    public RxPermissions getPermissions() {
        return getRxPermissions();
    }

    /**
     * 设置定位
     *
     * @param amapLocation
     */
    public void setLocation(AMapLocation amapLocation) {
        // Concatenating with "" turns the city into a String for setText.
        location.setText("" + amapLocation.getCity());
    }

    /**
     * 设置banner
     *
     * @param infos
     */
    public void setBanner(List<BannerResult.ListBean> infos) {

        // The image list is padded at both ends for the wrap-around: infos [A, B, C] give views
        // [C, A, B, C, A], two more than infos. infos must not be empty, since get(infos.size() -
        // 1) would throw.
        List<ImageView> views = new ArrayList<>();
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1)
                .getImage()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i)
                    .getImage()));
        }
        views.add(ViewFactory.getImageView(context, infos.get(0).getImage()));
        // Cycle mode is switched on before setData, and it also gates click handling in
        // mAdCycleViewListener.
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();

    }

    /**
     * The scan id has no case, so a scan click does nothing; initData also makes that icon
     * invisible.
     */
    @OnClick({R.id.location, R.id.search, R.id.scan})
    void dingwei(View view) {
        switch (view.getId()) {
            case R.id.search:
                //跳转到搜索界面
                SearchActivity.launch(context);
                break;
            case R.id.location:
                LocationAddressActivity.launch(context);
                break;
        }
    }

    /**
     * Offers to switch to the located city. Only the first button acts, by handing the location to
     * the presenter's saveCity; the second button's handler does nothing.
     */
    public void showMissingPermissionDialog(AMapLocation amapLocation) {
        StyledDialog.buildIosAlert("提示", "系统定位您现在在" + amapLocation.getCity() + ",是否切换到" + amapLocation.getCity() + "?", new MyDialogListener() {
            @Override
            public void onFirst() {
                //系统定位与当前城市不匹配，系统定位可切换
                getP().saveCity(amapLocation);
            }

            @Override
            public void onSecond() {
            }
        }).show();


    }


    /*接收eventbus的消息*/
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bindToLifecycle ties the subscription to this fragment's lifecycle. Each ChooseEvent
        // re-reads the city from SpUtils rather than taking it from the event.
        BusProvider.getBus().toFlowable(ChooseEvent.class)
                .compose(this.<ChooseEvent>bindToLifecycle())
                .subscribe(new Consumer<ChooseEvent>() {
                    @Override
                    public void accept(ChooseEvent chooseEvent) throws Exception {
                        location.setText(SpUtils.getCity());
                    }
                });
    }


    /*切换统计页面的监听*/
    private class GuidCheckedChangeListennetr implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Opens a new transaction for each selection, showing the checked id's page and hiding
            // the other three. An id outside the four cases commits an empty transaction. All four
            // page fields must be set, so initFragment has to have run first.
            FragmentTransaction fragmentTransaction = getChildFragmentManager()
                    .beginTransaction();

            switch (checkedId) {

                case R.id.love_value:
                    fragmentTransaction.show(homelovevalue);
                    fragmentTransaction.hide(homeconsumption);
                    fragmentTransaction.hide(homedonation);
                    fragmentTransaction.hide(homeincentive);
                    break;
                case R.id.consumption_statistics:


                    fragmentTransaction.hide(homelovevalue);
                    fragmentTransaction.show(homeconsumption);
                    fragmentTransaction.hide(homedonation);
                    fragmentTransaction.hide(homeincentive);
                    break;
                case R.id.donation_statistics:


                    fragmentTransaction.hide(homelovevalue);
                    fragmentTransaction.hide(homeconsumption);
                    fragmentTransaction.show(homedonation);
                    fragmentTransaction.hide(homeincentive);
                    break;
                case R.id.incentive_statistics:


                    fragmentTransaction.hide(homelovevalue);
                    fragmentTransaction.hide(homeconsumption);
                    fragmentTransaction.hide(homedonation);
                    fragmentTransaction.show(homeincentive);
                    break;

            }
            fragmentTransaction.commit();
        }
    }
}
