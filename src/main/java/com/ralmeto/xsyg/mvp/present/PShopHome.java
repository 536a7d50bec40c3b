/*
 * Feeds the shop home fragment from three server lists: categories, recommended merchants, and a
 * paged merchant list near the user's stored location. loadData starts two independent requests
 * one after the other, and each reply updates its own part of the ShopFragment, so the replies may
 * arrive in either order. Every request signs its parameter map with the current time and reads
 * the reply by URL-decoding, Base64-decoding and parsing with Gson. Failures are only logged,
 * except in getMerchantList, where the view also receives the error.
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
import com.ralmeto.xsyg.mvp.model.ClassifyModels;
import com.ralmeto.xsyg.mvp.model.MerchantListMode;
import com.ralmeto.xsyg.mvp.model.RecommendMerchants;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ShopFragment;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PShopHome extends XPresent<ShopFragment>
{

    /**
     * Reuses the map, time and sign variables for the second request. The first call has already
     * been made with its own values, so reassigning them does not affect it.
     */
    public void loadData()
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "getlist");
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getCategory(request_time,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                       String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        ClassifyModels classifyModels = new Gson().fromJson(json, ClassifyModels.class);
                        if (classifyModels != null) {
                            getV().showClassifyDatas(classifyModels.getCategory_list());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("onFail", error.toString());
                    }
                });
         // A new map keeps the category request's keys out of this one. The recommendation request
         // asks for page 1 with limit 10 and an empty cid.
         map = new HashMap<>();
        map.put("act", "recommend");
        map.put("limit","10");
        map.put("page","1");
        map.put("cid","");
         // A fresh timestamp is taken so the second sign matches the time sent with this request.
         request_time = Kits.Date.getTime();
         sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getMerchantList(request_time,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        RecommendMerchants recommendMerchants = new Gson().fromJson(json, RecommendMerchants.class);
                        if (recommendMerchants != null) {
                            getV().showRecommendData(recommendMerchants.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * 获取商户列表
     * @param page
     */
    public void getMerchantList(int page)
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "getlist");
        // Page is sent as text. The sid, area_id, q, cid and filtrate_id keys go as empty strings,
        // so they are still present in the signed and encoded map.
        map.put("page",page+"");
        map.put("longitude", SpUtils.getLongitude());
        map.put("latitude", SpUtils.getLatitude());
        map.put("sid","");
        map.put("area_id","");
        map.put("q","");
        map.put("cid","");
        map.put("filtrate_id","");
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getMerchantList(request_time,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        MerchantListMode listMode =new Gson().fromJson(json,MerchantListMode.class);
                        if (listMode != null) {
                            // Passes the page number from the argument, not from the reply,
                            // together with the total page count from the reply.
                            getV().showMerchantData(listMode.getList(),page,listMode.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("onFail", error.toString());
                        // Unlike the other calls in this class, the failure also reaches the view
                        // through shoErr.
                        getV().shoErr(error);
                    }
                });
    }


}
