/*
 * Loads the full category list for AllClassifyActivity in one signed request with act all. The
 * reply's data field goes through CommonUtil.URLDecoded and then Codec.BASE64.getFromBase64. Gson
 * parses the result into AllClassifyModel, which is handed to the view. Failures are shown as a
 * toast and logged.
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
import com.ralmeto.xsyg.mvp.model.AllClassifyModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.AllClassifyActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PAllClassifyPresent extends XPresent<AllClassifyActivity> {

    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("act", "all");
        // The time is read once and shared between the signature and the request, so both carry
        // the same value.
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().getCategory(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // The order matters: URL decoding runs first, then Base64 decoding, and
                        // the resulting text must be JSON for Gson below.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        // Gson returns null for a null or empty string. The check below skips that
                        // case instead of passing null to the view.
                        AllClassifyModel articlelist = new Gson().fromJson(json, AllClassifyModel.class);
                        if (articlelist != null) {
                            getV().setData(articlelist);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The shown message is the literal onFail followed by the error message.
                        ToastUtil.show(App.getContext(), "onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
