/*
 * Loads one page of the turnover order list for a given date and passes it to TurnoverActivity.
 * The keys act "order_list", page and dateline are signed with the request time and sent with the
 * stored token and version code. The reply is URL-decoded, Base64-decoded and parsed into a
 * TurnoverModel.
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
import com.ralmeto.xsyg.mvp.model.TurnoverModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.TurnoverActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PTurnover extends XPresent<TurnoverActivity>
{
    public void loadData(int page, String data)
    {
        // Values are Objects because page goes into the map as an int rather than text.
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_list");
        map.put("page", page);
        // This "dateline" key carries the caller's date. The local variable of the same name below
        // is the request time, sent as the first argument and used for the sign.
        map.put("dateline", data);
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, map);
        Api.getGankService().plat_receipt(dateline, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        TurnoverModel turnoverModel = App.gson.fromJson(json, TurnoverModel.class);
                        if (turnoverModel != null) {
                            // The page argument is passed back with the reply's total page count,
                            // pairing the rows with the page that was asked for.
                            getV().setData(turnoverModel.getList(), page, turnoverModel.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }


}
