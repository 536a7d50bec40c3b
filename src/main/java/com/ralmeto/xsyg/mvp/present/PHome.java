package com.ralmeto.xsyg.mvp.present;

import android.Manifest;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BannerResult;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.HomeDataModel;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.HomeFragment;
import com.ralmeto.xsyg.net.Api;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AMapLocationListener so that the client built in iniLocation reports its fix back to
 * onLocationChanged here.
 */
public class PHome extends XPresent<HomeFragment> implements AMapLocationListener {

    // 需要进行检测的权限数组
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Requests the banner list for position "1" and passes it to setBanner.
     */
    public void loadBanner(){

        Map<String, String> params = new HashMap<>();
        params.put("act", "getlist");
        params.put("position", "1");
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, params);

        Api.getGankService()
                .plat_banner(
                        dateline,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)),
                        sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        String bannerJsonString = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));

                        BannerResult detail = App.gson.fromJson(bannerJsonString , BannerResult.class);
                        if (detail != null){
                            List<BannerResult.ListBean> listBeenes = detail.getList();
                            // An empty or missing list is skipped, so the view keeps whatever
                            // banners it already shows.
                            if (!Kits.Empty.check(listBeenes)){
                                getV().setBanner(listBeenes);
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),"onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /**
     * Requests act "stats" with no other params and hands the whole parsed HomeDataModel to
     * setHomeDATA.
     */
    public void loadData(){
        Map<String, String> params = new HashMap<>();
        params.put("act", "stats");

        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, params);

        Api.getGankService()
                .plat_stats(
                        dateline,
                        CommonUtil.toURLEncoded(CommonUtil.encodeData(params)),
                        sign,
                        SpUtils.getToken(),
                        Kits.Package.getVersionCode(App.getContext()) + ""
                )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        String homeJsonString = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(baseModel.data));

                        HomeDataModel detail = App.gson.fromJson(homeJsonString , HomeDataModel.class);
                        if (detail != null){
                            getV().setHomeDATA(detail);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),"onFail" + error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

    /*
    初始化定位
     */
    public void iniLocation() {
        //初始化定位
        final AMapLocationClient mlocationClient = new AMapLocationClient(App.getContext());
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(true);

        mLocationOption.setWifiActiveScan(false);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        // Location starts only once the coarse and fine permissions are granted; the client is
        // fully configured above first so startLocation uses those options, and with once-location
        // set each grant yields a single fix.
        getV().getPermissions().request(needPermissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    mlocationClient.startLocation();
                } else {
                    // A refusal only shows a toast; no location is requested.
                    Toast.makeText(App.getContext(),"取消权限",Toast.LENGTH_SHORT) .show();
                }
            }
        });

    }

    /***
     * 定位回调
     * **/
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        //回调信息不为空时，提取当前位置所在区域xx市xx区
        if (amapLocation != null) {
            // An error code of 0 is the success case; any other value only shows a toast.
            if(amapLocation.getErrorCode() == 0){
                // The current city id is looked up from the city name on every fix and stored,
                // even when the saved city is kept.
                SpUtils.putCurrentCityID(""+ CommonUtil.searchSQL(amapLocation.getCity()));

                String cityId = SpUtils.getCityID();
                // An empty saved city id means no city has been saved yet, so the located city is
                // saved directly without asking.
                if (cityId.length() > 0){
                    // When a saved city differs from the located one, the view shows a dialog with
                    // the fix instead of overwriting it; matching ids need no action.
                    if (!SpUtils.getCurrentCityID().equals(cityId)){
                        getV().showMissingPermissionDialog(amapLocation);
                    }
                } else {
                    saveCity(amapLocation);
                }
            } else {
                Toast.makeText(App.getContext(),"获取位置失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the city name, its id, the latitude and the longitude as strings, then passes the fix
     * to the view. It is public, so it can also be called with the fix handed to
     * showMissingPermissionDialog.
     */
    public void saveCity(AMapLocation amapLocation) {
        SpUtils.putCity(""+amapLocation.getCity());
        // The id comes from the same searchSQL lookup as the current city id, so after saving, the
        // two compare equal for that city.
        SpUtils.putCityID(""+CommonUtil.searchSQL(amapLocation.getCity()));
        SpUtils.putLatitude(""+amapLocation.getLatitude());
        SpUtils.putLongitude(""+amapLocation.getLongitude());
        getV().setLocation(amapLocation);
    }
}
