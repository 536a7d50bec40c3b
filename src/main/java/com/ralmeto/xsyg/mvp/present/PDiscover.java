/*
 * Supplies the discover page. It loads a banner carousel from the platform API and builds a fixed
 * grid of entries from local icons and labels. It also logs into the separate shop service before
 * opening the shop. The banner and shop calls are lifecycle-bound network requests. The grid is
 * built synchronously from the arrays held in this presenter.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BannerResult;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.DisCoverModel;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.DiscoverFragment;
import com.ralmeto.xsyg.net.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDiscover extends XPresent<DiscoverFragment> {
    /**
     * Icon resources for the first group. Each index pairs with the label at the same index in
     * name, so both arrays must keep the same length and order.
     */
    private int[] logos = {
            R.mipmap.shangcheng,
            R.mipmap.car,
            R.mipmap.meirong,
            R.mipmap.pinshouqi
    };
    private String name[] = {"商城","汽车","美容","夺宝"};
    /**
     * Icons for the second group, paired index by index with name2.
     */
    private int[] logos2 = {
           R.mipmap.tianqi
    };
    private String name2[] = {"天气"};
    public void loadBanner() {
        Map<String, String > map = new HashMap<>();
        map.put("act","getlist");
        map.put("position","2");
        String request_time = Kits.Date.getTime() ;
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().plat_banner(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext())+"" )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        String str = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(mode_Data.data));
                        BannerResult detail = App.gson.fromJson(str, BannerResult.class);
                        if (detail != null) {
                            List<BannerResult.ListBean> listBeenes = detail.getList();
                            // The banner is only set when the list is non-empty, so an empty reply
                            // leaves whatever banner is already shown.
                            if (!Kits.Empty.check(listBeenes)) {
                                getV().setBanner(listBeenes);
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),"onFail"+error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });


    }

    /**
     * Builds the two entry lists without a request: discover_self from logos and name, and
     * discover_third from logos2 and name2. It then passes both to the view in one call.
     */
    public void loadData() {
        ArrayList<DisCoverModel> discover_self=new ArrayList<>();
        ArrayList<DisCoverModel> discover_third=new ArrayList<>();
       // The loop is bounded by logos.length, so a shorter name array would throw
       // ArrayIndexOutOfBoundsException. Here there are 4 icons and 4 labels, and 1 of each in the
       // second group.
       for (int i =0;i<logos.length;i++){
           DisCoverModel disCoverModel=new DisCoverModel();
           disCoverModel.setLogo(logos[i]);
           disCoverModel.setName(name[i]);
           discover_self.add(disCoverModel);
       }
        for (int i =0;i<logos2.length;i++){
            DisCoverModel disCoverModel=new DisCoverModel();
            disCoverModel.setLogo(logos2[i]);
            disCoverModel.setName(name2[i]);
            discover_third.add(disCoverModel);
        }
        getV().setData(discover_self,discover_third);
    }

    /**
     * Logs into the shop service with the stored openid, nickname and head image, and opens the
     * shop on success.
     */
    public void LoginShop() {
        getV().showProgress();
        Map<String, String > map = new HashMap<>();
        map.put("act","login");
        map.put("type","0");
        map.put("openid",SpUtils.getOPenid());
        map.put("nickname",SpUtils.getNikeName());
        map.put("headimg",SpUtils.getHeadimg());
        String request_time = Kits.Date.getTime() ;
        // The shop service has its own signing routine and endpoint, and it takes no token or
        // version, unlike the platform calls.
        String sign = CommonUtil.getShopSign(request_time, map);
        Api.getShopGankService().shop_user(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),sign )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        getV().coloseProgress();
                        getV().jumpShop();

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the progress is closed and the error is only logged, so the
                        // user stays on this page without a message.
                        getV().coloseProgress();
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
