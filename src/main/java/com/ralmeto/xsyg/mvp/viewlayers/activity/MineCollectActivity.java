/*
 * Lists the user's collected merchants with a category filter, a sort-by-time toggle and an edit
 * mode for batch deletion. The fields cid and isTimeSore hold the current filter and sort.
 * Refresh, load-more, filter choice, sort toggle and setDeletViewGone all pass them to loadData.
 * iniPOP builds the category dropdown from the presenter's search-bar data, and showMerchantData
 * fills the list. In edit mode, the checked items' bids are joined with commas and sent to
 * deleteCollect.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.MerchantModel;
import com.ralmeto.xsyg.mvp.model.SearchBarModel;
import com.ralmeto.xsyg.mvp.present.PMineCollect;
import com.ralmeto.xsyg.widget.DropdownPopupController;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends XActivity<PMineCollect> {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.edit)
    TextView mEdit;

    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.all_tv)
    TextView mAllTv;
    @BindView(R.id.all_ll)
    LinearLayout mAllLl;
    @BindView(R.id.baseline)
    TextView mBaseline;
    @BindView(R.id.sore_for_time)
    CheckBox mSoreForTime;

    @BindView(R.id.delete_all)
    TextView mDeleteAll;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    private MerchantListAdapter merchantListAdapter;
    private DropdownPopupController dp_all;
    /**
     * The category list set by iniPOP. The all_ll click opens the dropdown only when this list is
     * non-empty, the same condition under which dp_all is created.
     */
    private List<SearchBarModel.CatListBean.ListBean> listBeanList;
    private SearchBarModel.CatListBean.ListBean mcatListBeanson;
    /**
     * Sort flag taken from the checkbox and sent with every loadData call.
     */
    private boolean  isTimeSore=false;
    /**
     * Category id, empty until a category is chosen in the dropdown. Every loadData call sends it.
     */
    private String cid = "";
    @Override
    public void initData(Bundle savedInstanceState) {
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        if (merchantListAdapter == null) {
            merchantListAdapter = new MerchantListAdapter(context);
            merchantListAdapter.setRecItemClick(new RecyclerItemCallback<MerchantModel, MerchantListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MerchantModel model, int tag, MerchantListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Tag 0 opens the merchant's detail page. Tag 1 flips its checked state and
                    // redraws only that row.
                    switch (tag) {
                        case 0:
                            MerchantDetailActivity.launch(context,model.getBid()+"");
                            break;
                        case 1:
                            model.setChecked(!model.isChecked());
                            merchantListAdapter.notifyItemChanged(position);
                            break;
                    }
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(merchantListAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData(1,cid,isTimeSore);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(page,cid,isTimeSore);
            }
        });
        xRecyclerContentLayout.errorView(View.inflate(context,R.layout.view_nodata2,null));
        xRecyclerContentLayout.loadingView(View.inflate(context,R.layout.view_loading,null));
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray,R.dimen.dp1);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        // The category data and the first page are requested together; their results arrive in
        // iniPOP and showMerchantData.
        getP().loadSrarchBarData();
        getP().loadData(1,cid,isTimeSore);

    }
    //筛选框数据
    public void iniPOP(SearchBarModel detail){
        listBeanList = detail.getList();
        // A null or empty category list leaves the label grey and creates no dropdown.
        if(!Kits.Empty.check(listBeanList)){
            if(listBeanList.size()>0) {
                mAllTv.setTextColor(CommonUtil.getColor(R.color.body));
                dp_all = new DropdownPopupController(App.getContext(), DropdownPopupController.EMenuType.CATEGORY_TWO,
                        detail.getList(), mAllTv, mcatListBeanson, null, new DropdownPopupController.ICategoryListener() {
                    @Override
                    public void clickItem(SearchBarModel.CatListBean.ListBean child1, SearchBarModel.CatListBean.ListBean child2) {
                        // The second-level pick wins whenever present. For example, child1 with
                        // cid 3 and child2 with cid 12 give cid "12". If both are null, the
                        // previous cid is kept and the list still reloads.
                        if(child2==null&&child1!=null){
                            cid=child1.getCid()+"";
                        }else if(child2!=null){
                            cid=child2.getCid()+"";
                        }
                        // A new filter always reloads from page 1, so old pages are not mixed with
                        // new results.
                        getP().loadData(1, cid,isTimeSore);
                    }
                });
            }else{
                mAllTv.setTextColor(CommonUtil.getColor(R.color.gray1));
            }
        }else{
            mAllTv.setTextColor(CommonUtil.getColor(R.color.gray1));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_collect;
    }

    @Override
    public PMineCollect newP() {
        return new PMineCollect();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MineCollectActivity.class)
                .launch();
    }

    /**
     * Reused for every delete and cleared at the start of each one, so bids from an earlier
     * attempt are not carried over.
     */
    ArrayList<String> bidString = new ArrayList<>();

    @OnClick({R.id.back, R.id.edit, R.id.all_ll, R.id.sore_for_time, R.id.delete_all, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                // The visibility of the edit bar is the mode flag: a visible bar means edit mode
                // is on, and the tap switches the adapter, the label and the bar together.
                if (mLlEdit.getVisibility() == View.VISIBLE) {
                    mEdit.setText("编辑");
                    merchantListAdapter.setEdit(false);
                    mLlEdit.setVisibility(View.GONE);
                } else {
                    mEdit.setText("取消");
                    merchantListAdapter.setEdit(true);
                    mLlEdit.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.all_ll:
                if(!Kits.Empty.check(listBeanList)&&listBeanList.size()>0) {
                    dp_all.show(mBaseline);
                }
                break;
            case R.id.sore_for_time:
                // The checkbox has already changed state when the click arrives, so its current
                // value becomes the new sort flag.
                isTimeSore = mSoreForTime.isChecked();
                getP().loadData(1, cid, isTimeSore);
                break;


            case R.id.delete_all:
                // Checks only the items loaded so far; pages not yet fetched are not selected.
                List<MerchantModel> merchantModel2 = merchantListAdapter.getDataSource();
                for (MerchantModel temp : merchantModel2) {
                    temp.setChecked(true);
                }
                merchantListAdapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                bidString.clear();
                List<MerchantModel> merchantModel = merchantListAdapter.getDataSource();

                for (MerchantModel temp : merchantModel) {
                    if (temp.isChecked()) {
                        bidString.add(temp.getBid() + "");
                    }
                }
                String bid = CommonUtil.listToString(bidString, ",");
                // An empty joined string means nothing was checked, so no delete request is sent.
                if(bid.length()>0) {
                    getP().deleteCollect(bid);
                }else{
                    ToastUtil.show("请选择要删除的数据");
                }
                break;

        }
    }

    /**
     * Leaves edit mode and reloads page 1 with the current filter and sort, dropping the deleted
     * items from view.
     */
    public void setDeletViewGone(){
        mEdit.setText("编辑");
        merchantListAdapter.setEdit(false);
        mLlEdit.setVisibility(View.GONE);
        getP().loadData(1,cid,isTimeSore);
    }
    /**
     * On page 1 the data replaces the list, and an empty result shows the no-data view and
     * disables the edit button so edit mode cannot start on an empty list. Later pages are
     * appended.
     */
    public void showMerchantData(List<MerchantModel> merchantModel, int page, int total_page) {
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        if (page == 1) {
            if (merchantModel.size()<=0){
                xRecyclerContentLayout.showError();
                mEdit.setEnabled(false);
            }else{
                mEdit.setEnabled(true);
            }
            merchantListAdapter.setData(merchantModel);
        } else {
            merchantListAdapter.addData(merchantModel);
        }
    }

    /**
     * Network errors show the same no-data view used for an empty first page.
     */
    public void showErr(NetError error) {
        xRecyclerContentLayout.showError();
    }

}
