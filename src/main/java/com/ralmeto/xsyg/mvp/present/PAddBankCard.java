/*
 * Adds a bank card to the signed-in user's account and requests an SMS code for that step. Results
 * are reported through AddBankCardActivity. Each method builds a parameter map, takes one
 * timestamp, signs the map with it, and sends the encoded map with the stored token and app
 * version code through the shared Api service. The response stream passes through the library's
 * API, scheduler and lifecycle transformers before a subscriber shows a toast. submit sends the
 * caller's authcode with the same stored mobile and send_scene value that getAuthcode sends.
 */
package com.ralmeto.xsyg.mvp.present;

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
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.AddBankCardActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PAddBankCard extends XPresent<AddBankCardActivity> {
    /**
     * The account holder name and the mobile number come from SpUtils, not from the caller. Only
     * the bank id, the account number and the code are parameters.
     */
    public void submit(String authcode, String bank_id, String account) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "addbank");
        map.put("bank_id",bank_id);
        map.put("account",account);
        map.put("account_name",SpUtils.getRealName());
        map.put("mobile",SpUtils.getPhone());
        map.put("send_scene","2");
        map.put("authcode",authcode);
        // The same time value goes to both getSign and the request. The map must be complete
        // before getSign runs, because anything put into it afterwards is not passed to the
        // signature.
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        // Binding to the view's lifecycle ties this request to the activity, which the callbacks
        // reach through getV().
        Api.getGankService()
                .platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show("添加成功");
                        // On success the activity closes right after the fixed toast. No result is
                        // passed back to it here.
                        getV().finish();
                    }
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * Builds the same request shape as submit, but with act sendsms and only the stored mobile
     * number, so it takes no arguments.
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
                        // Success shows whatever message text the server returned, not a fixed
                        // string.
                        ToastUtil.show(model.getErrorMsg());
                    }
                });
    }
}
