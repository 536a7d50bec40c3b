/*
 * Sends the user's feedback text to the platform feedback endpoint with the usual signed, encoded
 * parameters. It shows progress during the request and closes the screen once the request
 * succeeds.
 */
package com.ralmeto.xsyg.mvp.present;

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
import com.ralmeto.xsyg.mvp.viewlayers.activity.EditFeedBacnActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PEditFeedBack extends XPresent<EditFeedBacnActivity> {

  /**
   * edit_content is sent as it is under content. Empty text is not rejected here, so any check
   * must happen in the activity before this call.
   */
  public  void submit(String edit_content) {
      getV().showProgress();
        Map<String, String > map = new HashMap<>();
        map.put("act","feedback");
        map.put("content",edit_content);
        String request_time = Kits.Date.getTime() ;
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().plat_feedback(request_time, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext())+"" )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        getV().coloseProgress();
                        // The toast shows the message carried in the reply, and then the screen
                        // finishes.
                        ToastUtil.show(mode_Data.getErrorMsg());
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure progress is closed but the screen stays open, so the entered
                        // text remains for another try.
                        getV().coloseProgress();
                        ToastUtil.show(App.getContext(),error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
