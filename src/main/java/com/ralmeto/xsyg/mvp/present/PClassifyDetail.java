/*
 * Loads data for the category detail screen: the filter bar options for a category and pages of
 * its merchant list. Both methods follow the same path. They collect parameters into a map, sign
 * it with the request time and send it through the merchant-list endpoint. They then URL-decode,
 * Base64-decode and parse the reply before calling back into the activity. Each subscription is
 * bound to the activity lifecycle, so its callbacks stop once the activity is torn down.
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
import com.ralmeto.xsyg.mvp.model.SearchBarModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ClassifyDetailActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PClassifyDetail extends XPresent<ClassifyDetailActivity> {
    /**
     * Requests the search bar options for category cid, scoped by both stored city IDs, and hands
     * the parsed SearchBarModel to iniPOP.
     */
    public void loadSrarchBarData(String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "searchBar");
        map.put("cid", cid);
        map.put("city", SpUtils.getCityID());
        map.put("city_local", SpUtils.getCurrentCityID());
        String request_time = Kits.Date.getTime();
        // request_time is both signed and sent, so the signature can be checked against the same
        // value.
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getMerchantList(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        String str = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(mode_Data.data));
                        SearchBarModel searchBarModel = App.gson.fromJson(str, SearchBarModel.class);
                        if (searchBarModel != null) {
                            getV().iniPOP(searchBarModel);

                        }
                    }

                    // Failures here are only logged, and the view is not called, so the user sees
                    // no message.
                    @Override
                    protected void onFail(NetError error) {
                        XLog.e("onFail", error.toString());
                    }
                });
    }


    /**
     * Fetches one page of merchants. page is final so the callback can report which page the
     * result belongs to, together with total_page from the reply.
     */
    public void loadData(String cid, String query, final int page, String sid, String area_id, String filtrate_id) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "getlist");
        map.put("page", page + "");
        // The coordinates are read from SpUtils at call time.
        map.put("longitude", SpUtils.getLongitude());
        map.put("latitude", SpUtils.getLatitude());
        // Any of these filter values may be null, which HashMap accepts. How a null is encoded is
        // left to CommonUtil.
        map.put("sid", sid);
        map.put("area_id",area_id);
        map.put("q",query);
        map.put("cid",cid);
        map.put("filtrate_id",filtrate_id);
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getMerchantList(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        String str = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(mode_Data.data));
                        MerchantListMode listMode = new Gson().fromJson(str, MerchantListMode.class);
                        if (listMode != null) {
                            // The view receives the list, the requested page and the server's
                            // total page count, so it can compare page with total_page.
                            getV().showMerchantData(listMode.getList(),page,listMode.getTotal_page());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // Unlike the search bar call, this failure is passed to the view's showErr
                        // so the list screen can handle it.
                        getV().showErr(error);
                        XLog.e("onFil", error.toString());
                    }
                });

    }
}
