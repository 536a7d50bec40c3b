/*
 * Lists merchants for a text search narrowed by four dropdown filters: category, area, sort order
 * and filtrate. Every request sends the same six values: cid, query, page, sid, area_id and
 * filtrate_id. They are held in fields, so each search submit or dropdown pick updates one field
 * and reloads page 1 while keeping the others. initData requests the search bar data and the first
 * page together. iniPOP builds the dropdowns from the search bar data, and showMerchantData and
 * showErr handle list results. Both hide the soft keyboard after a search.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.MerchantListAdapter;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.MerchantModel;
import com.ralmeto.xsyg.mvp.model.SearchBarModel;
import com.ralmeto.xsyg.mvp.present.PNearbyMerchant;
import com.ralmeto.xsyg.widget.DropdownPopupController;

import java.util.List;

public class NearByMerchantActivity extends XActivity<PNearbyMerchant> {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.dingwei)
    ImageView dingwei;
    @BindView(R.id.nearby)
    TextView nearby;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.sore)
    TextView sore;
    @BindView(R.id.filtrate)
    TextView filtrate;
    @BindView(R.id.line)
    TextView baseline;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.search)
    SearchView search;

    private MerchantListAdapter merchantListAdapter;
    private DropdownPopupController dp_nearby;
    private DropdownPopupController dp_sore;
    private DropdownPopupController dp_fiterPopu;
    private DropdownPopupController dp_all;

    /**
     * These selection fields are passed to the dropdown controllers in iniPOP. Nothing in this
     * class assigns them, so they are null when the controllers are built.
     */
    private SearchBarModel.CatListBean.ListBean mCurrentCategory_2;
    private SearchBarModel.AreaListBean.ListBeanX mcurrentCityBean_1;
    private SearchBarModel.AreaListBean.ListBeanX.SonBean mcurrentCityBean_2;
    private SearchBarModel.CatListBean.ListBean mcatListBeanson;
    /**
     * Request parameters. cid starts empty, while sid, area_id and filtrate_id start as a single
     * space. Each is sent unchanged until its dropdown assigns a new value.
     */
    private String cid = "";
    private String query = " ";
    private String sid = " ";// 排序
    private String area_id = " ";// 地区
    private String filtrate_id = " ";// 推荐 商圈
    private SearchBarModel.OrderListBean.ListBeanXX mCurrentSore;
    InputMethodManager inputMethodManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_merchant;
    }

    @Override
    public PNearbyMerchant newP() {
        return new PNearbyMerchant();
    }


    public static void launch(Activity activity) {
        Router.newIntent(activity).to(NearByMerchantActivity.class).launch();
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // The search listeners are attached before the initial query is put into the SearchView.
        iniSearchView();
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        if (merchantListAdapter == null) {
            merchantListAdapter = new MerchantListAdapter(context);
            merchantListAdapter.setRecItemClick(new RecyclerItemCallback<MerchantModel, MerchantListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MerchantModel model, int tag, MerchantListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is handled: it opens the merchant's detail screen with the bid
                    // turned into a string. Other tags do nothing.
                    switch (tag) {

                        case 0:
                            MerchantDetailActivity.launch(NearByMerchantActivity.this.context, "" + model.getBid());
                            break;
                    }
                }
            });
        }

        xRecyclerContentLayout.getRecyclerView().setAdapter(merchantListAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {

            @Override
            public void onRefresh() {
                // A refresh shows the loading view and restarts at page 1 with every current
                // filter.
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(cid, query, page, sid, area_id, filtrate_id);
            }

        });
        xRecyclerContentLayout.errorView(View.inflate(context,R.layout.view_nodata2,null));
        xRecyclerContentLayout.loadingView(View.inflate(context,R.layout.view_loading,null));
        showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        // getStringExtra returns null when no searchtext extra was set. launch in this class sets
        // none, so when started through it, query becomes null, and that value is what the first
        // request sends.
        query = getIntent().getStringExtra("searchtext");
        if (!Kits.Empty.check(query)) {
            // Passing false fills the box without submitting, so restoring the text does not fire
            // a second load.
            search.setQuery(query,false);
        }
        // Both requests are issued together. The dropdowns stay unusable until the search bar data
        // reaches iniPOP.
        getP().loadSrarchBarData();
        getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
        // Tapping the no-data view retries page 1 with the current filters.
        xRecyclerContentLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });
    }


    private void iniSearchView(){
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                query = s;
                showLoading();
                getP().loadData(cid,query,1,sid,area_id,filtrate_id);
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }



            @Override
            public boolean onQueryTextChange(String s) {

                // Clearing the box, or leaving only whitespace, resets query to empty without
                // reloading, so the next refresh or filter pick searches with no text. Non-empty
                // typing does not touch query until it is submitted.
                if(s.trim().length()<=0){
                    query = "";
                }
                return false;
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close event, so the SearchView skips its default
                // clearing and collapsing.
                return true;
            }
        });
    }

    private void hideSoftInput(){
        if(inputMethodManager !=null) {
            // The keyboard is hidden only when some view holds focus. The search view then loses
            // focus too, so the keyboard does not pop back up.
            View v = context.getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }



    public void showMerchantData(List<MerchantModel> merchantModel,int page, int total_page) {
        hideSoftInput();
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        // An empty page shows the no-data view. Page 1 replaces the list and later pages are
        // appended.
        if(merchantModel.size() <= 0){
            xRecyclerContentLayout.showError();
        }else if (page == 1) {
            // 第一页替换旧列表
            merchantListAdapter.setData(merchantModel);
        }else{
            merchantListAdapter.addData(merchantModel);
        }
    }


    public void showErr(NetError error) {
        hideSoftInput();
        xRecyclerContentLayout.showError();

    }



    public void showLoading() {
        xRecyclerContentLayout.showLoading();
    }



    /**
     * 设置popu的时候赋初值
     */
    public void iniPOP(SearchBarModel detail) {
        // Sets each filter header's label to its list name, then builds the four dropdown
        // controllers. Each controller's callback rewrites only its own request field and reloads
        // page 1 under the loading view, so filters combine. Until this runs, the dropdown fields
        // are null and onclick only shows a toast.
        SearchBarModel.AreaListBean areaListBean = detail.getArea_list();
        SearchBarModel.CatListBean catListBean = detail.getCat_list();
        SearchBarModel.FiltrateListBean filtrateListBean = detail.getFiltrate_list();
        SearchBarModel.OrderListBean orderListBean = detail.getOrder_list();

        // 赋初值
        nearby.setText(areaListBean.getName());
        all.setText(catListBean.getName());
        filtrate.setText(filtrateListBean.getName());
        sore.setText(orderListBean.getName());

        dp_all = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.CATEGORY_TWO, catListBean.getList(), all, mcatListBeanson, mCurrentCategory_2, new DropdownPopupController.ICategoryListener() {
            @Override
            public void clickItem(SearchBarModel.CatListBean.ListBean listBean, SearchBarModel.CatListBean.ListBean listBeanSon) {
                // A chosen subcategory wins over its parent. A parent alone sets the parent's cid.
                // If both are null, cid stays as it was but the list still reloads.
                if (listBeanSon == null && listBean != null) {
                    cid = "" + listBean.getCid();
                } else if (listBeanSon != null) {
                    cid = "" + listBeanSon.getCid();
                }
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });

        dp_nearby = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.AREA_TWO, areaListBean.getList(), nearby, mcurrentCityBean_1, mcurrentCityBean_2, new DropdownPopupController.IAreaCityTwoListener() {
            @Override
            public void clickItem(SearchBarModel.AreaListBean.ListBeanX listBean, SearchBarModel.AreaListBean.ListBeanX.SonBean listBeanson) {
                // A chosen sub-area wins. Otherwise the parent area's id is used, so the parent
                // must be non-null whenever no sub-area is given.
                if (listBeanson != null) {
                    area_id = "" + listBeanson.getArea_id();
                } else {
                    area_id = "" + listBean.getArea_id();
                }
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });


        dp_sore = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.ORDER_ONE, sore, orderListBean.getList(), mCurrentSore, new DropdownPopupController.IOrderListener() {
            @Override
            public void clickItem(SearchBarModel.OrderListBean.ListBeanXX listBeanXX) {

                // The chosen order's sid replaces the previous sort value.
                sid = "" + listBeanXX.getSid();
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });
        dp_fiterPopu = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.Filter2, filtrate, filtrateListBean.getList(), new DropdownPopupController.IFiltrateListener2() {
            @Override
            public void clickItem(String filter) {
                // The filter string from the controller is stored as it is.
                filtrate_id = "" + filter;
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });
    }


    /**
     * The dropdown controllers are created in iniPOP, so a tap before the search bar data arrives
     * only shows a toast.
     */
    @OnClick({R.id.all, R.id.iv_back, R.id.nearby, R.id.sore, R.id.filtrate, R.id.dingwei})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.all:
                if (Kits.Empty.check(dp_all)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_all.show(baseline);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.nearby:
                if (Kits.Empty.check(dp_nearby)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_nearby.show(baseline);
                }
                break;
            case R.id.sore:
                if (Kits.Empty.check(dp_sore)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_sore.show(baseline);
                }
                break;
            case R.id.filtrate:
                if (Kits.Empty.check(dp_fiterPopu)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_fiterPopu.show(baseline);
                }
                break;
            case R.id.dingwei:
                // Opens the map screen with an empty string argument.
                MapViewActivity.launch(context,"");
                break;
        }
    }

}
