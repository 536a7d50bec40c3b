/*
 * Shows three donation figures on a child page of the home screen. The parent pushes a DonateBean
 * into setData, and the page loads nothing itself and has no presenter.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.HomeDataModel;

public class HomeDonation extends XFragment {
    @BindView(R.id.donate_no)
    TextView mDonateNo;
    @BindView(R.id.donate_last)
    TextView mDonateLast;
    @BindView(R.id.total_donate)
    TextView mTotalDonate;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_donation;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static HomeDonation newInstance() {
        return new HomeDonation();
    }

    /**
     * Appends "元" to each of the three values. The text views must already be bound, so call this
     * only after the page's view exists.
     */
    public void setData(HomeDataModel.BlockDetailBean.DonateBean donateBean) {
        mDonateNo.setText(donateBean.getDonate_no()+"元");
        mDonateLast.setText(donateBean.getDonate_last()+"元");
        mTotalDonate.setText(donateBean.getTotal_donate()+"元");
    }
}
