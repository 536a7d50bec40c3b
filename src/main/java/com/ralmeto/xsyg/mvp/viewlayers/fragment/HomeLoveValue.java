/*
 * Shows up to three rows of worth entries, each a name label with a user value and a business
 * value, in a fragment that has no presenter. All content arrives through setData, which must be
 * called only after the annotated view fields have been bound. The list size decides which name
 * labels and row layouts are shown, and the first three entries fill the rows in order.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.model.HomeDataModel;

import java.util.List;

/**
 * 功   能：值得爱
 */

public class HomeLoveValue extends XFragment {

    /**
     * Takes no arguments, so the fragment carries no bundle and gets its content only through
     * setData.
     */
    public static HomeLoveValue newInstance() {
        return new HomeLoveValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_love_value;
    }

    @Override
    public Object newP() {
        // Returning null gives this fragment no presenter; nothing here loads data on its own.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Each row X uses a name label mNameX, two value labels mNameX1 and mNameX2, and a row layout
     * llX that is shown or hidden together with the name label.
     */
    @BindView(R.id.name1)
    TextView mName1;
    @BindView(R.id.name2)
    TextView mName2;
    @BindView(R.id.name3)
    TextView mName3;
    @BindView(R.id.name1_1)
    TextView mName11;
    @BindView(R.id.name1_2)
    TextView mName12;
    @BindView(R.id.name2_1)
    TextView mName21;
    @BindView(R.id.name2_2)
    TextView mName22;
    @BindView(R.id.name3_1)
    TextView mName31;
    @BindView(R.id.name3_2)
    TextView mName32;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;

    /**
     * Chooses a branch from the list size: 1 shows only row one, 2 shows rows one and two, and 3
     * or more shows all three. For example, five entries fill rows from indexes 0, 1 and 2, and
     * the rest are ignored. An empty list matches no branch and leaves every view as it was, while
     * a null list throws on size(). Appending "" turns each getter result into a String, so a null
     * reference result shows as the text null.
     */
    public void setData(List<HomeDataModel.BlockDetailBean.WorthBean> worthBeanList) {
        if (worthBeanList.size() == 1) {
            // Rows two and three are hidden here, so a one-entry list that follows a longer one
            // does not leave the earlier rows visible.
            mName3.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            mName2.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            mName1.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            HomeDataModel.BlockDetailBean.WorthBean worthBean = worthBeanList.get(0);
            mName1.setText(worthBean.getName() + "");
            mName11.setText(worthBean.getWorth_user() + "");
            mName12.setText(worthBean.getWorth_business() + "");
        } else if (worthBeanList.size() == 2) {
            mName3.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            mName2.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            mName1.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            HomeDataModel.BlockDetailBean.WorthBean worthBean1 = worthBeanList.get(0);
            mName1.setText(worthBean1.getName() + "");
            mName11.setText(worthBean1.getWorth_user() + "");
            mName12.setText(worthBean1.getWorth_business() + "");

            HomeDataModel.BlockDetailBean.WorthBean worthBean2 = worthBeanList.get(1);
            mName2.setText(worthBean2.getName() + "");
            mName21.setText(worthBean2.getWorth_user() + "");
            mName22.setText(worthBean2.getWorth_business() + "");
        } else if (worthBeanList.size() >= 3) {
            // Unlike the smaller cases, this branch also sets the value labels themselves visible,
            // not just the name labels and row layouts.
            mName3.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            mName31.setVisibility(View.VISIBLE);
            mName32.setVisibility(View.VISIBLE);
            mName2.setVisibility(View.VISIBLE);
            mName21.setVisibility(View.VISIBLE);
            mName22.setVisibility(View.VISIBLE);
            mName1.setVisibility(View.VISIBLE);
            mName11.setVisibility(View.VISIBLE);
            mName12.setVisibility(View.VISIBLE);
            HomeDataModel.BlockDetailBean.WorthBean worthBean1 = worthBeanList.get(0);
            mName1.setText(worthBean1.getName() + "");
            mName11.setText(worthBean1.getWorth_user() + "");
            mName12.setText(worthBean1.getWorth_business() + "");

            HomeDataModel.BlockDetailBean.WorthBean worthBean2 = worthBeanList.get(1);
            mName2.setText(worthBean2.getName() + "");
            mName21.setText(worthBean2.getWorth_user() + "");
            mName22.setText(worthBean2.getWorth_business() + "");

            HomeDataModel.BlockDetailBean.WorthBean worthBean3 = worthBeanList.get(2);
            mName3.setText(worthBean3.getName() + "");
            mName31.setText(worthBean3.getWorth_user() + "");
            mName32.setText(worthBean3.getWorth_business() + "");
        }

    }
}
