/*
 * Handles phone-number login and sending the SMS code used by it. Both methods build a parameter
 * map, sign it with a fresh timestamp, encode it (encodeData, then URL-encode) and send timestamp,
 * payload, sign, stored token and app version code. Responses pass through the XApi transformer,
 * the scheduler and the view's lifecycle binding. On login success the Base64 payload is decoded
 * into a LoginModel, and the token, avatar, openid and nickname are saved before the activity
 * finishes; getAuthcode only reports the outcome with a toast.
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
import com.ralmeto.xsyg.mvp.model.LoginModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LoginActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PLogin extends XPresent<LoginActivity> {
    /**
     * send_scene "2" is the same value getAuthcode uses.
     */
    public void login(String phone,String authcode){
        // The progress indicator shown here is hidden in both onNext and onFail.
        getV().showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("act", "login");
        map.put("mobile", phone);
        map.put("authcode", authcode);
        map.put("send_scene", "2");
        map.put("login_type", "2");
        // sign covers this exact timestamp and map, so both must reach the request unchanged. Any
        // change to the map after signing would break the match.
        String timestamp = Kits.Date.getTime();
        String sign = CommonUtil.getSign(timestamp, map);

        // The token sent here is whatever is already stored, so a first login may go out with no
        // valid token.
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
                        ToastUtil.show("登录成功");
                        // The response data is URL-decoded, then Base64-decoded, to get the JSON
                        // for LoginModel.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        LoginModel loginModel = new Gson().fromJson(json, LoginModel.class);
                        // The success toast above is shown even when the payload decodes to null;
                        // in that case nothing is saved and the activity stays open.
                        if (loginModel!=null){
                            LoginModel.UserinfoBean userinfoBean=loginModel.getUserinfo();
                            String token=userinfoBean.getToken();
                            // The saved token is what later requests read back through
                            // SpUtils.getToken().
                            SpUtils.putToken(token);
                            SpUtils.putHeadimg(userinfoBean.getHeadimg());
                            SpUtils.putOPenid(userinfoBean.getOpenid());
                            SpUtils.putNikeName(userinfoBean.getNickname());
                            // The activity closes only after every user field has been written to
                            // preferences.
                            getV().finish();
                        }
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
     * No progress indicator is shown for this request.
     */
    public void getAuthcode(String phones){
        Map<String, String> map = new HashMap<>();
        map.put("act", "sendsms");
        map.put("send_scene", "2");
        map.put("mobile", phones);
        String timestamp = Kits.Date.getTime();
        ///签名
        String sign = CommonUtil.getSign(timestamp, map);
        // Same request shape as login but sent to the getAuthCode endpoint.
        Api.getGankService()
                .getAuthCode(timestamp, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The toast shows error.toString() rather than error.getMessage() as login
                        // does.
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only a toast is shown; the response data is not decoded.
                        ToastUtil.show("验证码发送成功");
                    }
                });

    }
}
