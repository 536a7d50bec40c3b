/*
 * Shows a vertical list of all categories, with a back control and an entry to the search screen.
 * initData sets up the list and then asks the PAllClassifyPresent presenter to load data. setData
 * is the entry through which a loaded AllClassifyModel's category list reaches the adapter.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.ClassifyAdapter;
import com.ralmeto.xsyg.mvp.model.AllClassifyModel;
import com.ralmeto.xsyg.mvp.present.PAllClassifyPresent;

public class AllClassifyActivity extends XActivity<PAllClassifyPresent> {

    private ClassifyAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerview)
    XRecyclerContentLayout recyclerview;



    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerview.getRecyclerView().verticalLayoutManager(context);
        // The adapter is created only once, so a repeated initData reuses the existing instance
        // and its items.
        if (adapter == null) {
            adapter = new ClassifyAdapter(context);
        }
        recyclerview.getRecyclerView().setAdapter(adapter);
        // Pull-to-refresh is switched off, and the list is filled by the loadData call below.
        recyclerview.getRecyclerView().setRefreshEnabled(false);
        recyclerview.getRecyclerView().horizontalDivider(R.color.bg_gray, R.dimen.dp4);
        // Loading is started last, after the adapter is attached, so results have somewhere to go.
        getP().loadData();
    }

    public void setData(AllClassifyModel model){
        // Before initData has created the adapter, the model is ignored. Otherwise its category
        // list is handed to addData.
        if (adapter!=null){
            adapter.addData(model.getCategory_list());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_classify;
    }

    @Override
    public PAllClassifyPresent newP() {
        return new PAllClassifyPresent();
    }

    public static  void launch(Activity activity){
        Router.newIntent(activity).to(AllClassifyActivity.class).launch();
    }

    @OnClick({R.id.iv_back,R.id.search})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.search:
                SearchActivity.launch(context);
                break;
            default:
                break;
        }
    }
}
