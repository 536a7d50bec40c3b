/*
 * Loads the signed-in user's profile for the mine fragment. It sends act userinfo and is_common
 * through the platUser endpoint with the stored token, decodes the Base64 response into
 * UserInfoData and passes its user info to the view. On failure it hides progress, toasts and
 * logs, and shows a re-login prompt when the error is an AuthError.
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
import com.ralmeto.xsyg.mvp.model.UserInfoData;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.MineFragment;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMIne extends XPresent<MineFragment> {
    public void loadUserInfo() {
        // Progress is hidden in both callbacks.
        getV().showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("act", "userinfo");
        map.put("is_common", "1");//是否通用接口
        String timestamp = Kits.Date.getTime();
        // The signature covers only the two entries above plus the timestamp.
        String sign = CommonUtil.getSign(timestamp, map);
        Api.getGankService()
                .platUser(timestamp, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().coloseProgress();
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        UserInfoData model = new Gson().fromJson(json, UserInfoData.class);
                        // When the payload decodes to null, progress is still hidden but the view
                        // keeps its previous data.
                        if (model!=null){
                            getV().setData(model.getUserinfo());
                            // The map is cleared on both success and failure once the response is
                            // handled.
                            map.clear();
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // An AuthError shows the re-login prompt in addition to the usual hide,
                        // toast and log.
                        if (NetError.AuthError==error.getType()){
                            getV().showReLogoMessage();
                        }
                        getV().coloseProgress();
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                        map.clear();
                    }

                });

    }
}
