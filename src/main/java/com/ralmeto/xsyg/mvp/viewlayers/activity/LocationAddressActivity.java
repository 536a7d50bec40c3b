/*
 * City picker: an indexed list of cities with two header sections, hot cities and the current
 * location, plus a search fragment shown while the search box holds text. Choosing a city from the
 * list or from the hot header stores its name and id through SpUtils, posts a ChooseEvent on the
 * bus and closes the screen. initData sets up the list and asks the presenter for data. setData
 * then fills the list and headers and wires up the search box, and setLocation renames the
 * current-location entry. The back key first closes an open search before leaving the screen.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.adapter.CityAdapter;
import com.ralmeto.xsyg.adapter.CityHeaderAdapter;
import com.ralmeto.xsyg.adapter.CurrentCityHeaderAdapter;
import com.ralmeto.xsyg.adapter.HotCityAdapter;
import com.ralmeto.xsyg.event.ChooseEvent;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.AddressLocationModel;
import com.ralmeto.xsyg.mvp.model.CityEntity;
import com.ralmeto.xsyg.mvp.present.PLocationAddress;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class LocationAddressActivity extends XActivity<PLocationAddress> {

    @BindView(R.id.cacel)
    ImageView cacel;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @BindView(R.id.search_edit_frame)
    SearchView mSearchView;

    /**
     * Found in the layout by id; initSearch hides it, and it is shown only while the query has
     * non-blank text.
     */
    private SearchFragment mSearchFragment;
    private CityAdapter cityAdapter;
    private CurrentCityHeaderAdapter gpsHeaderAdapter;
    private CityHeaderAdapter mHotCityAdapter;
    /**
     * Holds exactly one entry, the current-location header item; setLocation and the header click
     * rename index 0, so the list must not be empty.
     */
    private List<CityEntity> gpsCity;
    @BindView(R.id.progress)
    FrameLayout mProgressBar;


    @Override
    public void initData(Bundle savedInstanceState) {
        mSearchFragment = (SearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityAdapter(this);
        indexableLayout.setAdapter(cityAdapter);
        indexableLayout.setCompareMode(0);
        indexableLayout.setOverlayStyle_Center();
        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // The city id is stored as a string by appending it to an empty string.
                SpUtils.putCity(entity.getName());
                SpUtils.putCityID(entity.getId()+"");
                // The name and id are saved before the event is posted and the screen closes.
                BusProvider.getBus().post(new ChooseEvent());
                finish();
            }
        });
        cityAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
            }
        });

        gpsCity = new ArrayList<>();
        // SpUtils.getCity must not return null here, since length() is called on its result.
        String city = SpUtils.getCity();
        // A saved city is shown straight away; otherwise a placeholder is shown and the presenter
        // starts locating, and setLocation can later replace that placeholder name.
        if(city.length()>0){
            gpsCity.add(new CityEntity(city));
        }else {
            gpsCity.add(new CityEntity("定位中..."));
            getP().iniLocation();
        }
        // City data is requested in both cases; the list and headers are built only when it
        // reaches setData.
        getP().loadData();
    }


    public RxPermissions getPermissions() {
        // Exposes the base class's RxPermissions instance publicly, for code outside this
        // activity.
        return getRxPermissions();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_address_location;
    }

    @Override
    public PLocationAddress newP() {
        return new PLocationAddress();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(LocationAddressActivity.class)
                .launch();
    }


    @OnClick({R.id.cacel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cacel:
                finish();
                break;
            default:
                break;
        }
    }

    public void setData(AddressLocationModel addressLocationModel) {
        List<CityEntity> mDatas = addressLocationModel.getCity_list();

            // Indexing runs before the callback; only when it has finished does the search
            // fragment get the same city list and the progress overlay hide.
            cityAdapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
                @Override
                public void onFinished(List<EntityWrapper<CityEntity>> datas) {

                    mSearchFragment.bindDatas(mDatas);
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        //添加热门城市索引
        List<ArrayList<CityEntity>> lists = new ArrayList<>();
        // The header adapter takes a list of rows; here it holds a single row, the hot-city list.
        lists.add(addressLocationModel.getHot_list());
        mHotCityAdapter = new CityHeaderAdapter("热", "热门城市", lists,this);
        mHotCityAdapter.setItemHeaderChildClickListener(new CityHeaderAdapter.ItemHeaderChildClickListener() {
            @Override
            public void onItemClick(int position, CityEntity model, int tag, HotCityAdapter.VH holder) {
                // Same save, post and finish sequence as a click on a list item.
                SpUtils.putCity(model.getName());
                SpUtils.putCityID(model.getId()+"");
                BusProvider.getBus().post(new ChooseEvent());
                finish();
            }
        });
        indexableLayout.addHeaderAdapter(mHotCityAdapter);
        //添加当前城市索引
        gpsHeaderAdapter = new CurrentCityHeaderAdapter("定", "当前城市", gpsCity,this);
        gpsHeaderAdapter.setItemHeaderChildClickListener(new CurrentCityHeaderAdapter.ItemHeaderChildClickListener() {
            @Override
            public void onItemClick(CityEntity model) {
                // Tapping the current-location entry resets its name to a placeholder and starts
                // locating again.
                gpsCity.get(0).setName("定位中");
                gpsHeaderAdapter.notifyDataSetChanged();
                getP().iniLocation();
            }
        });
        indexableLayout.addHeaderAdapter(gpsHeaderAdapter);

        // initSearch hides the search fragment and attaches the query listener; it runs after the
        // list and headers are set up.
        initSearch();
    }

    public void setLocation(String city){
        // Only entry 0 exists, so the new name replaces the placeholder or the earlier city, and
        // the header is redrawn.
        gpsCity.get(0).setName(city);
        gpsHeaderAdapter.notifyDataSetChanged();
    }

    private void initSearch() {
        //初始化时隐藏搜索列表
        getSupportFragmentManager().beginTransaction()
                .hide(mSearchFragment)
                .commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Blank or whitespace-only text hides the results; the isHidden checks skip the
                // transaction when the fragment is already in the wanted state.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden())
                        getSupportFragmentManager()
                                .beginTransaction()
                                .show(mSearchFragment)
                                .commit();
                } else {
                    if (!mSearchFragment.isHidden())
                        getSupportFragmentManager()
                                .beginTransaction()
                                .hide(mSearchFragment)
                                .commit();
                }
                // The query is passed on even when blank, so the fragment always holds the latest
                // text.
                mSearchFragment.bindQueryText(newText);
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (!mSearchFragment.isHidden()) {
            // The query is cleared without submitting and the fragment hidden, so the first back
            // press closes the search and only a later press leaves the screen.
            mSearchView.setQuery(null, false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mSearchFragment)
                    .commit();
        } else {
            super.onBackPressed();
        }
    }

    public void showMissingPermissionDialog() {
        // The first button opens this app's system settings page; the second does nothing further.
        StyledDialog.buildIosAlert("提示", CommonUtil.getString(R.string.notifyMsg), new MyDialogListener() {
            @Override
            public void onFirst() {
                startAppSettings();
            }

            @Override
            public void onSecond() {

            }
        }).show();

    }
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's entry on the application details screen.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
