/*
 * Handles phone registration for RegisterActivity. getAuthcode asks the getAuthCode endpoint to
 * send an SMS code with send_scene "1". register then posts the phone number, that code and an
 * optional referrer code to platUser. On success, register stores the returned token, avatar,
 * openid and nickname in SpUtils and finishes the activity. Both calls show a progress indicator
 * that each callback closes, and both sign the timestamp and map and send the token currently
 * stored.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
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
import com.ralmeto.xsyg.mvp.model.LoginModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.RegisterActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PRegister extends XPresent<RegisterActivity> {

    /**
     * Requests an SMS code for phone. Nothing in the reply is decoded; only its error message is
     * shown.
     */
    public void getAuthcode(String phone) {
        getV().showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("act", "sendsms");
        map.put("send_scene", "1");
        map.put("mobile", phone);
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().getAuthCode(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().coloseProgress();
                        // Shows error.toString() rather than getMessage(), so the toast text
                        // differs in form from the register failure.
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        getV().coloseProgress();
                        // The server's message is shown even on success, so the user sees whatever
                        // text the server returns.
                        ToastUtil.show(model.getErrorMsg());
                    }
                });
    }


    /**
     * invitationCode is sent as "referrer_sn" whether or not the user filled it in. register_type
     * and send_scene are fixed at "1" to match the code request.
     */
    public void register(String phone, String authcode,String invitationCode) {
        getV().showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("act", "register");
        map.put("mobile", phone);
        map.put("authcode", authcode);
        map.put("send_scene", "1");
        map.put("referrer_sn", invitationCode);
        map.put("register_type", "1");
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().coloseProgress();
                        ToastUtil.show(error.getMessage());
                    }

                    @Override

                    public void onNext(BaseModel model) {
                        getV().coloseProgress();
                        // The success toast appears before the payload is parsed, so it shows even
                        // when the parse yields null and the activity stays open.
                        ToastUtil.show("注册成功");
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        LoginModel modl = new Gson().fromJson(json, LoginModel.class);
                        if (modl != null) {
                            // Session values are stored only when the decoded JSON is non-empty,
                            // and the token is read from the same userinfo object as the avatar,
                            // openid and nickname.
                            LoginModel.UserinfoBean base = modl.getUserinfo();
                            String token = modl.getUserinfo().getToken();
                            SpUtils.putToken(token);
                            SpUtils.putHeadimg(base.getHeadimg());
                            SpUtils.putOPenid(base.getOpenid());
                            SpUtils.putNikeName(base.getNickname());
                            // Finishing comes last, after the preferences are written, so the next
                            // screen reads the new token.
                            getV().finish();
                        }

                    }
                });
    }
}
