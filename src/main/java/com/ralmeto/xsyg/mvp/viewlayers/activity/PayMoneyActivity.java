/*
 * Lets the user enter an amount to pay a merchant and then passes it on to the payment style
 * screen. launch stores the merchant id under "position" and a display name under "name", and
 * initData shows the name as the title. Confirm checks that both the id and the trimmed amount are
 * non-empty, then calls PayStyleActivity.launch with the amount, the constant 2 and the id.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.ToastUtil;

public class PayMoneyActivity extends XActivity{


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.confirm)
    TextView confirm;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 拿传过来的 name
        String name = getIntent().getStringExtra("name");
        title.setText(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_money;
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }

    public static void launch(Activity activity,String position,String name) {
        Router.newIntent(activity).to(PayMoneyActivity.class).putString("position",position).putString("name",name).launch();
    }

    @OnClick({R.id.iv_back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                String bid = getIntent().getStringExtra("position");
                // The amount is trimmed, and only emptiness is checked before it is passed on.
                String payMoney = money.getText().toString().trim();
                // The id is checked first, so a missing id shows its toast even when the amount is
                // also empty.
                if (Kits.Empty.check(bid)){
                    ToastUtil.show("商家id无效,请联系客服");
                   break;
                }
                if (Kits.Empty.check(payMoney)){
                    ToastUtil.show("请输入付款金额");
                    break;
                }
                PayStyleActivity.launch(context ,payMoney,2,bid);
                break;
        }
    }

}
