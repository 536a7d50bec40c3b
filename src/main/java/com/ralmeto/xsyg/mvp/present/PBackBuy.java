/*
 * Handles a withdrawal request for BackBuyActivity and the SMS code it needs. submit signs and
 * sends the chosen bank card id, amount, pay password, stored mobile and SMS code to the
 * plat_withdrawals endpoint. getAuthcode asks for a code for the stored mobile, using the same
 * send_scene value. Both show the server's message on success and the error's full toString on
 * failure. Unlike the other submit methods here, a successful submit does not close the activity.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BackBuyActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PBackBuy extends XPresent<BackBuyActivity> {
    /**
     * All four arguments go into the map as given, with no checks here. The amount stays a string,
     * so it is sent exactly as the caller passes it.
     */
    public void submit(String user_bank_id,String balance_apply,String paypwd,String authcode) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "withdrawals");
        map.put("user_bank_id", user_bank_id);
        map.put("balance_apply", balance_apply);
        map.put("paypwd", paypwd);
        map.put("mobile", SpUtils.getPhone());
        map.put("authcode", authcode);
        map.put("send_scene", "2");
        // One timestamp is used for both the signature and the request.
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().plat_withdrawals(time,
                CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Success shows the server's message and leaves the screen open.
                        ToastUtil.show(model.getErrorMsg());

                    }
                });
    }

    /**
     * Builds the same request as getAuthcode in PAddBankCard: act sendsms, send_scene 2 and the
     * stored mobile.
     */
    public void getAuthcode(){
        Map<String, String> map = new HashMap<>();
        map.put("act", "sendsms");
        map.put("send_scene","2");
        map.put("mobile",SpUtils.getPhone());
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService()
                .getAuthCode(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show(model.getErrorMsg());
                    }
                });
    }
}
