/*
 * Shows a merchant's opening hours, summary and two licence images on a scrolling page, with a
 * three-column grid of recommended merchants below them. The info object is passed through
 * newInstance and kept in a field. initData fills the text and images from it, sets up the grid
 * adapter, and then calls loadData on the PMerchantInfo presenter. showRecommendData adds lists to
 * that adapter, and getScrollableView passes the ScrollView to the ScrollAbleFragment base.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.RecommendMerchantAdapter2;
import com.ralmeto.xsyg.mvp.model.MerchantDetail;
import com.ralmeto.xsyg.mvp.model.RecommendMerchants;
import com.ralmeto.xsyg.mvp.present.PMerchantInfo;
import com.ralmeto.xsyg.widget.RecyclerViewForScrollView;
import com.ralmeto.xsyg.widget.scrollhead.ScrollAbleFragment;

import java.util.List;

public class MerchantInfoFragment extends ScrollAbleFragment<PMerchantInfo> {


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recy)
    RecyclerViewForScrollView recy;

    @BindView(R.id.shop_hours)
    TextView shop_hours;
    @BindView(R.id.merchant_desc)
    TextView merchant_desc;

    @BindView(R.id.image_01)
    ImageView image_01;
    @BindView(R.id.image_02)
    ImageView image_02;

    private Unbinder unbinder;
    private View view;
    private RecommendMerchantAdapter2 recommendMerchantAdapter;
    private MerchantDetail.InfoBean info;

    /**
     * The info is passed through the constructor instead of arguments, and the
     * fragment-constructor lint check is suppressed. A fragment built with the no-argument
     * constructor keeps info null.
     */
    @SuppressLint("ValidFragment")
    public MerchantInfoFragment(MerchantDetail.InfoBean info) {
        this.info = info;
    }

    public MerchantInfoFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchant_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no info, only the grid setup and the presenter load run.
        if (info != null) {
            shop_hours.setText(info.getBusiness_hours());
            merchant_desc.setText(info.getSummary());
            // Loads each licence image into its ImageView from the address held in the info
            // object.
            ILFactory.getLoader().loadNet(image_01, info.getBusiness_license(), null);
            ILFactory.getLoader().loadNet(image_02, info.getHygienic_license(), null);
        }

        recy.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter is kept across calls to initData, so a later run reuses the existing adapter
        // and its data instead of creating a new one.
        if (recommendMerchantAdapter == null)
            recommendMerchantAdapter = new RecommendMerchantAdapter2(context);
        recy.setAdapter(recommendMerchantAdapter);
        recommendMerchantAdapter.setRecItemClick(new RecyclerItemCallback<RecommendMerchants.RecommendMerchant, RecommendMerchantAdapter2.ViewHolder>() {
            @Override
            public void onItemClick(int position, RecommendMerchants.RecommendMerchant model, int tag, RecommendMerchantAdapter2.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });

        // Called last, so the grid and adapter are ready before any data can reach
        // showRecommendData.
        getP().loadData();
    }

    @Override
    public PMerchantInfo newP() {
        return new PMerchantInfo();
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    public static MerchantInfoFragment newInstance(MerchantDetail.InfoBean info) {
        return new MerchantInfoFragment(info);
    }

    /**
     * Requires initData to have run first, because the adapter is created there. Each call appends
     * the list to the items the adapter already holds.
     */
    public void showRecommendData(List<RecommendMerchants.RecommendMerchant> list) {
        recommendMerchantAdapter.addData(list);
    }

    @OnClick({R.id.image_01, R.id.image_02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_01:
                break;
            case R.id.image_02:
                break;
        }
    }
}
