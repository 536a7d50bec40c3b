/*
 * Loads one page of the user's message list. It signs and sends act getlist with the page number
 * through plat_message, decodes the Base64 JSON response into MessageModel and passes the list,
 * the requested page and the total page count to the view. Failures are only logged.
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
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.MessageModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MessageActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMessage extends XPresent<MessageActivity> {
    /**
     * The page argument goes into the request and is also captured by the callback for setData.
     */
    public void loadData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "getlist");
        // The page is turned into text because the map holds only strings; for example page 3 is
        // sent as the string 3.
        map.put("page", page + "");
        String timestamp = Kits.Date.getTime();
        String sign = CommonUtil.getSign(timestamp, map);
        Api.getGankService()
                .plat_message(timestamp, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {


                    @Override
                    public void onNext(BaseModel baseModel) {
                        // URL-decode, then Base64-decode, then parse with the shared App.gson
                        // instance.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        MessageModel detail = App.gson.fromJson(json, MessageModel.class);
                        if (detail != null) {
                            // The view receives the requested page together with total_page, so it
                            // can compare the two.
                            getV().setData(detail.getList(), page, detail.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("onFail", error.toString());
                    }

                });
    }

}
