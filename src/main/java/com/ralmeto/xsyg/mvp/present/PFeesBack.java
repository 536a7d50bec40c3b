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
import com.ralmeto.xsyg.mvp.model.IssuesListModel;
import com.ralmeto.xsyg.mvp.model.TabDataModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.FeedBackActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PFeesBack extends XPresent<FeedBackActivity> {

    /**
     * Requests act "gettype" and passes the parsed list to setTabData; those tabs supply the ids
     * that loadData takes.
     */
    public void loadTabData(){
        Map<String, String> params = new HashMap<>();
        params.put("act", "gettype");
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, params);

        Api.getGankService()
                .plat_help(
                        dateline,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)),
                        sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Same two-step decoding as every reply: URL-decode BaseModel.data, then
                        // Base64-decode it to JSON.
                        String tableJsonString = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        TabDataModel tabDataModel = new Gson().fromJson(tableJsonString,TabDataModel.class);
                        // A null model leaves the tabs as they are; the list inside a non-null
                        // model is passed on without a check.
                        if (tabDataModel != null){
                            getV().setTabData(tabDataModel.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * Loads the issues for one category; id is sent as the string type_id, e.g. 3 becomes "3".
     */
    public void loadData(int id){
        Map<String, String> params = new HashMap<>();
        params.put("act", "getlist");
        // Added before getSign so that the category id is part of the signed params.
        params.put("type_id",id+"");
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, params);

        Api.getGankService()
                .plat_help(
                        dateline,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)),
                        sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        String tableJsonString = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        IssuesListModel issuesListModel = new Gson().fromJson(tableJsonString,IssuesListModel.class);
                        // Only a non-null model reaches setIssuesListData; a failed request leaves
                        // the previous list on screen.
                        if (issuesListModel != null){
                            getV().setIssuesListData(issuesListModel.getList());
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
