/*
 * Registration screen that collects a phone number, an SMS code and an optional invitation code
 * that can be filled by scanning. Requesting a code checks the phone number, starts a 60-second
 * countdown on the code button and asks PRegister to send the code. The next step runs the checks
 * in a fixed order before calling register. Scanning first asks for permissions, then opens the
 * scanner with TAG_ADD. The scan result comes back as a ScanQcodeEvent on the bus, and bindEvent
 * writes it into the invitation field when the tag matches. mTime is created in initData and
 * cancelled in onDestroy.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits.Empty;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.event.ScanQcodeEvent;
import com.ralmeto.xsyg.global.TagUtils;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.TimeCountUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.kit.Validator;
import com.ralmeto.xsyg.mvp.present.PRegister;
import com.ralmeto.xsyg.net.Api;

import io.reactivex.functions.Consumer;

public class RegisterActivity extends XActivity<PRegister> {


    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.authcode)
    EditText mAuthcode;
    @BindView(R.id.get_authcode)
    TextView mGetAuthcode;
    @BindView(R.id.invitation_code)
    EditText mInvitationCode;
    @BindView(R.id.agree)
    CheckBox mAgree;
    @BindView(R.id.agreement)
    TextView mAgreement;
    @BindView(R.id.next_step)
    TextView mNextStep;
    @BindView(R.id.login)
    LinearLayout mLogin;
    @BindView(R.id.scan)
    ImageView scan;
    /**
     * Countdown that drives the code button. It is created in initData, so onClick and onDestroy
     * rely on initData having run first.
     */
    private TimeCountUtil mTime;


    /**
     * Both permissions are requested together before the scanner opens.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs for 60000 ms in 1000 ms steps on mGetAuthcode, so there are 60 ticks. The button
        // text returns to "获取验证码" when the count ends.
        mTime = new TimeCountUtil(60000, 1000, mGetAuthcode);
        mTime.setCountEndText("获取验证码");
        mTime.setCountStartText("");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public PRegister newP() {
        return new PRegister();
    }


    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RegisterActivity.class)
                .launch();
    }

    @OnClick({R.id.back, R.id.get_authcode, R.id.agreement, R.id.next_step, R.id.scan, R.id.login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_authcode:
                String phone = mPhone.getText().toString();
                if (Empty.check(phone)) {
                    ToastUtil.show("请输入手机号");
                } else if (!Validator.isMobile(phone)) {
                    ToastUtil.show("请输入正确手机号");
                } else {
                    // The countdown starts as soon as the phone number passes the checks, before
                    // the request result is known.
                    mTime.start();
                    getP().getAuthcode(phone);
                }
                break;
            case R.id.agreement:
                WebActivity.launch(context,
                        Api.REGISTER,
                        "注册协议");
                break;
            case R.id.scan:
                // The Boolean is true only when every requested permission is granted. If any is
                // denied, nothing happens.
                getRxPermissions()
                        .request(needPermissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // TAG_ADD marks the scan as coming from this screen, so
                                    // bindEvent can accept only matching results.
                                    ScanActivityActivity.launch(context, TagUtils.TAG_ADD);
                                }
                            }
                        });
                break;
            case R.id.next_step:
                String phone1 = mPhone.getText().toString();
                String authcode = mAuthcode.getText().toString();
                // The invitation code is optional and is passed to register without any check.
                String invitationCode = mInvitationCode.getText().toString()+"";
                // The checks run in order and stop at the first failure. For example, an empty
                // code with a valid phone number shows "请输入验证码", and the agreement box is never
                // checked.
                if (Empty.check(phone1)) {
                    ToastUtil.show("请输入手机号");
                } else if (!Validator.isMobile(phone1)) {
                    ToastUtil.show("请输入正确手机号");
                } else if (Empty.check(authcode)) {
                    ToastUtil.show("请输入验证码");
                } else if (!mAgree.isChecked()) {
                    ToastUtil.show("您未同意用户注册协议");
                } else{
                    getP().register(phone1, authcode, invitationCode);
                }
                break;
            case R.id.login:
                // Switching to login also closes this page, so back does not return here.
                LoginActivity.launch(context);
                finish();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bindToLifecycle ends the subscription with the activity's lifecycle. Events carrying any
        // tag other than TAG_ADD are ignored.
        BusProvider.getBus().toFlowable(ScanQcodeEvent.class)
                .compose(this.<ScanQcodeEvent>bindToLifecycle())
                .subscribe(new Consumer<ScanQcodeEvent>() {
                    @Override
                    public void accept(ScanQcodeEvent chooseEvent) throws Exception {
                        int tag = chooseEvent.getTag();
                        if (TagUtils.TAG_ADD == tag) {
                            mInvitationCode.setText(chooseEvent.getCode());
                        }
                    }
                });
    }

    public void showProgress(){
        LoadingUtil.show(context);
    }

    public void coloseProgress(){
        LoadingUtil.close();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates mGetAuthcode after the page is gone.
        mTime.cancel();
        super.onDestroy();
    }
}
