/*
 * Shows one bank card passed in the "position" parcelable extra and lets the user unbind it after
 * a confirmation dialog. It has no presenter: the unbind request is built and sent directly
 * through the platUser API call. On success the screen closes, and on failure the error message is
 * shown as a toast.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BankCardModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class BankCardDetailActivity extends XActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.bank_logo)
    ImageView mBankLogo;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.bank_desc)
    TextView mBankDesc;
    @BindView(R.id.phone)
    TextView mPhone;
    private BankCardModel.BanklistBean bean;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs the extra set by launch(); if the activity was started without it, bean is null
        // and the calls below throw.
        bean = getIntent().getParcelableExtra("position");
        ILFactory.getLoader().loadNet(mBankLogo, bean.getLogo(), null);
        mBankName.setText(bean.getBank_name());
        mName.setText(bean.getAccount_name());
        mBankDesc.setText(bean.getAccount());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static void launch(Activity activity, BankCardModel.BanklistBean banklistBean) {
        Router.newIntent(activity).to(BankCardDetailActivity.class).putParcelable("position", banklistBean).launch();
    }

    @OnClick({R.id.back, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Only the first (confirm) button starts the unbind; the second button's handler
                // is empty.
                StyledDialog.buildMdAlert("解绑银行卡", "确认解绑银行卡?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        if (!Kits.Empty.check(bean.getId() + "")) {
                            unBindCard();
                        }
                    }

                    @Override
                    public void onSecond() {

                    }
                }).show();
                break;
        }
    }

    /**
     * Sends act=delbank with the card id. The parameter map is signed against the current time
     * value, then encoded and URL-encoded, and goes out with the saved token and the app version
     * code.
     */
    private void unBindCard() {
        Map<String, String> map = new HashMap<>();
        map.put("act", "delbank");
        map.put("id", bean.getId() + "");

        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // After success the screen closes, and BankCardActivity reloads its list
                        // in its own onResume.
                        ToastUtil.show("解绑成功");
                        finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }
}
