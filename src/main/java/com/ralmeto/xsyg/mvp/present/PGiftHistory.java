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
import com.ralmeto.xsyg.mvp.model.GiftHistoryModel;
import com.ralmeto.xsyg.mvp.model.GiftTotal;
import com.ralmeto.xsyg.mvp.viewlayers.activity.GiftHistoryActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PGiftHistory extends XPresent<GiftHistoryActivity> {

    /**
     * page is final so the callback can hand it back to the view with the result, tying the list
     * to the page that was requested.
     */
    public void loadData(final int page,String dateline){
        Map<String, Object> params = new HashMap<>();
        params.put("act", "transfer_list");
        params.put("page", page);
        // This dateline is a request parameter from the caller and goes inside the encoded data;
        // it is separate from the timestamp taken below.
        params.put("dateline", dateline);

        // The timestamp used for signing is taken now, not from the dateline argument, and is the
        // first argument to plat_transfer.
        String currentTimeString = Kits.Date.getTime();

        String sign =  CommonUtil.getSign(currentTimeString, params);

        Api.getGankService()
                .plat_transfer(
                        currentTimeString ,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)) ,
                        sign ,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        GiftHistoryModel historyModel = App.gson.fromJson(json , GiftHistoryModel.class);
                        if (historyModel != null){
                            // Passes the list, the requested page and the server's total_page
                            // together, e.g. page 2 with a total_page of 5 arrives as
                            // setData(list, 2, 5).
                            getV().setData(historyModel.getList() ,page , historyModel.getTotal_page());
                        }
                    }
                });
    }

    /**
     * Requests act "transfer_stats", which takes no paging params, and passes the parsed GiftTotal
     * to setTotalMoney.
     */
    public void loadTotalMoney(){
        Map<String, Object> params = new HashMap<>();
        params.put("act", "transfer_stats");

        String currentTimeString = Kits.Date.getTime();

        String sign =  CommonUtil.getSign(currentTimeString, params);

        Api.getGankService()
                .plat_transfer(
                        currentTimeString ,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)) ,
                        sign ,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(error.toString());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));
                        GiftTotal giftTotal = App.gson.fromJson(json , GiftTotal.class);
                        // With a null parse result the totals shown are left as they were.
                        if (giftTotal != null){
                            getV().setTotalMoney(giftTotal);
                        }
                    }
                });
    }

}
