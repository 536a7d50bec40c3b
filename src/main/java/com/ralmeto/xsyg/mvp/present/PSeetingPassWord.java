/*
 * Sets the user's payment password in two steps. getAuthcode asks the server to text a
 * verification code to the stored phone number, and confirm sends that code with the new password.
 * Both calls use send_scene "3" and the same signing of request time plus parameter map. For this
 * reason confirm relies on a code requested earlier through getAuthcode.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SeetingPassWordActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PSeetingPassWord extends XPresent<SeetingPassWordActivity>
{
    /**
     * Both outcomes only show a toast: the server's message on success, and the error's full
     * toString on failure.
     */
    public void getAuthcode()
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "sendsms");
        map.put("send_scene", "3");
        map.put("mobile",SpUtils.getPhone());
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService()
                .getAuthCode(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show(model.getErrorMsg());
                    }
                });
    }

    /**
     * Sends the verification code and, as "paypwd", the MD5 hash of pswOnce. On success it shows a
     * toast and closes the activity.
     */
    public void confirm(String code,String pswOnce,String pswTwice)
    {
        Map<String, String> map = new HashMap<>();
        map.put("act", "paypwd");
        map.put("send_scene", "3");
        map.put("mobile",SpUtils.getPhone());
        map.put("authcode",code);
        // The password is hashed before the sign is computed, so the sign covers the hash that is
        // actually sent, not the plain text.
        map.put("paypwd", Codec.MD5.md5Encoder(pswOnce));
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService()
                .platUser(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show("密码设置成功");
                        // Finishing the activity returns the user to the previous screen once the
                        // server accepts the password.
                        getV().finish();
                    }
                });
    }



}
