/*
 * Shows the amount to pay, gets an order number through the PPaystyle presenter, lets the user
 * pick WeChat or Alipay, and runs the Alipay payment. initData reads the launch extras and asks
 * for a VIP or merchant order number, and setData stores the returned number in order_no. Tapping
 * confirm with a stored number and pay_type 2 asks the presenter for Alipay data, which comes back
 * through setPayStyleData. That starts a worker thread calling PayTask.payV2, and mHandler
 * receives the result on the main thread, opening PaySucessActivity on success. pay_type is
 * shared: the check box listeners write it, and onClick and mHandler read it.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits.Empty;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.alipay.sdk.app.PayTask;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.kit.alipay.PayResult;
import com.ralmeto.xsyg.mvp.model.PayStyleModel;
import com.ralmeto.xsyg.mvp.present.PPaystyle;

import java.util.Map;

//支付页面
public class PayStyleActivity extends XActivity<PPaystyle> {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.order_num)
    TextView order_num;

    @BindView(R.id.cb_wx_pay)
    CheckBox cb_wx_pay;
    @BindView(R.id.ll_wx_pay)
    LinearLayout ll_wx_pay;

    @BindView(R.id.cb_zfb_pay)
    CheckBox cb_zfb_pay;
    @BindView(R.id.ll_zfb_pay)
    LinearLayout ll_zfb_pay;
    @BindView(R.id.money_count)
    TextView money_count;
    @BindView(R.id.confirm)
    LinearLayout confirm;

    /**
     * Changed only by the two check box listeners. The confirm branch and mHandler both read it,
     * and only the value 2 leads to an actual payment request.
     */
    private int pay_type=2;//默认支付再宝支付（1.微信 2支付宝 3余额）

    /**
     * Stays null until setData runs. The confirm branch refuses to pay while it is empty.
     */
    private String order_no;//订单生成的订单号
    /**
     * Set as msg.what on the message that carries the Alipay result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;



    @Override
    public void initData(Bundle savedInstanceState) {
        // The keys "name", "position" and "cityid" match the put calls in launch. A missing int
        // gives -1, which matches neither branch below, so no order number is requested.
        int orderStyle = getIntent().getIntExtra("name", -1);
        String paymoney = getIntent().getStringExtra("position");
        String bid = getIntent().getStringExtra("cityid");
        money.setText("¥ "+paymoney);
        money_count.setText("¥ "+paymoney);

        // VIP orders need only bid. Merchant orders need both the amount and bid, otherwise only a
        // toast appears.
        if (1 == orderStyle) {//vip
            if (!Empty.check(bid)) {
                getP().getVipOrderNum(bid);
            }
        } else if (2 == orderStyle) {//商家
            if (!Empty.check(paymoney) && !Empty.check(bid)) {
                getP().getMerchantOrderNum(paymoney, bid);
            } else {
                ToastUtil.show("商家id无效");
            }
        }

        //初始化默认支付
        cb_zfb_pay.setChecked(true);

        //支付宝选择
        cb_zfb_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a box leaves pay_type unchanged, so the value follows whichever box
                // was checked most recently.
                if (isChecked) {
                    pay_type=2;
                }
            }
        });

        //微信选择
        cb_wx_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pay_type=1;
                }
            }
        });




    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_style;
    }

    @Override
    public PPaystyle newP() {
        return new PPaystyle();
    }


    /**
     * Stores the amount under "position", the order style under "name" and bid under "cityid",
     * which are the keys initData reads back.
     */
    public static void launch(Activity activity, String paymoney,int orderStyle,String bid){
        Router.newIntent(activity)
                .to(PayStyleActivity.class)
                .putString("position",paymoney)
                .putInt("name",orderStyle)
                .putString("cityid",bid)
                .launch();
    }


    @OnClick({R.id.iv_back, R.id.ll_wx_pay, R.id.ll_zfb_pay, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wx_pay:
                // Each row checks its own box and clears the other, so the listeners update
                // pay_type and only one method appears selected.
                cb_wx_pay.setChecked(true);
                cb_zfb_pay.setChecked(false);
                break;
            case R.id.ll_zfb_pay:
                cb_zfb_pay.setChecked(true);
                cb_wx_pay.setChecked(false);
                break;
            case R.id.confirm:
                // An empty order number means no order number has reached setData. The tap then
                // only shows a toast.
                if(Empty.check(order_no)){
                    ToastUtil.show("生成订单失败,请关闭此页重新下单");
                    break;
                }
                if(1==pay_type){//微信
                    //TODO
                }else if(2 == pay_type){//支付宝
                    // pay_type is sent as text, for example 2 becomes "2".
                    getP().getAlipay(order_no,""+pay_type);
                }else if(3 == pay_type){//余额
                    //TODO
                }
                break;
        }
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }

    /**
     * Called with the order number. Storing it here is what unlocks the confirm button's payment
     * path.
     */
    public void setData(String order_no){
        this.order_no = order_no;
        order_num.setText(order_no);
    }

    /**
     * The local pay_type read from the model hides the field of the same name, so the field is not
     * changed here. Only type 2 with non-empty alipay_info starts a payment.
     */
    public void setPayStyleData(PayStyleModel model){
        int pay_type = model.getPay_type();
        if(1 == pay_type){//微信
            //TODO
        }else if(2 == pay_type){//支付宝
            String alipay_info = model.getAlipay_info();
            if(Empty.check(alipay_info)){
                ToastUtil.show("获取支付宝信息失败");
            }else{
                setAlipayinfo(alipay_info);
            }
        }
    }

    /**
     * Built on the main thread while the activity is created, so handleMessage runs there. That
     * lets it show toasts and start activities after payV2 has returned on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the map that payV2 returned, placed there in setAlipayinfo.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.show("支付成功");
                // Passes the pay_type field, so the success page gets 2 after an Alipay payment
                // and loads that result. The payment page then finishes.
                PaySucessActivity.launch(context,resultInfo,pay_type);
                finish();
            } else {
                ToastUtil.show("支付失败");
            }
        }
    };

    /**
     * payV2 blocks until the payment flow ends, so it runs on its own thread and its result
     * reaches the UI only through mHandler.
     */
    private void setAlipayinfo(final String alipay_info){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayStyleActivity.this.context);
                Map<String, String> result = alipay.payV2(alipay_info, true);

                // The result map travels in obj for the handler to wrap in PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
