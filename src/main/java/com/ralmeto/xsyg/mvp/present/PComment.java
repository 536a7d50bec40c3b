/*
 * Drives the comment screen. It loads the rating attributes set up for a category, then submits
 * the user's comment with attached files as a multipart upload. getAttr uses the same signed,
 * encoded request and Base64 reply as the other presenters. submit instead packs the signed fields
 * into multipart parts beside the files. Both calls show progress first and close it in both the
 * success and the failure callback.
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
import com.ralmeto.xsyg.mvp.model.AttrTypeModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.CommentActivity;
import com.ralmeto.xsyg.net.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class PComment extends XPresent<CommentActivity> {
    /**
     * Loads the comment settings for category cid and passes the parsed attribute list to the
     * view's setData.
     */
    public void getAttr(String cid) {
        getV().showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("act", "get_comment_setting");
        map.put("cid", cid);
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getCommenttList(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        // Progress is closed before decoding, so the indicator does not stay up if
                        // the decode or parse below throws.
                        getV().coloseProgress();
                        String str = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(mode_Data.data));
                        AttrTypeModel attrTypeModel = App.gson.fromJson(str, AttrTypeModel.class);
                        if (attrTypeModel != null) {
                            getV().setData(attrTypeModel.getList());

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
     * Submits a comment for bid, cid and order orderid. map holds the caller's text fields and
     * map_file holds the files. The caller's map is changed in place by the puts below.
     */
    public void submit(String bid, String cid, String orderid, HashMap<String, String> map, HashMap<String, File> map_file) {
        getV().showProgress();
        map.put("act","comment");
        map.put("cid",cid);
        map.put("bid",bid);
        map.put("order_no",orderid);
        // The files are turned into parts first, and the form fields are appended to that same
        // list below.
        List<MultipartBody.Part> part = Api.filesToMultipartBodyParts(map_file);
        String request_time = Kits.Date.getTime();
        // The signature gets only the text map, which by now holds act, cid, bid and order_no. The
        // files are never passed to it.
        String sign = CommonUtil.getSign(request_time, map);

        // These five parts carry request_time, data, token, version and sign, which the other
        // requests pass as separate arguments. Here they are form fields, so they travel in one
        // body with the files.
        MultipartBody.Part reqTime = MultipartBody.Part.createFormData("request_time", request_time);
        MultipartBody.Part su_data = MultipartBody.Part.createFormData("data", CommonUtil.toURLEncoded(CommonUtil.encodeData(map)));
        MultipartBody.Part su_token = MultipartBody.Part.createFormData("token", SpUtils.getToken());
        MultipartBody.Part su_version = MultipartBody.Part.createFormData("version", Kits.Package.getVersionCode(App.getContext()) + "");
        MultipartBody.Part su_sign = MultipartBody.Part.createFormData("sign", sign);
        part.add(reqTime);
        part.add(su_data);
        part.add(su_token);
        part.add(su_version);
        part.add(su_sign);

        XLog.e("map", App.gson.toJson(map));
        XLog.e("file", App.gson.toJson(map_file));
        XLog.e("parts", App.gson.toJson(part));

        Api.getGankService().plat_comment(part)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        getV().coloseProgress();
                        // On success the server's message is shown and the screen closes. The
                        // reply content is not checked otherwise.
                        ToastUtil.show(App.getContext(),mode_Data.getErrorMsg());
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().coloseProgress();
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
