/*
 * Runs the search screen's server calls: loading past searches and the hot-search list, clearing
 * history, and recording a new search. Each method puts an "act" value and its other keys into a
 * map and signs the map with the current time. It sends the request through the same service call,
 * with the stored token and the app version code, and handles the reply on the view's lifecycle.
 * List replies are URL-decoded, Base64-decoded and parsed with the shared Gson into a model whose
 * list goes to the SearchActivity. Failures show a toast and write an error log.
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
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.SearchHistoryModel;
import com.ralmeto.xsyg.mvp.model.SearchHotModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SearchActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PSearch extends XPresent<SearchActivity>
{
    /**
     * Requests act "getlist". On success the decoded list goes to setHistoryData, and the view
     * gets nothing if parsing returns null.
     */
    public void loadHistoryData()
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "getlist");
        String dateline = Kits.Date.getTime();
        // The sign covers the map as it stands now and the same timestamp sent as the first
        // argument, so every key must be in the map before this call.
        String sign = CommonUtil.getSign(dateline, map);
        // The map is encoded and then URL-encoded for transport. The version code becomes a String
        // by appending an empty string.
        Api.getGankService().getSearchHistory(dateline,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                      // URL-decode first, then Base64-decode, to get the JSON text that Gson
                      // parses.
                      String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        SearchHistoryModel historyModel = App.gson.fromJson(json, SearchHistoryModel.class);
                        if (historyModel != null) {
                            getV().setHistoryData(historyModel.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), "onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }


    /**
     * Same request shape and service call as loadHistoryData, but with act "hotlist". The reply is
     * parsed as SearchHotModel and shown through setData instead of setHistoryData.
     */
    public void loadHotListData()
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "hotlist");
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, map);
        Api.getGankService().getSearchHistory(dateline,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        SearchHotModel hotModel = App.gson.fromJson(json, SearchHotModel.class);
                        if (hotModel != null) {
                            getV().setData(hotModel.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), "onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }




    /**
     * Sends act "clear" with the given id. The progress shown here is closed in both onNext and
     * onFail, so every finished request hides it. Only a toast reports the result.
     */
    public void clearHistoryData(String id)
    {
        getV().showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("act", "clear");
        map.put("id", id);
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, map);
        Api.getGankService().getSearchHistory(dateline,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        getV().coloseProgress();
                        ToastUtil.show("删除成功");
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().coloseProgress();
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }



    /**
     * Records a search under act "addsearch", with the id sent as "cid" and the keyword as
     * "words". Success needs no screen change, so onNext is empty and only failures are reported.
     */
    public void saveSearchData(String id,String keyord)
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "addsearch");
        map.put("cid",id);
        map.put("words",keyord);
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, map);
        Api.getGankService().getSearchHistory(dateline,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                    }

                    @Override
                    protected void onFail(NetError error) {

                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
