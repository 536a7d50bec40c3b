/*
 * Asks the server whether a newer app version exists. The request sends act "getnew" with platform
 * "1", signed with the request time. The reply is URL-decoded, Base64-decoded and parsed into a
 * VersionModel, and its version info goes to the SettingActivity. A progress indicator covers the
 * request and is closed on both success and failure.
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
import com.ralmeto.xsyg.mvp.model.VersionModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SettingActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PSetting extends XPresent<SettingActivity>
{

    /**
     * 检查更新
     */
    public void checkUpdata()
    {
        getV().showProgress();
        Map<String,String> map = new HashMap<>();
        map.put("act","getnew");
        map.put("platform","1");
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, map);
        Api.getGankService().plat_version(dateline,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Progress is closed before parsing, so it disappears even when the reply
                        // holds no usable data.
                        getV().coloseProgress();
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        VersionModel bean =  new Gson().fromJson(json,VersionModel.class);
                        // Gson returns null for empty JSON text. In that case setData is skipped
                        // and the screen keeps its current state.
                        if (bean != null) {
                            getV().setData(bean.getVersion_info());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), "onFail"+error.getMessage());
                        getV().coloseProgress();
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
