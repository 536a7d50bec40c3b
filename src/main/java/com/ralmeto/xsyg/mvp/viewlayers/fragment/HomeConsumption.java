/*
 * Shows up to three named totals from a list handed to setData. It reveals as many name-and-row
 * pairs as there are entries and hides the rest.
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

public class HomeConsumption extends XFragment {


    /**
     * Each of the three slots is a pair: mNameN holds the name, mNameN1 holds the total with "元"
     * appended, and mLlN is the row container shown or hidden together with mNameN.
     */
    @BindView(R.id.name1_1)
    TextView mName11;
    @BindView(R.id.name1)
    TextView mName1;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.name2_1)
    TextView mName21;
    @BindView(R.id.name2)
    TextView mName2;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.name3_1)
    TextView mName31;
    @BindView(R.id.name3)
    TextView mName3;
    @BindView(R.id.ll3)
    LinearLayout mLl3;

    /**
     * Nothing is loaded here; the slots keep their layout defaults until a caller invokes setData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {


    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_consumption;
    }

    @Override
    public Object newP() {
        return null;
    }


    public static HomeConsumption newInstance() {
        return new HomeConsumption();
    }


    /**
     * Must run after the views are bound, because it writes to them directly.
     */
    public void setData(List<HomeDataModel.BlockDetailBean.ConsumeYesterBean> consumeYesterBeen) {
        // An empty list matches no branch and leaves the visibility and text from any earlier call
        // unchanged. A list longer than three shows only its first three entries.
        if (consumeYesterBeen.size() == 1) {
            mName1.setVisibility(View.VISIBLE);
            mLl1.setVisibility(View.VISIBLE);

            // GONE, unlike INVISIBLE, also frees the space of unused slots.
            mName2.setVisibility(View.GONE);
            mLl2.setVisibility(View.GONE);

            mName3.setVisibility(View.GONE);
            mLl3.setVisibility(View.GONE);

            mName1.setText(consumeYesterBeen.get(0).getName());
            // Appends the suffix to the raw total, so a total of 12.5 shows as 12.5元.
            mName11.setText(consumeYesterBeen.get(0).getTotal_consume() + "元");
        } else if (consumeYesterBeen.size() == 2) {

            mName1.setVisibility(View.VISIBLE);
            mLl1.setVisibility(View.VISIBLE);

            mName2.setVisibility(View.VISIBLE);
            mLl2.setVisibility(View.VISIBLE);

            mName3.setVisibility(View.GONE);
            mLl3.setVisibility(View.GONE);

            mName1.setText(consumeYesterBeen.get(0).getName());
            mName2.setText(consumeYesterBeen.get(1).getName());

            mName11.setText(consumeYesterBeen.get(0).getTotal_consume() + "元");
            mName21.setText(consumeYesterBeen.get(1).getTotal_consume() + "元");
        } else if (consumeYesterBeen.size() >= 3) {

            mName1.setVisibility(View.VISIBLE);
            mLl1.setVisibility(View.VISIBLE);

            mName2.setVisibility(View.VISIBLE);
            mLl2.setVisibility(View.VISIBLE);

            mName3.setVisibility(View.VISIBLE);
            mLl3.setVisibility(View.VISIBLE);

            mName1.setText(consumeYesterBeen.get(0).getName());
            mName2.setText(consumeYesterBeen.get(1).getName());
            mName3.setText(consumeYesterBeen.get(2).getName());

            mName11.setText(consumeYesterBeen.get(0).getTotal_consume() + "元");
            mName21.setText(consumeYesterBeen.get(1).getTotal_consume() + "元");
            mName31.setText(consumeYesterBeen.get(2).getTotal_consume() + "元");
        }
    }
}
