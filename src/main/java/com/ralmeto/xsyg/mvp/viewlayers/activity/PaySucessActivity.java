/*
 * Shows the details of a finished payment. initData reads the result text and the payment type
 * passed by launch. Only for Alipay (type 2) does it ask the PSuccess presenter to load the
 * result, and setData then fills in the order number, amount and time. Both back controls close
 * the page.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits.Empty;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.present.PSuccess;

public class PaySucessActivity extends XActivity<PSuccess> {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.back2)
    TextView mBack2;
    @BindView(R.id.order_num)
    TextView mOrderNum;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.time)
    TextView mTime;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Same keys as launch: "position" holds the result text and "name" holds the payment type,
        // with -1 when absent.
        String resunltInfo = getIntent().getStringExtra("position");
        int payStyle = getIntent().getIntExtra("name", -1);
        // Returns before any loading when the result text is empty, leaving the fields as the
        // layout defines them.
        if (Empty.check(resunltInfo) || Empty.check(payStyle)) {
            return;
        }
        // Only case 2 does any work. Types 1, 3 and any other value leave the detail fields
        // unfilled.
        switch (payStyle) {
            case 1://微信
                //TODO
                break;
            case 2://支付宝
                getP().loadAilPAYResylt(resunltInfo);
                break;
            case 3://余额
                //TODO
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paysuccess;
    }

    @Override
    public PSuccess newP() {
        return new PSuccess();
    }

    /**
     * Puts the result text under "position" and the payment type under "name", which are the keys
     * initData reads.
     */
    public static void launch(Activity activity, String resunltInfo, int payStyle) {
        Router.newIntent(activity)
                .to(PaySucessActivity.class)
                .putString("position", resunltInfo)
                .putInt("name", payStyle)
                .launch();
    }

    @OnClick({R.id.back, R.id.back2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back2:
                finish();
                break;
        }
    }

    /**
     * The three values are shown exactly as passed, with no formatting added here.
     */
    public void setData( String ordernum,String money,String time) {
        mOrderNum.setText(ordernum);
        mTotalMoney.setText(money);
        mTime.setText(time);
    }
}
