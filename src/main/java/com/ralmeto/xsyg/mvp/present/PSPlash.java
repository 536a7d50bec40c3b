/*
 * Runs at app start to fetch the region list from the getRegion endpoint with act "getlist". It
 * stores the raw payload through SpUtils.putCityBaseData and saves the decoded city list with
 * CommonUtil.saveSQL. It then tells SplashActivity to move on. Both the success and failure
 * callbacks end in nextActivity, so a failed request does not hold the user on the splash screen.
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
import com.ralmeto.xsyg.mvp.model.AddressLocationModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SplashActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PSPlash extends XPresent<SplashActivity> {


    public void loadAddress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "getlist");
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().getRegion(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Stores model.data still URL-encoded and Base64-encoded; any reader of it
                        // must undo both layers the same way as the next line.
                        SpUtils.putCityBaseData(model.data);
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        AddressLocationModel addressLocationModel = App.gson.fromJson(json, AddressLocationModel.class);
                        // If the decoded JSON is empty, nothing is saved, but the splash screen
                        // still moves on below.
                        if (addressLocationModel != null) {
                            CommonUtil.saveSQL(addressLocationModel.getCity_list());
                        }
                        getV().nextActivity();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                        // Moving on after a failure means the next screen may start with no region
                        // data from this run.
                        getV().nextActivity();
                    }
                });

    }


}
