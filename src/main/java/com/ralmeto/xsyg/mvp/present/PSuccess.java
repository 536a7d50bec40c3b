/*
 * Parses the payment result JSON given by the caller, reads the response's total amount, timestamp
 * and out-trade number, and passes them to PaySucessActivity as order number, money and time.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.Gson;
import com.ralmeto.xsyg.mvp.model.AilPayResultInfo;
import com.ralmeto.xsyg.mvp.viewlayers.activity.PaySucessActivity;

public class PSuccess extends XPresent<PaySucessActivity>
{

    public void loadAilPAYResylt(String resunltInfo)
    {
        Gson gson = new Gson();
        AilPayResultInfo model  = gson.fromJson(resunltInfo, AilPayResultInfo.class);
        // The view is left untouched when parsing yields no model.
        if (!Kits.Empty.check(model))
        {
            AilPayResultInfo.AlipayTradeAppPayResponseBean  bean =  model.getAlipay_trade_app_pay_response();
            String money = bean.getTotal_amount();
            String time = bean.getTimestamp();
            String ordernum= bean.getOut_trade_no();
            getV().setData(ordernum,money,time);
        }
    }

}
