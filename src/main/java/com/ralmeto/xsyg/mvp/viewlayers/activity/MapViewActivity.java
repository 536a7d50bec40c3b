package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.MerchantModel;
import com.ralmeto.xsyg.mvp.present.PMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the merchant map: no map engine is available, so the merchants around the saved
 * location are listed by name with their coordinates instead of drawn as markers on a map.
 */
public class MapViewActivity extends XActivity<PMapView> {

    @BindView(R.id.merchant_list)
    ListView mMerchantList;

    @Override
    public void initData(Bundle savedInstanceState) {
        String latitude = SpUtils.getLatitude();
        String longitude = SpUtils.getLongitude();
        // Before any location is saved the merchants are looked up around 0,0.
        getP().loadData(Kits.Empty.check(latitude) ? 0 : Double.parseDouble(latitude),
                Kits.Empty.check(longitude) ? 0 : Double.parseDouble(longitude),
                getIntent().getStringExtra("cid"));
    }

    /**
     * One row per merchant: its name, then its latitude and longitude.
     */
    public void showMerchantData(List<MerchantModel> list) {
        List<String> rows = new ArrayList<>();
        for (MerchantModel model : list) {
            rows.add(model.getStore_name() + "\n" + model.getLatitude() + ", " + model.getLongitude());
        }
        mMerchantList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_view;
    }

    @Override
    public PMapView newP() {
        return new PMapView();
    }

    public static void launch(Activity activity, String cid) {
        Router.newIntent(activity).to(MapViewActivity.class).putString("cid", cid).launch();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        finish();
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }
}
