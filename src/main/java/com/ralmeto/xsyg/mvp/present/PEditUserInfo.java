/*
 * Presenter for the profile-editing screen that fetches the user's profile, uploads a new avatar
 * and saves single-field edits. Every request follows one pattern: build a params map with an
 * "act" entry, take a timestamp, sign the timestamp and params together, then send the encoded
 * params with the stored token and the app version code. Replies carry their payload in
 * BaseModel.data as URL-encoded Base64 JSON, which is decoded and parsed with Gson. Each call
 * shows the view's progress indicator first and closes it in both the success and failure
 * callbacks, and both avatar outcomes end by reloading the profile.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.ralmeto.xsyg.event.RefreshEvent;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.UserInfoData;
import com.ralmeto.xsyg.mvp.viewlayers.activity.EditUserInfoActivity;
import com.ralmeto.xsyg.net.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class PEditUserInfo extends XPresent<EditUserInfoActivity> {

    /**
     * Fetches the profile with act "userinfo" and hands only its userinfo part to the view's
     * setData.
     */
    public void loadUserInfo(){
        getV().showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("act", "userinfo");
        String dateline = Kits.Date.getTime();
        // The sign is computed over this exact dateline and params map, so any new entry has to be
        // put before this call and the same dateline passed in the request below.
        String sign = CommonUtil.getSign(dateline, params);

        // The transformer, the scheduler and the lifecycle binding are applied in this order;
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        Api.getGankService()
                .platUser(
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
                        getV().close();
                        // Decoding reverses the reply's encoding in two steps: URL-decode the data
                        // string, then Base64-decode it to JSON text.
                        String userinfoJsonString = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        UserInfoData userInfoData = new Gson().fromJson(userinfoJsonString,UserInfoData.class);
                        // A null parse result, for example from an empty JSON string, leaves the
                        // view's current data untouched.
                        if (userInfoData != null){
                            getV().setData(userInfoData.getUserinfo());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().close();
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * Uploads the given file as the "headimg" part of a multipart edit request.
     */
    public void modifyHeadimg(File file){
        getV().showProgress();

        //上传图片
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> fileParams = new HashMap<>();
        params.put("act", "edit");
        fileParams.put("headimg", file);
        List<MultipartBody.Part> fileParts = Api.filesToMultipartBodyParts(fileParams);
        String dateline = Kits.Date.getTime();
        // Only the string params are signed; the image part is never passed to getSign.
        String sign = CommonUtil.getSign(dateline, params);
        // Merges the file parts with the string fields into one part list; here the sign is the
        // last argument, while the other requests pass it third.
        List<MultipartBody.Part> parts = Api.stringToMultipartBodyParts(
                fileParts,
                dateline,
                CommonUtil.toURLEncoded(CommonUtil.encodeData(params)),
                SpUtils.getToken(),
                Kits.Package.getVersionCode(App.getContext()) + "",
                sign);
        Api.getGankService()
                .platUser(parts)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().close();
                        ToastUtil.show("头像修改成功");
                        // Reloads the profile so the view shows the avatar as stored on the
                        // server; loadUserInfo reopens the progress indicator that was just
                        // closed.
                        loadUserInfo();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().close();
                        // The profile is reloaded after a failure too, so the view falls back to
                        // the server's current avatar.
                        loadUserInfo();
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * Saves one field: key becomes a param name next to act "edit", e.g. submitEdit("nickname",
     * "Tom") sends {act=edit, nickname=Tom}. If key is "act", the put replaces the action itself.
     */
    public void submitEdit(String key , String value){
        getV().showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("act", "edit");
        params.put(key, value);
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, params);

        Api.getGankService()
                .platUser(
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
                        getV().close();
                        ToastUtil.show("修改成功");

                        // Instead of reloading here, a RefreshEvent is posted on the bus so that
                        // whichever subscribers listen for it refresh their own data.
                        BusProvider.getBus().post(new RefreshEvent());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().close();
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
