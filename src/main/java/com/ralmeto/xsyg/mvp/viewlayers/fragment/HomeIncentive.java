/*
 * Shows three incentive figures on a child page of the home screen. The parent passes a
 * StimulateBean to setData, and the page loads nothing itself and has no presenter.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.HomeDataModel;

public class HomeIncentive extends XFragment {
    @BindView(R.id.stimulate_no)
    TextView mStimulateNo;
    @BindView(R.id.stimulate_yes)
    TextView mStimulateYes;
    @BindView(R.id.stimulate_num)
    TextView mStimulateNum;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_incentive;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static HomeIncentive newInstance() {
        return new HomeIncentive();
    }

    /**
     * Reads getTotal() from each of the three nested parts, appends "元" to the two amounts and "人"
     * to the count. The views must already be bound.
     */
    public void setData(HomeDataModel.BlockDetailBean.StimulateBean stimulateBean) {
        mStimulateNo.setText(stimulateBean.getStimulate_no().getTotal()+"元");
        mStimulateYes.setText(stimulateBean.getStimulate_yes().getTotal()+"元");
        mStimulateNum.setText(stimulateBean.getStimulate_num().getTotal()+"人");
    }
}
