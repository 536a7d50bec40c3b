/*
 * Collects a review for an order: it loads the review attributes for a city id, shows one row per
 * attribute, and submits the filled values. initData reads bid, cid and orderid from the intent,
 * requests the attributes using cid, and sets up the list with refresh turned off; setData then
 * fills the list or shows the empty view. On submit, the adapter's string map and file map go to
 * the presenter only after every required attribute has a value. showProgress and coloseProgress
 * wrap a shared loading dialog.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.CommentStyleAdapter;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.ToastUtil;
import com.ralmeto.xsyg.mvp.model.AttrTypeModel;
import com.ralmeto.xsyg.mvp.present.PComment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentActivity extends XActivity<PComment> {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout xRecyclerContentLayout;


    private CommentStyleAdapter commentStyleAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // These extras match launch: "position" is the business id, "cityid" is the id used to
        // fetch attributes, and "orderid" is the order being reviewed.
        Intent intent=getIntent();
        bid = intent.getStringExtra("position");
        cid = intent.getStringExtra("cityid");
        orderid = intent.getStringExtra("orderid");

        // Requested before the adapter exists; the list is filled only when setData later receives
        // the attributes.
        getP().getAttr(cid);//获取属性列表

        xRecyclerContentLayout.getRecyclerView().verticalLayoutManager(context);
        if (commentStyleAdapter == null) {
            commentStyleAdapter = new CommentStyleAdapter(context);
            // Tag 1 from a row opens the camera through RxGalleryFinal; other tags are ignored
            // here.
            commentStyleAdapter.setRecItemClick(new RecyclerItemCallback<AttrTypeModel.ListBean, CommentStyleAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, AttrTypeModel.ListBean model, int tag, CommentStyleAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    switch (tag) {
                        case 1://打开相机
                            RxGalleryFinalApi.openZKCamera(context);
                            break;
                    }
                }
            });
        }
        xRecyclerContentLayout.getRecyclerView().setAdapter(commentStyleAdapter);

        xRecyclerContentLayout.errorView(View.inflate(context, R.layout.view_nodata, null));
        xRecyclerContentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        xRecyclerContentLayout.showLoading();
        // Pull-to-refresh is off, so the attributes are fetched only once, in initData above.
        xRecyclerContentLayout.getRecyclerView().setRefreshEnabled(false);
        xRecyclerContentLayout.getRecyclerView().horizontalDivider(R.color.bg_gray2, R.dimen.dp1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xrecy_comment;
    }

    @Override
    public PComment newP() {
        return new PComment();
    }

    public static void launch(Activity activity, String bid, String cid, String orderid) {
        Router.newIntent(activity)
                .to(CommentActivity.class)
                .putString("position", bid)
                .putString("cityid", cid)
                .putString("orderid", orderid)
                .launch();
    }

    private String bid, cid, orderid;

    @OnClick({R.id.back, R.id.submit,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit://提交
                // The adapter keeps both maps: the values entered in the rows and the files
                // picked, keyed by attribute.
                HashMap<String, String> map = commentStyleAdapter.getHashMap();
                HashMap<String, File> map_File = commentStyleAdapter.getHashMap_File();

                List<AttrTypeModel.ListBean> list = commentStyleAdapter.getDataSource();
                List<AttrTypeModel.ListBean> must_list = new ArrayList<>();

                // First pass: keep the attributes with is_must == 1 and give known input types a
                // display name for the prompt (2 is comment text, 5 is image, 4 is amount spent).
                // Any other required type keeps its existing show_name.
                for (int i = 0; i < list.size(); i++) {
                    int ismust = list.get(i).getIs_must();//必填性 1是必填
                    int type = list.get(i).getAttr_input_type();//属性输入类型

                    AttrTypeModel.ListBean listbean = list.get(i);
                    if (1 == ismust) {
                        must_list.add(listbean);
                        String showname;
                        if (2 == type) {
                            showname = "评论内容";
                            listbean.setShow_name(showname);
                        } else if (5 == type) {
                            showname = "图片";
                            listbean.setShow_name(showname);
                        } else if (4 == type) {
                            showname = "消费金额";
                            listbean.setShow_name(showname);
                        }
                    }
                }
                // Second pass: each value is looked up under "attr_<input type>_<sid>"; for
                // example, type 2 with sid 7 gives "attr_2_7". The first missing or empty value
                // shows a prompt and returns, so nothing is sent.
                for (AttrTypeModel.ListBean listBean :must_list ){
                    String showname=listBean.getShow_name();
                    String key = "attr_" + listBean.getAttr_input_type() + "_" + listBean.getSid();
                    String attr_value = map.get(key);
                    if (Kits.Empty.check(attr_value)) {
                        ToastUtil.show("请填写" + showname);
                        return;
                    }
                }

                // Reached only when every required key holds a value. Both maps go to the
                // presenter together with the three ids.
                getP().submit(bid, cid, orderid, map, map_File);
                break;
        }
    }

    /**
     * An empty attribute list shows the no-data error view. Otherwise the content is shown and the
     * adapter's data is replaced.
     */
    public void setData(List<AttrTypeModel.ListBean> attrs) {
        if (attrs.size() <= 0) {
            xRecyclerContentLayout.showError();
        } else {
            xRecyclerContentLayout.showContent();
            commentStyleAdapter.setData(attrs);
        }
    }

    /**
     * Opens the shared loading dialog; coloseProgress closes it.
     */
    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }
}
