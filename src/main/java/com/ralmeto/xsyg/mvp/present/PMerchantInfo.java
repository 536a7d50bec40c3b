/*
 * Loads the recommended merchants for the merchant info fragment. It signs and sends a fixed
 * request (act recommend, page 1, limit 10, cid empty) through the getMerchantList endpoint,
 * decodes the Base64 JSON response into RecommendMerchants and passes its list to the view.
 * Failures are toasted and logged.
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
import com.ralmeto.xsyg.mvp.model.RecommendMerchants;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.MerchantInfoFragment;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMerchantInfo extends XPresent<MerchantInfoFragment> {
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("act", "recommend");
        map.put("limit", "10");
        map.put("page", "1");
        // cid is sent as an empty string and still takes part in the signature.
        map.put("cid", "");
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
                        // URL-decode, then Base64-decode, to get the JSON.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        RecommendMerchants model = new Gson().fromJson(json, RecommendMerchants.class);
                        if (model != null) {
                            getV().showRecommendData(model.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), "onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }

                });

    }

}
