/*
 * Loads a user's collected merchants from the plat_collect endpoint and hands the results to
 * MineCollectActivity: a paged list, the category bar, and the removal of one entry. Each method
 * builds a map keyed by an "act" value and signs it with the current timestamp. It sends the map
 * encoded and URL-encoded, together with the saved token and the app version code. Replies carry
 * their payload in model.data, which is URL-decoded and then Base64-decoded before it is parsed as
 * JSON. Each subscription is bound to the activity lifecycle, and each result goes back through
 * getV(), so a view must be attached when these methods run.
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
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineCollectActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMineCollect extends XPresent<MineCollectActivity> {
    /**
     * Requests one page of collected merchants. page is final because the callback passes it back
     * to showMerchantData along with total_page. bid is sent under the key "cid". isTimeSore
     * becomes time_sort "1" when true and "0" when false.
     */
    public void loadData(final int page,String bid,final boolean isTimeSore){

        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "getlist");
        map.put("page", "" + page);
        map.put("longitude", SpUtils.getLongitude());
        map.put("latitude", SpUtils.getLatitude());
        map.put("cid", bid);
        map.put("time_sort", isTimeSore ? "1" : "0");

        // The same time string is both signed and sent, and getSign sees the finished map, so
        // every parameter must be put before this point or the sent data and its signature would
        // differ.
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().plat_collect(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // model.data holds URL-encoded Base64 text; undoing the URL encoding first
                        // and then the Base64 gives the JSON string.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        MerchantListMode mode = new Gson().fromJson(json, MerchantListMode.class);
                        // Gson returns null for empty JSON, and in that case the list view is left
                        // as it was.
                        if (mode!=null){
                            getV().showMerchantData(mode.getList(),page,mode.getTotal_page());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // Failures go to the view's error display as well as the log, so the list
                        // screen can react to them.
                        getV().showErr(error);
                        XLog.e("onFil", error.toString());
                    }
                });

    }

    /**
     * Fetches the categories for the collection filter bar with act "collect_cate"; no paging or
     * location keys are sent.
     */
    public void loadSrarchBarData(){

        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "collect_cate");

        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().plat_collect(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        SearchBarModel searchBarModel = App.gson.fromJson(json, SearchBarModel.class);
                        if (searchBarModel != null) {
                            getV().iniPOP(searchBarModel);
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // On failure this only logs, so the view gets no popup and no error state.
                        XLog.e("onFail", error.toString());
                    }
                });

    }

    /**
     * Sends act "collect" with the given id under "bid". The reply data is never decoded; only its
     * error message is used.
     */
    public void deleteCollect(String collID){

        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "collect");
        map.put("bid", collID);

        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().plat_collect(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show(model.getErrorMsg());
                        // Called on every successful response, whatever the message text says, so
                        // the delete control is hidden even if the toast reports a problem.
                        getV().setDeletViewGone();
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // On failure only a toast is shown and the delete control stays visible.
                        ToastUtil.show(error.getMessage());

                    }
                });
    }

}
