/*
 * Presenter for the location and address screen: it restores a cached city list from preferences
 * and runs a single high-accuracy AMap location fix once location permissions are granted.
 * loadData decodes the stored string (URL-decode, then Base64, then Gson) into an
 * AddressLocationModel and hands it to the view. iniLocation builds a client with this presenter
 * as its listener and starts locating only after the view's permission request reports success.
 * onLocationChanged then writes city, city ID, latitude and longitude to preferences, posts a
 * ChooseEvent on the bus and updates the view's location text.
 */
package com.ralmeto.xsyg.mvp.present;

import android.Manifest;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralmeto.xsyg.event.ChooseEvent;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.AddressLocationModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LocationAddressActivity;

import io.reactivex.functions.Consumer;

public class PLocationAddress extends XPresent<LocationAddressActivity> implements AMapLocationListener{

    /**
     * Requested together in iniLocation; the subscriber receives one Boolean for the whole set
     * rather than one per permission.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };




    /**
     * Holds the last city data decoded by loadData; it stays null until a decode yields a non-null
     * model.
     */
    private AddressLocationModel addressLocationModel;

    public void loadData() {
        String cityData = SpUtils.getCityBaseData();
        // An empty stored string skips decoding entirely, so the view gets no data on a first run.
        if(cityData.length()>0) {
            // Reverses the stored form: the preference value is URL-decoded first, and the result
            // is Base64-decoded into JSON.
            String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(cityData));
            addressLocationModel = App.gson.fromJson(json , AddressLocationModel.class);
            // Gson returns null for empty JSON input, so this check keeps setData from receiving
            // null.
            if (addressLocationModel!=null){
                getV().setData(addressLocationModel);
            }
        }
    }


    /**
     * Each call creates a new client, held only in this local variable and in the permission
     * subscriber that starts it.
     */
    public void iniLocation() {
        //初始化client
        final AMapLocationClient mlocationClient = new AMapLocationClient(App.getContext());
        //设置定位回调监听
        mlocationClient.setLocationListener(this);

        //初始化定位参数
        final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        // Address data is required so that getCity() on the result is filled in, which every
        // branch of onLocationChanged that saves data depends on.
        mLocationOption.setNeedAddress(true);

        //设置定位模式为 AMapLocationMode.Height_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置只定位一次
        mLocationOption.setOnceLocation(true);

        //允许模拟位置
        mLocationOption.setMockEnable(true);
        //关闭Wi-Fi主动扫描
        mLocationOption.setWifiActiveScan(false);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        // Locating starts only after the permission result arrives; on denial only a toast is
        // shown and onLocationChanged is never reached.
        getV().getPermissions().request(needPermissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {//权限请求成功

                    //启动定位
                    mlocationClient.startLocation();

                } else {

                    Toast.makeText(App.getContext(),"取消权限", Toast.LENGTH_SHORT).show();
                }


            }

        });

    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            // AMap reports success as error code 0; any other code is treated as missing
            // permission, so the view shows the permission dialog and a tap-to-retry message.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功，保存定位信息
                SpUtils.putCity(""+amapLocation.getCity());
                // The city ID is looked up from the city name and stored twice, as the city ID
                // here and as the current city ID below.
                SpUtils.putCityID(""+CommonUtil.searchSQL(amapLocation.getCity()));
                SpUtils.putLatitude(""+amapLocation.getLatitude());
                SpUtils.putLongitude(""+amapLocation.getLongitude());
                SpUtils.putCurrentCityID(""+CommonUtil.searchSQL(amapLocation.getCity()));
                // The event is posted only after all preference writes, so subscribers that read
                // preferences see the new city and coordinates.
                BusProvider.getBus().post(new ChooseEvent());

                getV().setLocation(amapLocation.getCity());


            } else {
                //提示没权限 自动弹出权限dialog
                getV().showMissingPermissionDialog();
                getV().setLocation("定位失败,请点击重试");

            }
        }
    }
}
