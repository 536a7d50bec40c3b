/*
 * Uploads a merchant receipt as a multipart request: the username, the total fee and an optional
 * proof file. The text fields are signed with a fresh timestamp, encoded, and appended as string
 * parts after the file part together with token, version code and sign. On success the view closes
 * its progress and clears the form; on failure it closes progress, toasts and logs.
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
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantReceiptActivity;
import com.ralmeto.xsyg.net.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class PMerchantReceipt extends XPresent<MerchantReceiptActivity> {
    /**
     * The uid argument is sent under the username key.
     */
    public void submit(String uid,String money,File spendList) {
        getV().showProgress();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, File> map_file = new HashMap<>();
        map.put("act", "receipt");
        map.put("username",uid);
        map.put("total_fee",money);
        // The proof file is attached only when Kits.Empty.check reports it non-empty; otherwise an
        // empty file map is turned into parts.
        if (!Kits.Empty.check(spendList)) {
            map_file.put("proof", spendList);
        }

        // File parts are built first and the string parts are appended to the same list, so the
        // file precedes the text fields in the body.
        List<MultipartBody.Part> parts = Api.filesToMultipartBodyParts(map_file);
        String timestamp = Kits.Date.getTime();
        // The signature covers only the text map; the proof file is not part of it.
        String sign = CommonUtil.getSign(timestamp, map);
        // Unlike the query-style calls, the sign is passed last here, after token and version
        // code.
        parts = Api.stringToMultipartBodyParts(parts,timestamp, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + "",sign);

        Api.getGankService()
                .plat_receipt(parts)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {


                    @Override
                    public void onNext(BaseModel baseModel1) {
                        getV().close();
                        getV().cleardata();
                        ToastUtil.show("上传成功");
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().close();
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }

                });
    }
}
