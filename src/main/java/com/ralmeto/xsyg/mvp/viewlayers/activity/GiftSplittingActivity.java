/*
 * Form for transferring points to another user, launched with the available balance as a string
 * extra. initData shows that balance and sets up a 60-second countdown on the verification-code
 * button. Submit checks recipient, amount, password and code in that order and stops with a toast
 * at the first empty one. Otherwise it passes the values to the presenter with the password
 * MD5-hashed. The history link opens GiftHistoryActivity.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.TimeCountUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.present.PGiftSplitting;

public class GiftSplittingActivity extends XActivity<PGiftSplitting> {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.history)
    TextView mHistory;
    @BindView(R.id.can_gift_integral)
    TextView mCanGiftIntegral;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.gift_integral)
    EditText mGiftIntegral;
    @BindView(R.id.pass_wd)
    EditText mPassWd;
    @BindView(R.id.authcode)
    EditText mAuthcode;
    @BindView(R.id.get_authcode)
    TextView mGetAuthcode;
    @BindView(R.id.submit)
    TextView mSubmit;
    private TimeCountUtil mTime;
    /**
     * Available balance as passed by launch; when Kits.Empty.check reports it empty, zero is shown
     * instead.
     */
    private String redIntegral;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra key is position even though it carries a balance; launch must put the value
        // under the same key.
        redIntegral = getIntent().getStringExtra("position");
        if(Kits.Empty.check(redIntegral)){
            mCanGiftIntegral.setText("0分");
        }else {
            mCanGiftIntegral.setText(redIntegral+"分");
        }

        //启动定时改变按钮
        mTime = new TimeCountUtil(60000L, 1000L, mGetAuthcode);
        // TimeCountUtil runs a 60000 ms countdown in 1000 ms steps on mGetAuthcode; these two
        // calls set the texts it uses at the end and at the start.
        mTime.setCountEndText("获取验证码");
        mTime.setCountStartText("");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_splitting;
    }

    @Override
    public PGiftSplitting newP() {
        return new PGiftSplitting();
    }

    public static void launch(Activity activity,String redIntegral) {
        Router.newIntent(activity)
                .to(GiftSplittingActivity.class)
                .putString("position",redIntegral)
                .launch();
    }


    @OnClick({R.id.back, R.id.get_authcode, R.id.submit, R.id.history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_authcode:
                // The countdown starts before the request, so it runs however the code request
                // turns out.
                mTime.start();
                getP().getAuthcode();
                break;
            case R.id.submit:
                // Every field is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String recipient = mName.getText().toString().trim();
                String balance = mGiftIntegral.getText().toString().trim();
                String paypwd = mPassWd.getText().toString().trim();
                String authcode = mAuthcode.getText().toString().trim();

                if (Kits.Empty.check(recipient)) {
                    ToastUtil.show("请填写受赠人");
                    return;
                }
                if (Kits.Empty.check(balance)) {
                    ToastUtil.show("请填写转赠金额");
                    return;
                }
                if (Kits.Empty.check(paypwd)) {
                    ToastUtil.show("请填写密码");
                    return;
                }
                if (Kits.Empty.check(authcode)) {
                    ToastUtil.show("请填写验证码");
                    return;
                }

                // Only the MD5 hash of the payment password is passed on; recipient, amount and
                // code go as plain strings.
                getP().submit(recipient,balance, Codec.MD5.md5Encoder(paypwd),authcode);
                break;
            case R.id.history:
                GiftHistoryActivity.launch(context);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown before destruction stops it from ticking on the finished
        // activity's button.
        mTime.cancel();
        super.onDestroy();
    }
}
