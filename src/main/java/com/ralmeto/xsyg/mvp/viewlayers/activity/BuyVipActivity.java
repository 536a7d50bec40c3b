/*
 * Shows the membership levels in a single-page list and opens payment for a tapped level that
 * allows a change. The presenter loads page 1 at start and on pull-to-refresh and returns the
 * levels through setData, which replaces the adapter data. The back control closes the screen.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.BuyVipAdapter;
import com.ralmeto.xsyg.mvp.model.VipModelList;
import com.ralmeto.xsyg.mvp.present.PBuyVip;

import java.util.List;

public class BuyVipActivity extends XActivity<PBuyVip> {

    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.choose_date)
    ImageView mChooseDate;
    private BuyVipAdapter vipAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(this.context);
        // The screen reuses the activity_message layout, so its title text is set here.
        mTitle.setText("会员中心");
        if(vipAdapter==null){
            vipAdapter = new BuyVipAdapter(this.context);
            vipAdapter.setRecItemClick(new RecyclerItemCallback<VipModelList.ListBean, BuyVipAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, VipModelList.ListBean model, int tag, BuyVipAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                    // For tag 0, a level whose is_change is 0 ignores the tap. Any other value
                    // opens PayStyleActivity with money_add and level_id converted to strings and
                    // the number 1.
                    switch (tag){
                        case 0:
                            int isChange = model.getIs_change();
                            if(isChange!=0){
                                PayStyleActivity.launch(context,model.getMoney_add()+"",1,model.getLevel_id()+"");
                            }
                            break;
                    }
                }
            });
        }

        xRecyclerContentLayout.getRecyclerView().setAdapter(vipAdapter);

        // Refresh reloads page 1 only; load-more does nothing, since the levels come as one list.
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData(1);
            }

            @Override
            public void onLoadMore(int page) {
            }
        });

        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays until setData shows the error view or fills the adapter.
        xRecyclerContentLayout.showLoading();
        getP().loadData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public PBuyVip newP() {
        return new PBuyVip();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(BuyVipActivity.class).launch();
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * An empty list shows the error view (view_nodata2); otherwise the adapter's data is replaced
     * as a whole, because there is no paging here.
     */
    public void setData(List<VipModelList.ListBean> levels) {

        if(levels.size()<=0){
            xRecyclerContentLayout.showError();
        }else{
            vipAdapter.setData(levels);
        }
    }
}
