/*
 * Shows a paged history list of "back buy" records, filtered by a status type chosen with a radio
 * group and an optional date chosen from a popup menu or date picker. Every filter change,
 * pull-to-refresh or load-more calls the presenter's loadData with a page number and the current
 * type and dateline fields. The presenter later hands each page back through setData. For pages
 * after the first, setData joins the incoming first group into the last shown group when the two
 * share a date.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.BackBuyHistoryAdapter;
import com.ralmeto.xsyg.mvp.model.BackBuyHistoryModel;
import com.ralmeto.xsyg.mvp.present.PBackBuyHistory;
import com.ralmeto.xsyg.widget.DatePickerPopWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BackBuyHistoryActivity extends XActivity<PBackBuyHistory> {

    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.rg_back_buy)
    RadioGroup rg_back_buy;
    @BindView(R.id.choose_date)
    ImageView mChooseDate;
    /**
     * Status filter sent with every load: "1" for rb_finish (the default) or "2" for rb_applaying,
     * kept in step with the radio group.
     */
    private String type = "1";
    /**
     * Date filter sent with every load; it starts empty, the "all" menu item resets it to empty,
     * and a date picked in the picker is stored here unchanged.
     */
    private String dateline = "";
    private BackBuyHistoryAdapter historyAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

        rg_back_buy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A checked id other than the two handled keeps the previous type, but the reload
                // below still runs from page 1.
                switch (checkedId) {
                    case R.id.rb_finish:
                        type = "1";
                        break;

                    case R.id.rb_applaying:
                        type = "2";
                        break;
                }
                getP().loadData(1, type, dateline);
            }
        });

        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(this.context);
        if(historyAdapter==null){
            historyAdapter = new BackBuyHistoryAdapter(this.context);
            historyAdapter.setRecItemClick(new RecyclerItemCallback<BackBuyHistoryModel.ListBeanX, BackBuyHistoryAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, BackBuyHistoryModel.ListBeanX model, int tag, BackBuyHistoryAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(historyAdapter);

        // Refresh always restarts at page 1, while load-more passes the page the list asks for;
        // both reuse the current type and dateline, so paging keeps the active filters.
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData(1,type,dateline);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(page,type,dateline);
            }
        });

        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view is shown before the first request at the end of this method; setData
        // later swaps it for content or the error view.
        showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2,R.dimen.dp10);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        getP().loadData(1,type,dateline);
    }

    public void showLoading() {
        xRecyclerContentLayout.showLoading();
    }

    public void showError() {
        xRecyclerContentLayout.showError();
    }
    @Override
    public int getLayoutId() {
        return R.layout.acticity_mine_exchange;
    }

    @Override
    public PBackBuyHistory newP() {
        return new PBackBuyHistory();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(BackBuyHistoryActivity.class).launch();
    }

    @OnClick({R.id.back, R.id.choose_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_date:
                showPopupMenu(mChooseDate);
                break;
        }
    }

    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // "all" clears the date filter and reloads at once; chooes_time only opens the
                // picker, and the reload waits until a date is selected there.
                switch (item.getItemId()) {
                    case R.id.all:
                        dateline = "";
                        getP().loadData(1,type,dateline);
                        break;
                    case R.id.chooes_time:
                        onTimeClick( mChooseDate);
                        break;

                }

                return false;
            }
        });

        // PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

        popupMenu.show();
    }

    private void onTimeClick(View mChooseDate) {
        Calendar calendar = Calendar.getInstance();
        // The picker starts ten minutes before the current time, formatted as a 14-digit
        // year-to-second string by the pattern below.
        calendar.add(Calendar.MINUTE, -10);
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        DatePickerPopWindow popWindow = new DatePickerPopWindow(BackBuyHistoryActivity.this, df.format(calendar.getTime()), true);
        popWindow.setTitle("选择日期");
        popWindow.showAtLocation(mChooseDate, Gravity.CENTER, 0, 0);
        // 设置PopDismiss关闭监听
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Sets the activity window's alpha back to fully opaque whenever the picker
                // closes, however it was dismissed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        popWindow.setDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {

            @Override
            public void onDateSelectedEvent(String date) {

                // The picked string becomes the new date filter, and the list restarts from page 1
                // with the current type.
                dateline = date;
                getP().loadData(1,type,dateline);
            }
        });
    }

    /**
     * Gives the list the page and total_page values first, so its load-more can tell whether more
     * pages remain.
     */
    public void setData(List<BackBuyHistoryModel.ListBeanX> historyModels, int page, int total_page) {
        xRecyclerContentLayout.getRecyclerView().setPage(page,total_page);


        // An empty result shows the error view (view_nodata2) for any page, the first or a later
        // one.
        if(historyModels.size()<=0){
            xRecyclerContentLayout.showError();
        }else{
            xRecyclerContentLayout.showContent();
            // Page 1 replaces everything shown; later pages are appended, with a merge of groups
            // split across a page boundary.
            if(page==1){
                historyAdapter.setData(historyModels);
            }else{
                //找出老集合的最后一条数据
                BackBuyHistoryModel.ListBeanX bean = historyModels.get(0);
                List<BackBuyHistoryModel.ListBeanX> list = historyAdapter.getDataSource();
                BackBuyHistoryModel.ListBeanX oldBean = list.get(list.size() - 1);
                if(oldBean.getDate().equals(bean.getDate())){
                    List<BackBuyHistoryModel.ListBeanX.ListBean> listBeens = bean.getList();
                    List<BackBuyHistoryModel.ListBeanX.ListBean> oldlistBeens = oldBean.getList();
                    oldlistBeens.addAll(listBeens);
                    historyModels.remove(0);
                    historyAdapter.notifyDataSetChanged();
                }
                // Appends whatever groups remain after any merge; after a merge this may be an
                // empty list.
                historyAdapter.addData(historyModels);
            }

        }
    }
}
