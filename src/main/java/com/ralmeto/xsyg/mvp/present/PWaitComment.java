/*
 * Loads orders of type "2" page by page for WaitCommentActivity. The server groups orders into
 * outer entries, each holding its own list. The presenter flattens all inner lists of one page
 * into a single list kept as a field, and passes it to the view with the page number and total
 * page count. Requests use the same signed-map scheme as the other presenters, and replies are
 * URL-decoded, Base64-decoded and parsed with Gson.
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
import com.ralmeto.xsyg.mvp.viewlayers.activity.WaitCommentActivity;
import com.ralmeto.xsyg.net.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PWaitComment extends XPresent<WaitCommentActivity>
{
    /**
     * The same list object is handed to the view on every reply. If the view keeps this reference,
     * the next reply empties and refills it.
     */
    List<MineSpendingModel.ListBeanX.ListBean> lists = new ArrayList<>();
    public void loadData(int page)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_list");
        map.put("type", "2");
        map.put("page", page);
        String dateline = Kits.Date.getTime();
        String sign = CommonUtil.getSign(dateline, map);
        Api.getGankService().plat_order(dateline, CommonUtil.toURLEncoded(CommonUtil.encodeData(map)), sign, SpUtils.getToken(), Kits.Package.getVersionCode(App.getContext()) + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
                        MineSpendingModel mineSpendingModel = App.gson.fromJson(json, MineSpendingModel.class);
                        if (mineSpendingModel != null) {
                            List<MineSpendingModel.ListBeanX> listBeanXES = mineSpendingModel.getList();
                            // The view replaces its rows with page 1 and appends later pages,
                            // so it gets this page's rows alone.
                            lists.clear();
                            for (int i = 0; i < listBeanXES.size(); i++)
                            {
                                MineSpendingModel.ListBeanX listBeanX = listBeanXES.get(i);
                                // Appends each group's orders in group order. For example, two
                                // groups holding 3 and 2 orders give a flat list of 5: the first
                                // group's 3, then the second group's 2.
                                lists.addAll(listBeanX.getList());
                            }
                            getV().setData(lists, page, mineSpendingModel.getTotal_page());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtil.show(App.getContext(), error.getMessage());
                        XLog.e("onFail", error.toString());
                    }
                });
    }

}
