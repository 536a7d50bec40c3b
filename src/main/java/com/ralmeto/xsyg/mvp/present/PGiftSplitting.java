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
import com.ralmeto.xsyg.mvp.viewlayers.activity.GiftSplittingActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PGiftSplitting extends XPresent<GiftSplittingActivity> {

    /**
     * Asks the server to send an authentication code by SMS to the phone number held in SpUtils;
     * nothing is passed back to the view.
     */
    public void getAuthcode(){
        Map<String, Object> params = new HashMap<>();
        params.put("act", "sendsms");
        params.put("send_scene", "2");
        params.put("mobile", SpUtils.getPhone());

        String currentTimeString = Kits.Date.getTime();

        String sign =  CommonUtil.getSign(currentTimeString, params);

        Api.getGankService()
                .getAuthCode(
                        currentTimeString ,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)) ,
                        sign ,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The reply's message is toasted even on success, so the user sees the
                        // server's own text.
                        ToastUtil.show(baseModel.getErrorMsg());
                    }
                });
    }

    /**
     * All four arguments are sent as given, with no checks here; empty values go to the server
     * unchanged.
     */
    public void submit(String recipient , String balance , String paypwd , String authcode){
        Map<String, Object> params = new HashMap<>();
        params.put("act", "transfer");
        params.put("recipient", recipient);
        params.put("balance", balance);
        params.put("paypwd", paypwd);
        // mobile and send_scene repeat the values from getAuthcode, so the two methods must stay
        // in step if either changes.
        params.put("mobile", SpUtils.getPhone());
        params.put("authcode", authcode);
        params.put("send_scene", "2");

        String currentTimeString = Kits.Date.getTime();

        String sign =  CommonUtil.getSign(currentTimeString, params);

        Api.getGankService()
                .plat_transfer(
                        currentTimeString ,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)) ,
                        sign ,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // As with the code request, only the server message is shown; the view
                        // itself receives no callback.
                        ToastUtil.show(baseModel.getErrorMsg());
                    }
                });
    }

}
