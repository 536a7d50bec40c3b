/*
 * Lets the user set a new password, confirmed by an SMS code. The stored phone number is shown
 * from SpUtils. Requesting a code calls the PSeetingPassWord presenter with no arguments. Confirm
 * checks the code and both password fields in a fixed order, then passes all three to the
 * presenter's confirm.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits.Empty;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.kit.Validator;
import com.ralmeto.xsyg.mvp.present.PSeetingPassWord;

public class SeetingPassWordActivity extends XActivity<PSeetingPassWord> {


    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.phone_num)
    TextView mPhoneNum;
    @BindView(R.id.authcode)
    EditText mAuthcode;
    @BindView(R.id.get_authcode)
    TextView mGetAuthcode;
    @BindView(R.id.new_psw_once)
    EditText mNewPswOnce;
    @BindView(R.id.new_psw_twice)
    EditText mNewPswTwice;
    @BindView(R.id.confirm)
    TextView mConfirm;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The number comes from SpUtils and is only displayed. The user cannot edit it on this
        // screen.
        mPhoneNum.setText(SpUtils.getPhone());


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_psw_setting;
    }

    @Override
    public PSeetingPassWord newP() {
        return new PSeetingPassWord();
    }


    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(SeetingPassWordActivity.class)
                .launch();
    }

    @OnClick({R.id.back, R.id.get_authcode, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_authcode:
                // No phone number or countdown is involved here. The request goes out with nothing
                // from this screen's fields.
                getP().getAuthcode();
                break;
            case R.id.confirm:
                // Only the code is trimmed. The passwords are kept as typed, so spaces count
                // toward the length and the match.
                String authCode = mAuthcode.getText().toString().trim();
                String pswOnce = mNewPswOnce.getText().toString();
                String pswTwice = mNewPswTwice.getText().toString();
                if (Empty.check(authCode)) {
                    ToastUtil.show("请输入验证码");
                } else if (Empty.check(pswOnce)) {
                    ToastUtil.show("请输入新密码");
                } else if (pswOnce.length()<6){
                    ToastUtil.show("支付密码不能低于6位");
                } else if (!Validator.isPassword2(pswOnce)){
                    ToastUtil.show("密码必须由6-20位字母和数字组成");
                } else if (Empty.check(pswTwice)) {
                    ToastUtil.show("请再次输入新密码");
                } else if (!pswOnce.equals(pswTwice)) {
                    ToastUtil.show("两次输入密码不一致,请重新输入");
                }else{
                    getP().confirm(authCode, pswOnce, pswTwice);

                }
                break;
        }
    }
}
