/*
 * Loads the user's saved bank cards for BankCardActivity with one signed request using act
 * banklist. The reply is decoded and parsed with App.gson into BankCardModel. Its bank list is
 * handed to the view together with the page number and the constant 10.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BankCardModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BankCardActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PBankCard extends XPresent<BankCardActivity> {
    /**
     * The request carries no page field; page is only forwarded to setData. Every call therefore
     * sends the same request whatever page is passed.
     */
    public void loadData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("act","banklist");
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        BankCardModel bankCardModel = App.gson.fromJson(json, BankCardModel.class);
                        if (bankCardModel != null) {
                            // The third argument is the constant 10, not a value taken from the
                            // reply, so the view always receives 10 there.
                            getV().setData(bankCardModel.getBanklist(),page,10);
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // A failure toasts the error message and logs the full error. The view's
                        // list is not touched.
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }
}
