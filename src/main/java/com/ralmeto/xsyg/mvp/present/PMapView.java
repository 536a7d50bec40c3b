/*
 * Fetches the merchants around a coordinate for the map screen. It signs and sends act getlist
 * with longitude, latitude and a cid through the getMerchantList endpoint, decodes the Base64 JSON
 * response into MerchantListMode and passes its list to the view. Failures only hide progress and
 * log.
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
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.MerchantListMode;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MapViewActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMapView extends XPresent<MapViewActivity> {
    public void loadData(double latitude,double longitude,String cid){
        getV().showProgress();
        // A raw Map is used so the double coordinates can sit beside the string values; getSign
        // and encodeData receive this mixed map.
        Map map = new HashMap<>();
        map.put("act", "getlist");
        // The parameters arrive latitude first, but each value is put under its own key, so the
        // order of the puts has no effect.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("cid", cid);

        String timestamp = Kits.Date.getTime();
        String sign = CommonUtil.getSign(timestamp, map);
        Api.getGankService()
                .getMerchantList(timestamp, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {


                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().coloseProgress();
                        // URL-decode, then Base64-decode, to get the JSON.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        MerchantListMode model = new Gson().fromJson(json, MerchantListMode.class);
                        if (model!=null){
                            // Only the list is passed on; other fields of the model are ignored
                            // here.
                            getV().showMerchantData(model.getList());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().coloseProgress();
                        XLog.e("onFil", error.toString());
                    }

                });

    }
}
