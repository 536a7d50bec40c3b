/*
 * Loads pages of the withdrawal history for BackBuyHistoryActivity, filtered by a type and a
 * dateline that the caller passes. Each page is a signed plat_withdrawals request with act
 * withdrawals_list. The reply is decoded and parsed into BackBuyHistoryModel. Its list is handed
 * to the view together with the requested page and the total page count from the reply.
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
import com.ralmeto.xsyg.mvp.model.BackBuyHistoryModel;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BackBuyHistoryActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PBackBuyHistory extends XPresent<BackBuyHistoryActivity> {
    public void loadData(int page,String type,String dateline) {
        // The loading indicator appears only for the first page. Later pages load without it. A
        // first page that fails shows the no-data view in its place.
        if (page == 1) {
            getV().showLoading();
        }
        // The map is raw rather than Map<String, String> because page is stored as an Integer.
        // getSign and encodeData therefore receive a map of mixed value types.
        Map map = new HashMap<>();
        map.put("act", "withdrawals_list");
        map.put("page", page);
        map.put("type", type);
        map.put("dateline", dateline);
        String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time, map);
        Api.getGankService().plat_withdrawals(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        // Parsing uses the shared App.gson. A null result, for example from empty
                        // decoded data, skips the view update.
                        BackBuyHistoryModel historyModel = App.gson.fromJson(json, BackBuyHistoryModel.class);
                        if (historyModel != null) {
                            // page is the value captured when this call started. A late reply for
                            // page 2 still reports itself as page 2, even if a later request has
                            // already been sent.
                            getV().setData(historyModel.getList(),page,historyModel.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Every failure shows a toast with the full error text, whatever the page.
                        ToastUtil.show(error.toString());
                        if (page == 1) {
                            getV().showError();
                        }
                    }
                });
    }
}
