/*
 * Fetches the list of bank types for the bank-name picker and hands it to that screen. The request
 * packs its parameters into a map, signs them with a timestamp and sends them through the user
 * endpoint. The reply is URL-decoded, Base64-decoded and parsed with Gson before it reaches the
 * view.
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
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.ChooessBankModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ChooessBankNameActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡列表
 */

public class PChooessBankList extends XPresent<ChooessBankNameActivity> {

  public  void loadData(final int page) {
        Map<String, String > map = new HashMap<>();
        map.put("act","banktype");
        String request_time = Kits.Date.getTime() ;
        // The signature is computed from the finished map with the same request_time that is sent,
        // so every parameter is put into the map before this call.
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().platUser(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext())+"" )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        // The payload comes back as URL-encoded Base64 text. Decoding it in this
                        // order gives the JSON that Gson maps onto ChooessBankModel.
                        String str = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(mode_Data.data));
                        ChooessBankModel bankModel = App.gson.fromJson(str, ChooessBankModel.class);
                        // Gson returns null for an empty reply string, so the view is only updated
                        // when something was parsed.
                        if (bankModel != null) {
                            getV().setData(bankModel.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure shows the error message as a toast and logs the whole error.
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
