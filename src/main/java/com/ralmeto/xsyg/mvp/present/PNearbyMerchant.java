/*
 * Drives NearByMerchantActivity through the getMerchantList endpoint. One call fetches the filter
 * bar for the saved city and the current city. The other fetches a page of merchants filtered by
 * category, search text, sort, area and filter ids, sent along with the saved coordinates. Both
 * sign the timestamp and parameter map, send the encoded map with the token and app version code,
 * and URL-decode then Base64-decode model.data before parsing JSON. Results reach the view through
 * getV() under a lifecycle-bound subscription.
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
import com.ralmeto.xsyg.mvp.model.MerchantListMode;
import com.ralmeto.xsyg.mvp.model.SearchBarModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.NearByMerchantActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PNearbyMerchant extends XPresent<NearByMerchantActivity> {

    /**
     * Sends act "searchBar" with both SpUtils.getCityID() and SpUtils.getCurrentCityID(), so the
     * bar can depend on the chosen city and the located city at once; the parsed SearchBarModel
     * goes to iniPOP.
     */
    public void loadSrarchBarData() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "searchBar");
        map.put("city", SpUtils.getCityID());
        map.put("city_local", SpUtils.getCurrentCityID());
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().getMerchantList(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        SearchBarModel searchBarModel = App.gson.fromJson(json, SearchBarModel.class);
                        // A null parse, such as from empty JSON, leaves the popup unbuilt.
                        if (searchBarModel != null) {
                            getV().iniPOP(searchBarModel);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The toast text is the message prefixed with "onFail", so users see that
                        // prefix.
                        ToastUtil.show(App.getContext(),"onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });

    }


    /**
     * Parameters map to request keys as follows: sid to "sid", area_id to "area_id", filtrate_id
     * to "filtrate_id", query to "q", cid to "cid". All of them are Strings, so a caller that swaps
     * arguments still compiles.
     */
    public void loadData(String cid, String query, final int page, String sid, String area_id, String filtrate_id) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "getlist");
        // page is sent as its decimal string; for example, 2 becomes "2".
        map.put("page", "" + page);
        // The coordinates come from saved preferences, not from the arguments, so results follow
        // the last stored location.
        map.put("longitude", SpUtils.getLongitude());
        map.put("latitude", SpUtils.getLatitude());
        map.put("sid", sid);
        map.put("area_id", area_id);//地区ID
        map.put("q", query);
        map.put("cid", cid);
        map.put("filtrate_id", filtrate_id);//筛选
        final String time = Kits.Date.getTime();
        // getSign runs over the complete map, so a new key added after this line would be sent
        // without being covered by the signature.
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().getMerchantList(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        // Uses a new Gson instance instead of App.gson; either one maps the
                        // decoded JSON onto MerchantListMode.
                        MerchantListMode mode = new Gson().fromJson(json, MerchantListMode.class);
                        if (mode!=null){
                            // page is echoed back unchanged so the view can match the rows and
                            // total_page to the page it requested.
                            getV().showMerchantData(mode.getList(),page,mode.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Errors go to the view's showErr as well as the log, unlike the search
                        // bar failure, which only toasts.
                        getV().showErr(error);
                        XLog.e("onFil", error.toString());
                    }
                });

    }


}
