/*
 * Loads pages of comments for one business and hands each parsed page to the comment list
 * fragment. It uses the same signed request and the same URL-decode, Base64-decode and Gson parse
 * path as the other presenters.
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
import com.ralmeto.xsyg.mvp.model.CommentListModel;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.CommentListFragment;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;

public class PCommentFragment extends XPresent<CommentListFragment> {
    /**
     * page is final so the callback can return it together with the total page count from the
     * reply.
     */
    public void loadData(final int page, String bid) {
        Map<String, String> map = new HashMap<>();
        map.put("act","getlist");
        map.put("bid",bid);
        // The page number is sent as a string because every request parameter lives in a String
        // map.
        map.put("page", page+"");
        String request_time = Kits.Date.getTime();
        String sign = CommonUtil.getSign(request_time, map);
        Api.getGankService().getCommenttList(request_time,CommonUtil.toURLEncoded(CommonUtil.encodeData(map)),sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext())+"" )
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode_Data) {
                        String str = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(mode_Data.data));
                        // A new Gson instance is used here instead of App.gson. The null check
                        // covers an empty reply, which Gson parses to null.
                        CommentListModel commentListModel=new Gson().fromJson(str, CommentListModel.class);
                        if (commentListModel != null) {
                            getV().showData(commentListModel,page,commentListModel.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure is shown as a toast that starts with onFail followed by the
                        // error message. The fragment itself is not told.
                        ToastUtil.show(App.getContext(),"onFail"+error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
