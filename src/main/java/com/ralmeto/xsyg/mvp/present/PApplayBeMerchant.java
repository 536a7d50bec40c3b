/*
 * Serves the merchant application screen. getClassify fetches a category list with act
 * apply_business_class, and submit uploads the form fields together with files. getClassify sends
 * a signed form request and hands the parsed ApplauClassifyModel to the view. submit builds
 * multipart parts from the caller's file map and passes them, with the timestamp, encoded map,
 * token, version code and signature, to Api.stringToMultipartBodyParts. The result goes through
 * the multipart platUser overload. Both methods report failure as a toast plus a log line.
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
import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ApplyBeMerchantActivity;
import com.ralmeto.xsyg.net.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class PApplayBeMerchant extends XPresent<ApplyBeMerchantActivity> {

    public void getClassify() {
        Map<String, String> map = new HashMap<>();
        map.put("act","apply_business_class");
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // The data field is URL-decoded and then Base64-decoded before the shared
                        // App.gson parses it. A null parse result leaves the view untouched.
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        ApplauClassifyModel aplClaModel = App.gson.fromJson(json, ApplauClassifyModel.class);
                        if (aplClaModel != null) {
                            getV().setData(aplClaModel);
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * The caller's map is changed in place: act is added to it before signing, so a map that is
     * reused later still holds that key. map_file supplies only the file parts.
     */
    public void submit(HashMap<String,String>map,HashMap<String, File> map_file){
        map.put("act","apply_business");
        List<MultipartBody.Part>files = Api.filesToMultipartBodyParts(map_file);
        String time = Kits.Date.getTime();
        // Signing happens after act is put, so the signature covers it. The file parts built just
        // above are not passed to getSign.
        String sign = CommonUtil.getSign(time, map);
        List<MultipartBody.Part>file = Api.stringToMultipartBodyParts(files, time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "", sign);
        // The full field map, including act, is logged as JSON at error level before sending.
        XLog.e("map",App.gson.toJson(map));
        Api.getGankService().platUser(file)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        ToastUtil.show(App.getContext(),"提交成功,等待审核");
                        // A successful submission shows a fixed toast and then closes the
                        // activity.
                        getV().finish();
                    }
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }
}
