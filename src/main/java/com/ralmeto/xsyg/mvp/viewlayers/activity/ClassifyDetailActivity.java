/*
 * Shows a paged merchant list for one category and lets the user narrow it with a search box and
 * four dropdown menus. Five string fields (cid, query, sid, area_id, filtrate_id) hold the current
 * filter. Every load passes all five to the presenter's loadData, whether it comes from the
 * initial load, pull-to-refresh, load-more, an error-view tap, a search submit or a dropdown pick,
 * so the filters combine rather than replace each other. initData must run first: it wires the
 * list and starts both the search-bar request and the page-1 request. The dropdown controllers
 * exist only after iniPOP has run; before that the menu buttons just show a toast.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Context;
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
import com.ralmeto.xsyg.mvp.present.PClassifyDetail;
import com.ralmeto.xsyg.widget.DropdownPopupController;

import java.util.List;

public class ClassifyDetailActivity extends XActivity<PClassifyDetail> {

    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.nearby)
    TextView nearby;
    @BindView(R.id.sore)
    TextView sore;
    @BindView(R.id.filtrate)
    TextView filtrate;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.dingwei)
    ImageView dingwei;

    /**
     * Current filter state, read at call time by every loadData call. cid and query are
     * overwritten from the intent in initData, and each search or dropdown callback replaces one
     * of them before reloading page 1.
     */
    private String cid = "", query = " ", sid = " ", area_id = " ", filtrate_id = " ";
    private MerchantListAdapter merchantListAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before any load so that the query listener and the input-method manager used by
        // hideSoftInput are both set up.
        iniSearchView();
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The adapter is built only once. Tag 0 from an item opens that merchant's detail screen,
        // passing its numeric bid as a string.
        if (merchantListAdapter == null) {
            merchantListAdapter = new MerchantListAdapter(context);
            merchantListAdapter.setRecItemClick(new RecyclerItemCallback<MerchantModel, MerchantListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MerchantModel model, int tag, MerchantListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 0:
                            MerchantDetailActivity.launch(context, model.getBid() + "");//商家详情
                            break;
                    }
                }
            });
        }

        xRecyclerContentLayout.getRecyclerView().setAdapter(merchantListAdapter);
        // Refresh always restarts at page 1 and shows the loading view. Load-more passes the page
        // number the recycler asks for and shows no loading overlay, so the current rows stay
        // visible.
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);//下拉刷新操作

            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(cid, query, page, sid, area_id, filtrate_id);//上拉加载更多
            }

        });

        // Both an empty result and a network failure end in showError, so they show this same
        // no-data layout.
        xRecyclerContentLayout.errorView(View.inflate(context,R.layout.view_nodata2,null));
        xRecyclerContentLayout.loadingView(View.inflate(context,R.layout.view_loading,null));
        showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.dp1);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();


        // Read after the listeners are attached but before the first request, so the loadData call
        // below uses the caller's category and search text.
        cid = getIntent().getStringExtra("position");//从首页传过来的分类id
        query = getIntent().getStringExtra("searchtext");//从搜所框传过来的文字

        // Only a non-empty query is copied into the box. Passing submit=false fills the text
        // without firing onQueryTextSubmit, so no second load starts.
        if (!Kits.Empty.check(query)) {
            search.setQuery(query, false);
        }

        // Two requests go out: the search-bar options for this category, and page 1 of merchants
        // with the initial sid, area_id and filtrate_id.
        getP().loadSrarchBarData(cid);
        getP().loadData(cid, query, 1, sid, area_id, filtrate_id);

        // Tapping the error view retries page 1 with whatever filters are current at that moment.
        xRecyclerContentLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);//点击错误界面重新加载
            }
        });
    }

    private void iniSearchView() {
        // Kept in a field because hideSoftInput does nothing while it is null.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submitted search replaces query and restarts at page 1. Returning false leaves
                // SearchView's default submit handling in place.
                query = s;
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box only blanks query. The list is not reloaded until the next
                // refresh, filter pick or submit.
                if (s.trim().length() <= 0) {
                    query = "";
                }
                return false;
            }
        });
    }

    /**
     * 设置商家数据
     *
     * @param merchantModel
     */
    public void showMerchantData(List<MerchantModel> merchantModel, int page, int total_page) {
        // The recycler's page is set before the data so that load-more knows whether more pages
        // remain; for example, page 2 of total 3 appends its rows and still allows page 3. An
        // empty list shows the error view whatever the page number. Page 1 replaces the adapter
        // data and later pages append to it.
        hideSoftInput();
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        if (merchantModel.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else if (page == 1) {
            merchantListAdapter.setData(merchantModel);
        } else {
            merchantListAdapter.addData(merchantModel);
        }
    }

    private DropdownPopupController dp_all, dp_nearby, dp_sore, dp_fiterPopu;

    /**
     * 数据加载成功后，初始化popop选择
     *
     * @param detail
     */
    public void iniPOP(SearchBarModel detail) {
        // Each of the four beans supplies its button's initial label and the items for its
        // dropdown. The four controllers are rebuilt on every call, replacing any earlier ones.
        SearchBarModel.AreaListBean areaListBean = detail.getArea_list();
        SearchBarModel.CatListBean catListBean = detail.getCat_list();
        SearchBarModel.FiltrateListBean filtrateListBean = detail.getFiltrate_list();
        SearchBarModel.OrderListBean orderListBean = detail.getOrder_list();

        nearby.setText(areaListBean.getName());
        all.setText(catListBean.getName());
        filtrate.setText(filtrateListBean.getName());
        sore.setText(orderListBean.getName());

        // Category picks: a chosen child wins over its parent, and a parent alone sets cid from
        // the parent. If both are null, cid keeps its value, yet page 1 is still reloaded.
        dp_all = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.CATEGORY_ONE,
                catListBean.getList(), all, mcatListBeanson, null, new DropdownPopupController.ICategoryListener() {
            @Override
            public void clickItem(SearchBarModel.CatListBean.ListBean father, SearchBarModel.CatListBean.ListBean son) {
                if (son == null && father != null) {
                    cid = father.getCid() + "";
                } else if (son != null) {
                    cid = son.getCid() + "";
                }
                showLoading();//所有 分类点击刷新之后让界面不存在网络错误状态
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });

        // Area picks use the child's area_id when one is given, otherwise the parent's, then
        // reload page 1 with the other filters unchanged.
        dp_nearby = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.AREA_TWO,
                areaListBean.getList(), nearby, mcurrentCityBean_1, mcurrentCityBean_2, new DropdownPopupController.IAreaCityTwoListener() {
            @Override
            public void clickItem(SearchBarModel.AreaListBean.ListBeanX father, SearchBarModel.AreaListBean.ListBeanX.SonBean son) {
                if (son != null) {
                    area_id = son.getArea_id() + "";
                } else {
                    area_id = father.getArea_id() + "";
                }
                showLoading();//附近刷新之后让界面不存在网络错误
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });

        // Sort picks replace sid with the chosen item's id and reload page 1.
        dp_sore = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.ORDER_ONE, sore,
                orderListBean.getList(), mCurrentSore, new DropdownPopupController.IOrderListener() {
            @Override
            public void clickItem(SearchBarModel.OrderListBean.ListBeanXX item) {
                sid = item.getSid() + "";
                showLoading();//排序之后让界面不存在网络错误
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });
        // The filter menu hands back its id already as a string, which is stored as filtrate_id
        // before reloading page 1.
        dp_fiterPopu = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.Filter2, filtrate,
                filtrateListBean.getList(), new DropdownPopupController.IFiltrateListener2() {
            @Override
            public void clickItem(String mfid) {
                filtrate_id=mfid+"";
                showLoading();
                getP().loadData(cid, query, 1, sid, area_id, filtrate_id);
            }
        });
    }

    private SearchBarModel.CatListBean.ListBean mcatListBeanson;
    private SearchBarModel.OrderListBean.ListBeanXX mCurrentSore;
    private SearchBarModel.AreaListBean.ListBeanX mcurrentCityBean_1;
    private SearchBarModel.AreaListBean.ListBeanX.SonBean mcurrentCityBean_2;

    /**
     * Each menu button opens its dropdown anchored under the line view. Before iniPOP has assigned
     * that controller, the field is still null and the button only shows a no-data toast. The
     * locate icon opens the map screen for the current cid.
     */
    @OnClick({R.id.iv_back, R.id.all, R.id.nearby, R.id.sore, R.id.filtrate,R.id.dingwei})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.all:
                if (Kits.Empty.check(dp_all)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_all.show(line);
                }
                break;
            case R.id.nearby:
                if (Kits.Empty.check(dp_nearby)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_nearby.show(line);
                }
                break;
            case R.id.sore:
                if (Kits.Empty.check(dp_sore)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_sore.show(line);
                }
                break;
            case R.id.filtrate:
                if (Kits.Empty.check(dp_fiterPopu)) {
                    ToastUtil.show("分类数据暂无");
                } else {
                    dp_fiterPopu.show(line);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.dingwei:
                MapViewActivity.launch(context,cid);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_detail;
    }

    @Override
    public PClassifyDetail newP() {
        return new PClassifyDetail();
    }

    /**
     * The "position" extra carries the category id and "searchtext" carries the initial query;
     * initData reads both back.
     */
    public static void launch(Activity activity, String position, String query) {
        Router.newIntent(activity)
                .to(ClassifyDetailActivity.class)
                .putString("position", position)
                .putString("searchtext", query)
                .launch();
    }

    /**
     * Swaps the list area to its loading view. The dropdown and search callbacks call it before
     * each page-1 reload so that an earlier error screen is replaced.
     */
    public void showLoading() {
        xRecyclerContentLayout.showLoading();
    }


    /**
     * Hides the keyboard and shows the same error view used for an empty result; the NetError
     * details are not inspected.
     */
    public void showErr(NetError error) {
        hideSoftInput();
        xRecyclerContentLayout.showError();
    }

    private InputMethodManager inputMethodManager;

    /**
     * 隐藏输入法软键盘
     */
    private void hideSoftInput() {
        // Both guards are needed: inputMethodManager is only set by iniSearchView, and with
        // nothing focused there is no window token to pass. Focus is then cleared from the search
        // box.
        if (inputMethodManager != null) {
            View v = context.getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }
}
