/*
 * Runs a phone-number login screen with a verification code. The user types a number, taps to
 * request a code, then confirms with the number and the code. Each click is checked here and then
 * passed to the PLogin presenter, which is reached through getP(). A countdown helper built in
 * initData runs on the get-code view. showProgress and coloseProgress wrap LoadingUtil so the
 * loading indicator can be shown and closed.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.TimeCountUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.present.PLogin;

/**
 * 登录界面
 */

public class LoginActivity extends XActivity<PLogin> {


    @BindView(R.id.user_name)
    EditText mUserName;
    @BindView(R.id.authcode)
    EditText mAuthcode;
    @BindView(R.id.pass_wd)
    EditText mPassWd;
    @BindView(R.id.get_authcode)
    TextView mGetAuthcode;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.forget)
    TextView mForget;
    @BindView(R.id.register)
    LinearLayout mRegister;
    @BindView(R.id.back)
    ImageView mback;
    @BindView(R.id.see_psw)
    ImageView see_psw;
    private TimeCountUtil mTime;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The countdown helper is bound to mGetAuthcode and given its start and end texts here. It
        // must exist before any get-code click reaches mTime.start().
        mTime = new TimeCountUtil(60000, 1000, mGetAuthcode);
        mTime.setCountEndText("获取验证码");
        mTime.setCountStartText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public PLogin newP() {
        return new PLogin();
    }

    public static void launch(Activity activity) {
            Router.newIntent(activity).to(LoginActivity.class).launch();
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }


    /**
     * One handler serves every listed view and branches on the clicked view's id.
     */
    @OnClick({R.id.confirm, R.id.see_psw, R.id.forget, R.id.register, R.id.back, R.id.get_authcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_authcode:
                // The number is read as typed, without trimming, and is only checked for emptiness
                // before it is used.
                String phones = mUserName.getText().toString();
                if (Kits.Empty.check(phones)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // The countdown starts before the request is sent, so it runs whatever the
                // presenter's outcome. An empty number returns earlier and leaves the countdown
                // idle.
                mTime.start();

                getP().getAuthcode(phones);
                break;
            case R.id.confirm:
                // Both fields are trimmed and checked in turn. The first empty one shows its own
                // prompt and stops the click, so the presenter is only called with two non-empty
                // values.
                String phone = mUserName.getText().toString().trim();
                String authcode = mAuthcode.getText().toString().trim();
                if (Kits.Empty.check(phone)){
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (Kits.Empty.check(authcode)){
                    ToastUtil.show("请输入验证码");
                    return;
                }
                getP().login(phone,authcode);

                break;
            case R.id.register:
                // Opening registration also finishes this screen, which removes it from the back
                // stack.
                RegisterActivity.launch(context);
                finish();
                break;
        }
    }




}
