/*
 * Lists the user's bank cards and lets the user add one or act on a tapped card, depending on the
 * "name" extra it was launched with. The list is filled by the presenter through setData. The
 * list's refresh listener and onResume both trigger loading, so the cards are fetched again each
 * time the screen comes back, for example after AddBankCardActivity closes.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.BankCardListAdapter;
import com.ralmeto.xsyg.event.ChooesBankEvent;
import com.ralmeto.xsyg.mvp.model.BankCardModel;
import com.ralmeto.xsyg.mvp.present.PBankCard;

import java.util.List;

public class BankCardActivity extends XActivity<PBankCard> {

    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.add_bank_card)
    ImageView mAddBankCard;
    private BankCardListAdapter cardListAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(this.context);
        if(cardListAdapter==null){
            cardListAdapter = new BankCardListAdapter(this.context);
            cardListAdapter.setRecItemClick(new RecyclerItemCallback<BankCardModel.BanklistBean, BankCardListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, BankCardModel.BanklistBean model, int tag, BankCardListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only tag 0 is handled. With "city" the tapped card is posted on the event
                    // bus as a ChooesBankEvent and this screen closes. With "citybasedata" the
                    // card's detail screen opens, and any other value does nothing.
                    switch (tag){
                        case 0:
                            //识别跳转路劲

                            String flag = getIntent().getStringExtra("name");

                            if("city".equals(flag)){
                                BusProvider.getBus().post(new ChooesBankEvent(model));
                                finish();
                            }else if("citybasedata".equals(flag)){
                                BankCardDetailActivity.launch(context,model);
                            }
                            break;
                    }
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(cardListAdapter);

        // Refresh always reloads page 1, and load-more requests nothing.
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData(1);
            }

            @Override
            public void onLoadMore(int page) {
            }
        });

        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // Only the loading view is shown here, and no request is made; onResume's refreshData is
        // what starts the reload.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2,R.dimen.dp10);

    }

    @Override
    protected void onResume() {
        // This runs on every resume, the first included, so returning from the add-card or detail
        // screens shows the current card list.
        xRecyclerContentLayout.getRecyclerView().refreshData();
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public PBankCard newP() {
        return new PBankCard();
    }

    /**
     * The flg value is stored as the "name" extra and decides what a card tap does (see the item
     * click handler).
     */
    public static void launch(Activity activity,String flg) {
        Router.newIntent(activity).to(BankCardActivity.class).putString("name",flg).launch();
    }

    @OnClick({R.id.back, R.id.add_bank_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_bank_card:
                AddBankCardActivity.launch(this.context);
                break;
        }
    }

    /**
     * An empty list shows the error view (view_nodata); otherwise page 1 replaces the adapter's
     * data and later pages are appended.
     */
    public void setData(List<BankCardModel.BanklistBean> cards, int page, int total_page) {
        if(cards.size()<=0){
            xRecyclerContentLayout.showError();
        }else{
            xRecyclerContentLayout.showContent();
            if(page==1){
                cardListAdapter.setData(cards);
            }else{
                cardListAdapter.addData(cards);
            }

        }
    }
}
