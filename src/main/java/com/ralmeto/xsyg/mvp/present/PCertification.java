/*
 * Submits identity verification for CertificationActivity: a real name, an ID number, and front
 * and back images of the ID. The text fields go into a signed map, and the two files become
 * multipart parts. Both are sent together through the multipart platUser overload. A progress
 * indicator is shown before the request and closed in both the success and the failure callback.
 * On success a fixed toast appears and the activity closes.
 */
package com.ralmeto.xsyg.mvp.present;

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
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.CertificationActivity;
import com.ralmeto.xsyg.net.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class PCertification extends XPresent<CertificationActivity> {


    /**
     * Neither file is checked here. They are keyed idcard_head and idcard_tail in the map passed
     * to Api.filesToMultipartBodyParts.
     */
    public void submit(String name,String id_card,File frontFile,File backFile) {
        // Progress starts before any other work, so it stays visible while the parts are built and
        // the request runs. Each callback below closes it.
        getV().showProgress();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, File>map_file = new HashMap<>();
        map.put("act","authenticate");
        map.put("idcard",id_card);
        map.put("realname",name);
        map_file.put("idcard_head",frontFile);
        map_file.put("idcard_tail",backFile);
        List<MultipartBody.Part> files = Api.filesToMultipartBodyParts(map_file);
        String time = Kits.Date.getTime();
        // The signature covers only the time and the text map. The image parts are not passed to
        // getSign.
        String sign = CommonUtil.getSign(time, map);
        List<MultipartBody.Part> file = Api.stringToMultipartBodyParts(files, time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "", sign);
        Api.getGankService()
                .platUser(file)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Closing the progress comes first in both callbacks. It is hidden before
                        // the toast appears and before the activity finishes.
                        getV().coloseProgress();
                        ToastUtil.show(App.getContext(),"提交成功,等待审核");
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
