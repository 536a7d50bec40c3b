/*
 * Shows a shop home screen: a paged, refreshable vertical merchant list under a header that holds
 * a five-column category grid and a horizontal strip of recommended merchants, plus location and
 * search buttons. initData sets the location label from the stored city, builds the list and
 * header, then calls the PShopHome presenter's loadData and getMerchantList(1). showMerchantData,
 * showClassifyDatas, showRecommendData and shoErr are public entry points that fill the three
 * adapter fields or switch the list to its error view. A ChooseEvent on the event bus re-reads the
 * stored city into the location label.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.GridAdapter;
import com.ralmeto.xsyg.adapter.MerchantListAdapter;
import com.ralmeto.xsyg.adapter.RecommendMerchantAdapter;
import com.ralmeto.xsyg.event.ChooseEvent;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.ClassifyModel;
import com.ralmeto.xsyg.mvp.model.MerchantModel;
import com.ralmeto.xsyg.mvp.model.RecommendMerchants;
import com.ralmeto.xsyg.mvp.present.PShopHome;
import com.ralmeto.xsyg.mvp.viewlayers.activity.AllClassifyActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ClassifyDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LocationAddressActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.NearByMerchantActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ScanActivityActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SearchActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The type argument ties the fragment to PShopHome, which newP creates and getP returns.
 */
