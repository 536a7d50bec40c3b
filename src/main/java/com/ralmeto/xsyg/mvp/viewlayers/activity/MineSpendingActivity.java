/*
 * Shows the user's spending records as a paged list grouped by date, with an optional date filter.
 * initData sets up the recycler view so that refresh and load-more both call getP().loadData with
 * the current dateline, and it requests page 1 at startup. setData takes each page of results.
 * Page 1 replaces the adapter data. Later pages are appended, and when a page's first date group
 * has the same date as the last group on screen, the two are merged. Picking a date in the popup
 * stores it in dateline, which every later request carries, and reloads from page 1.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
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
import com.ralmeto.xsyg.adapter.MineSpendingAdapter;
import com.ralmeto.xsyg.mvp.model.MineSpendingModel.ListBeanX;
import com.ralmeto.xsyg.mvp.present.PMineSpending;
import com.ralmeto.xsyg.widget.DatePickerPopWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MineSpendingActivity extends XActivity<PMineSpending>{

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.choose_date)
    ImageView mChooseDate;
    @BindView(R.id.data_count)
    TextView mDataCount;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;

    private MineSpendingAdapter spendingAdapter;
    /**
     * Date filter sent with every loadData call. It starts empty and only onDateSelectedEvent
     * replaces it, so refresh and paging keep the last chosen date.
     */
    private String dateline = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_spending;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The null check keeps the existing adapter and its data if initData runs again.
        if (spendingAdapter == null) {
            spendingAdapter = new MineSpendingAdapter(context);
            // The callback only forwards to the base class, so tapping a row has no extra effect
            // here.
            spendingAdapter.setRecItemClick(new RecyclerItemCallback<ListBeanX , MineSpendingAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ListBeanX model, int tag, MineSpendingAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(spendingAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 with the current date filter.
                getP().loadData(1 , dateline);
            }

            @Override
            public void onLoadMore(int page) {
                // The page number comes from the recycler view, which setData keeps in step
                // through setPage.
                getP().loadData(page , dateline);
            }

        });
        xRecyclerContentLayout.errorView(View.inflate(context,R.layout.view_nodata2,null));
        xRecyclerContentLayout.loadingView(View.inflate(context,R.layout.view_loading,null));
        // The loading view stays up until setData switches to the content view or the error view.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2, R.dimen.dp10);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        getP().loadData(1 , dateline);
    }

    @Override
    public PMineSpending newP() {
        return new PMineSpending();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MineSpendingActivity.class).launch();
    }

    @OnClick({R.id.back, R.id.choose_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_date:
                onTimeClick(mChooseDate);
                break;
        }
    }

    /**
     * 时间点击
     *
     * @param view 控件
     */
    public void onTimeClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens ten minutes before now, passed as a 14-digit
        // year-month-day-hour-minute-second string built by the format below.
        calendar.add(Calendar.MINUTE, -10);
        //指定一个日期
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        DatePickerPopWindow popWindow = new DatePickerPopWindow(this, df.format(calendar.getTime()), true);
        popWindow.setTitle("选择日期");
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the window alpha back to fully opaque when the picker closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {
            @Override
            public void onDateSelectedEvent(String date) {
                // The date is stored before reloading so that later refreshes and load-more calls
                // send it too.
                dateline = date;
                getP().loadData(1 , dateline);
            }
        });
    }

    public void setData(List<ListBeanX> beans, int page, int total_page) {
        mDataCount.setText("共" + total_page + "条");
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        // An empty result shows the no-data error view whatever the page number, which also hides
        // rows that were already loaded.
        if (beans.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else {
            xRecyclerContentLayout.showContent();
            if (page == 1) {
                spendingAdapter.setData(beans);
            }else{
                // Only reached for page 2 or later, so the adapter already holds at least one
                // group. Example: the last shown group has date D with 3 entries, and the new page
                // holds D with 2 entries plus E. D grows to 5 entries, D is removed from beans,
                // and only E is added as a new group, so a date never appears under two headers.
                ListBeanX bean =  beans.get(0);
                List<ListBeanX> list = spendingAdapter.getDataSource();
                ListBeanX oldBean = list.get(list.size()-1);
                if (oldBean.getDate().equals(bean.getDate())) {
                    List<ListBeanX.ListBean> listBeens = bean.getList();
                    List<ListBeanX.ListBean> oldlistBeens = oldBean.getList();
                    oldlistBeens.addAll(listBeens);
                    beans.remove(0);
                    // The merge changed an existing adapter item in place, so the adapter must be
                    // told before addData appends the rest.
                    spendingAdapter.notifyDataSetChanged();
                }
                spendingAdapter.addData(beans);

            }
        }
    }
}
