/*
 * Creates payment orders and fetches prepay data for PayStyleActivity through the plat_order
 * endpoint. getVipOrderNum (act "create_order_user") and getMerchantOrderNum (act "create_order")
 * both hand a new order number to setData. getAlipay (act "prepay") takes an order number and a
 * pay type and hands the whole PayStyleModel to setPayStyleData. Every method opens a progress
 * indicator first and closes it in both the success and failure callbacks. Requests are signed
 * over timestamp and map, and replies are URL-decoded, then Base64-decoded, then parsed with Gson.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.PayStyleModel;
import com.ralmeto.xsyg.mvp.model.PayvipOrderModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.PayStyleActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PPaystyle extends XPresent<PayStyleActivity> {
   /**
    * Creates a membership order for level_id; the order number from the reply goes to the view's
    * setData.
    */
   public void getVipOrderNum(String level_id){
        // Shown before the request starts; onNext and onFail each close it, so any new exit path
        // from either callback must close it too.
        getV().showProgress();
        Map<String,String> map=new HashMap<>();
        map.put("act", "create_order_user");
        map.put("level_id",level_id);
        final String time = Kits.Date.getTime();
        // The signature covers this exact map and time, so no key may be added after this call.
        String sign = CommonUtil.getSign(time,map);
        Api.getGankService().plat_order(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),Kits.Package.getVersionCode(App.getContext())+"")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Closed before decoding, so the indicator goes away even when the parse
                        // yields null and setData is skipped.
                        getV().coloseProgress();
                        String json= Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        PayvipOrderModel modl= new Gson().fromJson(json,PayvipOrderModel.class);
                        if (modl!=null){
                            getV().setData(modl.getOrder_no());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                            // Failure closes the indicator, shows the server or network message
                            // and logs it; no order number reaches the view.
                            getV().coloseProgress();
                            ToastUtil.show(App.getContext(),error.getMessage());
                            XLog.e("onFail", error.toString());
                    }
                });
    }


    /**
     * Requests prepay data for an existing order. order_no is sent as given, and payType goes
     * under "pay_type". The full parsed model, not just one field, reaches setPayStyleData.
     */
    public void getAlipay(String order_no,String payType){
        getV().showProgress();
        Map<String,String> map=new HashMap<>();
        map.put("act", "prepay");
        map.put("order_no",order_no);
        map.put("pay_type",payType);
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time,map);
        Api.getGankService().plat_order(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),Kits.Package.getVersionCode(App.getContext())+"")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                    .subscribe(new ApiSubcriber<BaseModel>() {
                        @Override
                        public void onNext(BaseModel model) {
                            getV().coloseProgress();
                            String json= Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                            PayStyleModel modl= new Gson().fromJson(json,PayStyleModel.class);
                            // Empty decoded JSON gives null, and the view then receives nothing
                            // beyond the closed progress indicator.
                            if (modl!=null){
                                getV().setPayStyleData(modl);
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Same failure handling as the order creation calls: close the
                            // indicator, toast, log.
                            getV().coloseProgress();
                            ToastUtil.show(App.getContext(),error.getMessage());
                            XLog.e("onFail", error.toString());
                        }
                    });
    }





    /**
     * @param totalFee  订单金额
     * @param bid  商家id
     */
    public void getMerchantOrderNum(String totalFee,String bid){
        // Creates an order for merchant bid with amount totalFee. Both are passed through as
        // strings without checks, and user_note is always sent empty.
        getV().showProgress();
        Map<String,String> map=new HashMap<>();
        map.put("act", "create_order");
        map.put("bid",bid);
        map.put("total_fee",totalFee);
        map.put("user_note","");
        final String time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(time,map);
        Api.getGankService().plat_order(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(),Kits.Package.getVersionCode(App.getContext())+"")

                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        getV().coloseProgress();
                        String json= Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        // Parsed into the same PayvipOrderModel as the membership order, so both
                        // creation paths report to the view through setData with an order number.
                        PayvipOrderModel modl= new Gson().fromJson(json,PayvipOrderModel.class);
                        if (modl!=null){
                              getV().setData(modl.getOrder_no());
                        }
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