public class ShopFragment extends XLazyFragment<PShopHome> {
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.scan)
    ImageView scan;

    /**
     * These are requested together in the scan branch of dingwei, and ScanActivityActivity opens
     * only when the emitted result is true.
     */
    protected String[] needPermissions = {
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };



    @Override
    public void initData(Bundle savedInstanceState) {
        String city = SpUtils.getCity();
        // An empty stored city shows a fixed placeholder prompt. The length call means getCity
        // must not return null here.
        if (city.length() > 0) {
            location.setText(city);
        }else{
            location.setText("选择位置");
        }
        // INVISIBLE hides the scan icon but keeps its space in the layout, unlike GONE.
        scan.setVisibility(View.INVISIBLE);

        // This must run before the presenter calls, because the show methods write into adapters
        // that are created here and in HeadView.
        initMerchantList();


        getP().loadData();

        // Page 1 is the first page, and showMerchantData replaces the list's rows for it rather
        // than appending.
        getP().getMerchantList(1);
    }

    /**
     * Sets up the merchant list's layout, adapter, refresh and load-more paging, loading and error
     * views, divider and header, and ends in the loading state.
     */
    private void initMerchantList() {
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The adapter is created once and kept in a field, so a repeat call reuses it along with
        // its rows and click callback.
        if (merchantListAdapter == null) {
            merchantListAdapter = new MerchantListAdapter(context);

            merchantListAdapter.setRecItemClick(new RecyclerItemCallback<MerchantModel, MerchantListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MerchantModel model, int tag, MerchantListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 opens the merchant detail, passing the bid as a string. Other
                    // tags do nothing.
                    switch (tag) {
                        case 0:
                            MerchantDetailActivity.launch(context, model.getBid()+"");
                            break;
                    }
                }
            });

        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(merchantListAdapter);
        // Refresh always asks for page 1. Load-more passes on the page number the recycler view
        // supplies, and showMerchantData appends those rows.
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getMerchantList(1);
            }

            @Override
            public void onLoadMore(int page) {
                getP().getMerchantList(page);
            }
        });

       xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
       xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        // The loading view stays until showMerchantData calls showContent or shoErr calls
        // showError.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        // The content layout is passed only to size the header. attachToRoot is false because
        // addHeaderView adds the header to the list.
        View headLayout = LayoutInflater.from(App.getContext()).inflate(R.layout.shop_fragment_head_view, xRecyclerContentLayout, false);
        // HeadView binds its views in its constructor, so gridView and horizontalView are ready
        // for the two init calls below.
        HeadView headView = new HeadView(headLayout);
        headView.initClassify();
        headView.initrecommendMerchant();
        //加载头部header
        xRecyclerContentLayout.getRecyclerView().addHeaderView(headLayout);

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_shop_fragment_content;
    }

    public RxPermissions getPermissions(){
        return getRxPermissions();
    }

    /**
     * Handles clicks on location and search, which ShopFragment_ViewBinding routes here, and picks
     * the action by the clicked view's id.
     */
    @OnClick({R.id.location, R.id.search})
    void dingwei(View view) {
        switch (view.getId()) {
            case R.id.location:
                LocationAddressActivity.launch(context);
                break;
            case R.id.search:
                SearchActivity.launch(context);
                break;
            case R.id.scan:
                getRxPermissions().request(needPermissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            ScanActivityActivity.launch(context, 4);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public PShopHome newP() {
        return new PShopHome();
    }

    public static ShopFragment newInstance(){
        return new ShopFragment();
    }


    /**
     * setPage gives the recycler view the current and total page counts for paging. For example,
     * page 1 of 3 replaces the rows and page 2 of 3 adds to them.
     */
    public void showMerchantData(List<MerchantModel> merchantModel, int page, int total_page) {
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        xRecyclerContentLayout.showContent();

        if (page > 1) {
            merchantListAdapter.addData(merchantModel);

        } else {
            merchantListAdapter.setData(merchantModel);
        }
    }

    /**
     * Appends, so each call adds categories after those already shown. gridadapter stays null
     * until initClassify has run.
     */
    public void showClassifyDatas(List<ClassifyModel> classifyModels) {
        gridadapter.addData(classifyModels);
    }


    /**
     * Also appends. merchantAdapter is created in initrecommendMerchant, which runs from
     * initMerchantList.
     */
    public void showRecommendData(List<RecommendMerchants.RecommendMerchant> recommendMerchantses) {
        merchantAdapter.addData(recommendMerchantses);
    }


    /**
     * Whatever the error, the list switches to the view_nodata2 error view set up in
     * initMerchantList.
     */
    public void shoErr(NetError error) {
        xRecyclerContentLayout.showError();
    }

    /**
     * These adapters live on the fragment so HeadView, the show methods and repeat init calls all
     * share the same instances.
     */
    private GridAdapter gridadapter;
    private MerchantListAdapter merchantListAdapter;
   private RecommendMerchantAdapter merchantAdapter;

    /**
     * As an inner class, HeadView uses the fragment's context and adapter fields directly. It
     * holds the views of the inflated header layout.
     */
    class HeadView {

        @BindView(R.id.gridView)
        XRecyclerView gridView;
        @BindView(R.id.horizontalView)
        XRecyclerView horizontalView;
        @BindView(R.id.more)
        TextView more;

        public HeadView(View headView) {
            KnifeKit.bind(this, headView);
        }

        @OnClick({R.id.more})
        void more(View view) {
            // The only bound id is more, which opens the nearby-merchant screen.
            switch (view.getId()) {
                case R.id.more:
                    NearByMerchantActivity.launch(context);
                    break;
            }
        }

        //加载分类数据
        private void initClassify() {
            // Five categories per row.
            gridView.gridLayoutManager(context, 5);
            if (gridadapter == null) {
                gridadapter = new GridAdapter(context);
                gridadapter.setRecItemClick(new RecyclerItemCallback<ClassifyModel, GridAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(int position, ClassifyModel model, int tag, GridAdapter.ViewHolder holder) {
                        super.onItemClick(position, model, tag, holder);
                        // Tag 0 opens the category detail with the cid as a string and an empty
                        // second argument. Tag 1 opens the full category list.
                        switch (tag) {
                            case 0:

                                ClassifyDetailActivity.launch(context, model.getCid()+"", "");
                                break;
                            case 1:

                                AllClassifyActivity.launch(context);
                                break;
                        }
                    }
                });
            }
            gridView.setAdapter(gridadapter);
        }

        //推荐商家
        private void initrecommendMerchant() {
            // Lays out the recommended merchants in a single scrolling row.
            horizontalView.horizontalLayoutManager(context);
            if (merchantAdapter == null) {
                merchantAdapter = new RecommendMerchantAdapter(context);
                merchantAdapter.setRecItemClick(new RecyclerItemCallback<RecommendMerchants.RecommendMerchant, RecommendMerchantAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(int position, RecommendMerchants.RecommendMerchant model, int tag, RecommendMerchantAdapter.ViewHolder holder) {
                        super.onItemClick(position, model, tag, holder);
                        // Any tap on a recommended merchant opens its detail by bid, whatever the
                        // tag.
                        MerchantDetailActivity.launch(context, model.getBid()+"");
                    }
                });
            }
            horizontalView.setAdapter(merchantAdapter);
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The event's contents
        // are ignored, and the label is filled from the city SpUtils now holds.
        BusProvider.getBus().toFlowable(ChooseEvent.class).compose(this.<ChooseEvent>bindToLifecycle()).subscribe(new Consumer<ChooseEvent>() {
            @Override
            public void accept(ChooseEvent chooseEvent) throws Exception {
                location.setText(SpUtils.getCity());
            }
        });
    }
}
