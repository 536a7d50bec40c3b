/*
 * Fetches one page of the user's orders from plat_order with act "order_list", a fixed type of "0"
 * and a dateline filter, then passes the decoded list, the requested page and the total page count
 * to MineSpendingActivity.setData. The request is signed over the timestamp and the map. The
 * reply's data field is URL-decoded, then Base64-decoded, then parsed with the shared App.gson.
 * The subscription is bound to the activity lifecycle.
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
import com.ralmeto.xsyg.mvp.model.MineSpendingModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineSpendingActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PMineSpending extends XPresent<MineSpendingActivity> {
    public void loadData(final int page, String dateline) {

        // Unlike the other presenters, this map holds Object values: page goes in as an Integer,
        // not as a string, so getSign and encodeData receive a Map<String, Object>.
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_list");
        map.put("type", "0");
        map.put("dateline", dateline);
        map.put("page", page);

        final String time = Kits.Date.getTime();
        // Signing happens after the map is complete, so any new filter key must be added above
        // this line.
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().plat_order(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        MineSpendingModel mode = App.gson.fromJson(json, MineSpendingModel.class);
                        // When the decoded JSON is empty, Gson gives null, setData is skipped and
                        // the list keeps its current rows.
                        if (mode != null) {
                            getV().setData(mode.getList(),page,mode.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure shows the error message as a toast and logs it; the view is
                        // not told which page failed.
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }
}
