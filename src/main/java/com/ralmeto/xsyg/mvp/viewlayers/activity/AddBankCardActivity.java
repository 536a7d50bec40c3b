/*
 * Lets the user bind a bank card by collecting the card number and a verification code; the chosen
 * bank arrives as a BankTypeEvent on the event bus after the bank picker is opened. The bank id
 * field is the state shared between the event subscription and the submit handler, and it stays
 * empty until an event arrives. A 60-second countdown on the get-code button is built in initData,
 * started when a code is requested and cancelled in onDestroy. Code requests and the final
 * submission both go through the PAddBankCard presenter.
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

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.event.BankTypeEvent;
import com.ralmeto.xsyg.kit.TimeCountUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.ChooessBankModel;
import com.ralmeto.xsyg.mvp.present.PAddBankCard;

import io.reactivex.functions.Consumer;

public class AddBankCardActivity extends XActivity<PAddBankCard> {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.edit_Text)
    EditText mEditText;
    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.authcode)
    EditText mAuthcode;
    @BindView(R.id.get_authcode)
    TextView mGetAuthcode;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.ll_chooess_bank)
    LinearLayout ll_chooess_bank;
    @BindView(R.id.bank_name)
    TextView bank_name;

    /**
     * Drives the countdown on the get-code button. It is built in initData, so it exists before
     * any click or onDestroy uses it.
     */
    private TimeCountUtil mTime;

    /**
     * Empty until a BankTypeEvent sets it, and submit refuses to go on while it is empty.
     */
    private String bank_id = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化计时
        mTime = new TimeCountUtil(60 * 1000, 1000, mGetAuthcode);
        mTime.setCountEndText("获取验证码");
        mTime.setCountStartText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public PAddBankCard newP() {
        return new PAddBankCard();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AddBankCardActivity.class).launch();
    }

    @OnClick({R.id.back, R.id.get_authcode,R.id.clear, R.id.submit, R.id.agreement,R.id.ll_chooess_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_chooess_bank:
               ChooessBankNameActivity.launch(context);
                break;
            case R.id.clear:
                mEditText.setText("");
                break;
                //获取验证码
            case R.id.get_authcode:
                // The countdown starts before the presenter request, whatever that request's
                // outcome.
                mTime.start();
                getP().getAuthcode();
                break;
                //提交
            case R.id.submit:
                String code = mAuthcode.getText().toString().trim();
                String bankcode = mEditText.getText().toString().trim();
                if (Kits.Empty.check(bankcode)) {
                    ToastUtil.show("请填写银行卡号");
                    return;
                }
                // Only the length is checked: a 14-character number is rejected and a 15-character
                // one passes.
                if (bankcode.length() < 15) {
                    ToastUtil.show("请填写正确银行卡号");
                    return;
                }
                if (Kits.Empty.check(code)){
                    ToastUtil.show("请填写验证码");
                   return;
                }
                if (Kits.Empty.check(bank_id)) {
                    ToastUtil.show("请选择银行");
                    return;
                }
                // Reached only when all four checks pass, in the order card empty, card length,
                // code empty, bank chosen. The first failing check shows its toast and returns.
                getP().submit(code,bank_id,bankcode);

                break;
                //协议
            case R.id.agreement:
                WebActivity.launch(context, "http://www.shop.example","添加银行卡协议");
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // bindToLifecycle ends the subscription with the activity's lifecycle, so events that
        // arrive after the screen closes don't touch its views.
        BusProvider.getBus().toFlowable(BankTypeEvent.class)
                .compose(this.<BankTypeEvent>bindToLifecycle())
                .subscribe(new Consumer<BankTypeEvent>() {
                    @Override
                    public void accept(BankTypeEvent bankTypeEvent) throws Exception {
                        ChooessBankModel.ListBean listBean = bankTypeEvent.getModel();
                         // The id is concatenated with an empty string, so an id of 3 is stored as
                         // "3".
                         bank_id = listBean.getBank_id()+"";
                        bank_name.setText(listBean.getBank_short_name());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from updating the button of a
        // destroyed screen.
        mTime.cancel();
        super.onDestroy();
    }
}
