/*
 * Paged list of turnover records, which can be filtered by a date chosen in a popup picker. Every
 * load goes through the presenter's loadData with a page number and the current dateline. The
 * first load, a refresh and each new date ask for page 1, and load-more asks for the page the list
 * requests. setData receives each page with the total page count and passes the paging state to
 * the recycler view. It replaces the adapter's items for page 1 and appends them for later pages.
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
import com.ralmeto.xsyg.adapter.TurnoverAdapter;
import com.ralmeto.xsyg.mvp.model.TurnoverModel;
import com.ralmeto.xsyg.mvp.present.PTurnover;
import com.ralmeto.xsyg.widget.DatePickerPopWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TurnoverActivity extends XActivity<PTurnover> {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.choose_date)
    ImageView mChooseDate;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;
    TurnoverAdapter turnoverAdapter;
    /**
     * Stays empty until a date is picked, so the first loads pass an empty filter. After a pick,
     * every refresh and load-more reuses the chosen date.
     */
    private String dateline = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("营业额");
        mChooseDate.setVisibility(View.VISIBLE);
        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        // The adapter is created only once per activity instance. Its item callback only forwards
        // to the base implementation.
        if (turnoverAdapter == null) {
            turnoverAdapter = new TurnoverAdapter(context);
            turnoverAdapter.setRecItemClick(new RecyclerItemCallback<TurnoverModel.ListBean, TurnoverAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, TurnoverModel.ListBean model, int tag, TurnoverAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(turnoverAdapter);
        xRecyclerContentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().loadData(1,dateline);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(page,dateline);
            }
        });
        // The error view is set to the no-data layout, so setData's showError means "no records"
        // here.
        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata2, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        // The loading view stays up until setData switches to the content or the no-data view.
        xRecyclerContentLayout.showLoading();
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2, R.dimen.dp10);
        xRecyclerContentLayout.getRecyclerView().useDefLoadMoreView();
        getP().loadData(1,dateline);
    }

    @Override
    public PTurnover newP() {
        return new PTurnover();
    }
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(TurnoverActivity.class)
                .launch();
    }

    @OnClick({R.id.back, R.id.choose_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_date:
                onTimeClick(mChooseDate);
                break;
        }
    }
    /**
     * Opens the date picker centred on the screen, starting ten minutes before now and passed as
     * yyyyMMddHHmmss text. For example, at 14:05 it starts at 13:55. When the popup closes, the
     * window alpha is reset to fully opaque. A chosen date is stored in dateline and the list
     * reloads from page 1.
     */
    public void onTimeClick(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -10);
        DateFormat bf = new SimpleDateFormat("yyyyMMddHHmmss");
        DatePickerPopWindow popWindow = new DatePickerPopWindow(this, bf.format(calendar.getTime()), true);
        popWindow.setTitle("选择日期");
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {
            @Override
            public void onDateSelectedEvent(String date) {// 该方法是时间选择器的监听

                dateline = date;

                getP().loadData(1,dateline);
            }
        });
    }

    public void setData(List<TurnoverModel.ListBean> listBeanX, int page, int total_page) {
        xRecyclerContentLayout.getRecyclerView().setPage(page, total_page);
        // Any empty page, including a later one from load-more, switches the layout to the no-data
        // view.
        if (listBeanX.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else {
            xRecyclerContentLayout.showContent();
            // Page 1 replaces the current items, so a refresh or a new date drops the old rows.
            // Later pages are appended to the end.
            if (page == 1) {
                turnoverAdapter.setData(listBeanX);
            } else {
                turnoverAdapter.addData(listBeanX);
            }
        }
    }
}
