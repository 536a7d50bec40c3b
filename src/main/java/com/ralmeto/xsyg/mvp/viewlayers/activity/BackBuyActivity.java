/*
 * A withdrawal form that shows the remaining points and the withdrawable amount passed in by
 * launch, lets the user request a verification code, choose a bank card and submit. The card is
 * picked on another screen and arrives as a ChooesBankEvent on the event bus, which fills
 * user_bank_id, and submitting stays blocked until that happens. A valid form goes to the
 * presenter with the payment password MD5-encoded.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.event.ChooesBankEvent;
import com.ralmeto.xsyg.kit.TimeCountUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BankCardModel;
import com.ralmeto.xsyg.mvp.present.PBackBuy;

import io.reactivex.functions.Consumer;

public class BackBuyActivity extends XActivity<PBackBuy> {



    @BindView(R.id.surplus_red_integral)
    TextView mSurplusRedIntegral;
    @BindView(R.id.can_back_buy)
    TextView mCanBackBuy;
    @BindView(R.id.bankcad_num)
    TextView bankcad_num;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.history)
    TextView mHistory;
    @BindView(R.id.back_buy)
    EditText mBackBuy;
    @BindView(R.id.pass_wd)
    EditText mPassWd;
    @BindView(R.id.authcode)
    EditText mAuthcode;
    @BindView(R.id.get_authcode)
    TextView mGetAuthcode;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.add_bank_card)
    LinearLayout mAddBankCard;


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra keys "position" and "name" must match the keys written in launch; they carry
        // the points and the amount.
        redIntegral = intent.getStringExtra("position");
        canBackMoney = intent.getStringExtra("name");
        // A missing extra is shown as zero instead of the text "null".
        if (Kits.Empty.check(redIntegral)){
            mSurplusRedIntegral.setText("0分");
        }else {
            mSurplusRedIntegral.setText(redIntegral+"分");
        }
        if (Kits.Empty.check(canBackMoney)){
            mCanBackBuy.setText("0元");
        }else {
            mCanBackBuy.setText(canBackMoney+"元");
        }
        // Created once here; get_authcode starts it and onDestroy cancels it, so it must exist
        // before either of them runs.
        mTime = new TimeCountUtil(60000, 1000, mGetAuthcode);
        mTime.setCountEndText("获取验证码");
        mTime.setCountStartText("");
    }

    private TimeCountUtil mTime;
    private  String redIntegral;
    private  String canBackMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_back;
    }

    @Override
    public PBackBuy newP() {
        return new PBackBuy();
    }

    public static void launch(Activity activity,String redIntegral,String canBackMoney) {
        Router.newIntent(activity)
                .to(BackBuyActivity.class)
                .putString("position",redIntegral)
                .putString("name",canBackMoney)
                .launch();
    }

    /**
     * user_bank_id starts empty and only the bank event fills it, so submit refuses until a card
     * has been chosen.
     */
    private String user_bank_id = "";
    private String balance_apply = "";
    private String paypwd = "";
    private String authcode = "";
    @OnClick({R.id.back, R.id.get_authcode, R.id.submit,R.id.add_bank_card,R.id.history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_authcode:
                // The countdown starts before the code request, whatever the request's outcome.
                mTime.start();
                getP().getAuthcode();
                break;
            case R.id.submit:
                balance_apply = mBackBuy.getText().toString().trim();
                paypwd = mPassWd.getText().toString().trim();
                authcode = mAuthcode.getText().toString().trim();
                if (Kits.Empty.check(user_bank_id)){
                    ToastUtil.show("请选择银行卡号");
                }else if (Kits.Empty.check(balance_apply)){
                    ToastUtil.show("请输入申请提现的金额");
                }else if (Kits.Empty.check(canBackMoney) || Double.parseDouble(balance_apply) > Double.parseDouble(canBackMoney)){
                    ToastUtil.show("输入金额大于可回扣金额");
                }else if (Kits.Empty.check(paypwd)){
                    ToastUtil.show("请输入支付密码");
                }else if (Kits.Empty.check(authcode)){
                    ToastUtil.show("请输入验证码");
                }else {
                    // The password is passed on only as its MD5 digest, not as plain text.
                    getP().submit(user_bank_id,balance_apply, Codec.MD5.md5Encoder(paypwd),authcode);
                }
                break;
            case R.id.add_bank_card:
                BankCardActivity.launch(context,"city");
                break;
            case R.id.history:
                BackBuyHistoryActivity.launch(context);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bindToLifecycle ties the subscription to this activity, so events stop reaching it once
        // the activity ends.
        BusProvider.getBus()
                .toFlowable(ChooesBankEvent.class)
                .compose(this.<ChooesBankEvent>bindToLifecycle())
                .subscribe(new Consumer<ChooesBankEvent>() {
                    @Override
                    public void accept(ChooesBankEvent chooseEvent) throws Exception {
                        BankCardModel.BanklistBean model = chooseEvent.getModel();
                        // Concatenation turns the id into a String, and the card's account is
                        // shown as the chosen card.
                        user_bank_id = "" + model.getId();
                        bankcad_num.setText(model.getAccount());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the superclass call, so the countdown stops updating the button once
        // the activity is destroyed.
        mTime.cancel();
        super.onDestroy();
    }
}
