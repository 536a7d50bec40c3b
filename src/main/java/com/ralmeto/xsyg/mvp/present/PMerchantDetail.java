/*
 * Handles one merchant's detail page. loadData sends act detail with a merchant ID through the
 * getMerchantList endpoint and gives the decoded info to the view. collect sends act collect
 * through plat_collect, then marks the collect state on the view and toasts the server's message.
 * Both calls are signed with a fresh timestamp and carry the stored token and app version code.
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
import com.ralmeto.xsyg.mvp.model.MerchantDetail;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantDetailActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMerchantDetail extends XPresent<MerchantDetailActivity> {
    /**
     * No progress indicator is shown for the detail load, unlike collect.
     */
    public void loadData(String bid){
        Map<String, String> map = new HashMap<>();
        map.put("act", "detail");
        map.put("bid", bid);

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
                        // URL-decode, then Base64-decode, then parse with the shared App.gson
                        // instance.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        MerchantDetail model = App.gson.fromJson(json, MerchantDetail.class);
                        if (model!=null){
                            // Only the info part of the detail response reaches the view.
                            getV().setData(model.getInfo());
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // The failure toast is prefixed with onFail in front of the error message.
                        ToastUtil.show(App.getContext(), "onFail"+error.getMessage());
                        XLog.e("onFail", error.toString());
                    }

                });

    }

    /**
     * The merchant ID is an int here but a String in loadData; the raw map below holds it as an
     * Integer.
     */
    public void collect(int bid){
        getV().showProgress();
        // A raw Map is needed so an Integer value can sit beside the strings that getSign and
        // encodeData receive.
        Map collect  = new HashMap<>();
        collect.put("act", "collect");
        collect.put("bid", bid);
        String timestamp = Kits.Date.getTime();
        String sign = CommonUtil.getSign(timestamp, collect);
        Api.getGankService()
                .plat_collect(timestamp, CommonUtil.toURLEncoded(CommonUtil.encodeData(collect)), sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {


                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().coloseProgress();
                        // setCollectState runs on every successful response regardless of the
                        // returned message; the server's message is then shown as the toast.
                        getV().setCollectState();
                        ToastUtil.show(""+baseModel.getErrorMsg());
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().coloseProgress();
                        ToastUtil.show(App.getContext(), "onFail"+error.getMessage());
                        XLog.e("onFail", error.toString());
                    }

                });

    }
}
