/*
 * Saves one user field, named by the caller, through the user endpoint. On success it shows a
 * fixed toast, closes the edit screen and posts a RefreshEvent on the bus for any subscribers.
 */
package com.ralmeto.xsyg.mvp.present;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralmeto.xsyg.event.RefreshEvent;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.EditEmailORNickNameActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PEditEmailORNikName extends XPresent<EditEmailORNickNameActivity> {

    /**
     * keyname becomes the parameter name and valaue its value, so the caller chooses the field. If
     * keyname were act, it would replace the action put just before it.
     */
    public void submitData(String keyname,String valaue) {
        Map<String, String > map = new HashMap<>();
        map.put("act","edit");
        map.put(keyname,valaue);
        String request_time = Kits.Date.getTime() ;
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().platUser(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext())+"" )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        // The toast text is fixed and is not taken from the reply.
                        ToastUtil.show("修改成功");
                        getV().finish();
                        // The event is posted after finish and carries no arguments, so listeners
                        // get only a signal to refresh.
                        BusProvider.getBus().post(new RefreshEvent());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }
}
