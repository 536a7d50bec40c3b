/*
 * Shows a paged list of gift-history records with an optional date filter, plus a total figure in
 * the header. The shared dateline field is that filter: an empty string means all records. Every
 * load request passes its current value to the presenter: the first load, pull-to-refresh,
 * load-more, the menu choice and the date pick. Page 1 replaces the adapter contents and later
 * pages append to them, while setTotalMoney fills the total label on its own. The choose_date icon
 * opens a popup menu whose items either clear the filter or open a date picker that sets it.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.GiftHistoryAdapter;
import com.ralmeto.xsyg.mvp.model.GiftHistoryModel;
import com.ralmeto.xsyg.mvp.model.GiftTotal;
import com.ralmeto.xsyg.mvp.present.PGiftHistory;
import com.ralmeto.xsyg.widget.DatePickerPopWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GiftHistoryActivity extends XActivity<PGiftHistory> {

    private GiftHistoryAdapter historyAdapter;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.choose_date)
    ImageView mChooseDate;
    @BindView(R.id.gift_count)
    TextView mGift_count;
    /**
     * Current date filter sent with every loadData call; empty means no filter, and it is kept
     * across refreshes and load-more so later pages stay within the chosen date.
     */
    private String dateline = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);

        // The adapter is created only once and then reused, so a repeated initData call keeps the
        // same adapter instance and its items.
        if (historyAdapter == null) {
            historyAdapter = new GiftHistoryAdapter(context);
            historyAdapter.setRecItemClick(new RecyclerItemCallback<GiftHistoryModel.ListBeanX, GiftHistoryAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GiftHistoryModel.ListBeanX model, int tag, GiftHistoryAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(historyAdapter);
        xRecyclerContentLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh always restarts from page 1 but keeps the current dateline
                        // filter.
                        getP().loadData(1, dateline);
                    }

                    @Override
                    public void onLoadMore(int page) {
                        // The list view supplies the next page number; the filter is reused so the
                        // new page matches the ones already shown.
                        getP().loadData(page,dateline);
                    }
                });
        // The error view is the no-data layout, so when setData calls showError the user sees an
        // empty-state screen.
        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));

        // The loading view stays up until setData switches to either the content or the no-data
        // view.
        xRecyclerContentLayout.showLoading();

        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2, R.dimen.dp10);

        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        // The first page and the total are requested separately; neither request waits for the
        // other.
        getP().loadData(1, dateline);
        getP().loadTotalMoney();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_history;
    }

    @Override
    public PGiftHistory newP() {
        return new PGiftHistory();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(GiftHistoryActivity.class)
                .launch();
    }


    @OnClick({R.id.back, R.id.choose_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_date:
                showPopupMenu(mChooseDate);
                break;
            default:
                break;
        }
    }

    /**
     * 在PopupMenu中显示Menu
     */
    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());

        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.all:
                        // Setting dateline back to the empty string removes the filter, and
                        // reloading from page 1 replaces the list.
                        dateline = "";
                        getP().loadData(1,dateline);
                        break;
                    case R.id.chooes_time:
                        onTimeClick(mChooseDate);

                        break;
                }
                // Returning false reports the menu click as not consumed.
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
        // The picker opens at ten minutes before now, passed as a yyyyMMddHHmmss string; a clock
        // time of 14:30:00 becomes 142000 in the last six digits.
        calendar.add(Calendar.MINUTE, -10);
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        DatePickerPopWindow popWindow = new DatePickerPopWindow(this, df.format(calendar.getTime()), true);
        popWindow.setTitle("选择日期");
        popWindow.showAtLocation(mChooseDate, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the window alpha back to 1 so the activity is fully opaque once the picker
                // closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {
            @Override
            public void onDateSelectedEvent(String date) {
                // The picked date string becomes the filter as it is, and the list restarts at
                // page 1.
                dateline = date;
                getP().loadData(1,dateline);
            }
        });
    }

    public void setData(List<GiftHistoryModel.ListBeanX> historyModels, int page, int total_page) {
        // Page counters are set before the empty check, so the list's paging state is updated even
        // when this page has no items.
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        // An empty list switches the layout to the no-data view whatever the page number is.
        if (historyModels.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else {
            xRecyclerContentLayout.showContent();
            // Page 1 replaces the items, as after a refresh or a filter change; any other page
            // appends to them.
            if (page == 1) {
                historyAdapter.setData(historyModels);
            } else {
                historyAdapter.addData(historyModels);
            }
        }
    }

    public void setTotalMoney(GiftTotal giftTotal) {
        // Shows the total balance followed by a fixed unit suffix.
        mGift_count.setText(giftTotal.getTotal_balance()+"红积分");
    }
}
