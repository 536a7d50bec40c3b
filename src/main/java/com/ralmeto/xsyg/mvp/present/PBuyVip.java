/*
 * Fetches the membership levels for BuyVipActivity with one signed request using act user_level,
 * then hands the parsed list to the view. The data field is URL-decoded and Base64-decoded, then
 * parsed into VipModelList with a new Gson instance. A null parse result skips the view update.
 * Failures show the error message as a toast and log the full error.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.VipModelList;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BuyVipActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PBuyVip extends XPresent<BuyVipActivity> {
    public void loadData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("act","user_level");
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        // Uses the same envelope as the other requests here: the timestamp, the URL-encoded
        // encoded map, a signature over time and map, the stored token, and the version code as a
        // string.
        Api.getGankService().platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        VipModelList vipModel = new Gson().fromJson(json, VipModelList.class);
                        if (vipModel != null) {
                            // Only the list is passed on to the view. No other field of
                            // VipModelList is read here.
                            getV().setData(vipModel.getList());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
