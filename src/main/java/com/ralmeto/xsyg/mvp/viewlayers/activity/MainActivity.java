/*
 * Hosts four bottom tabs: a RadioGroup picks which fragment from FragmentFactory fills the R.id.fl
 * container. initData shows tab 0 and only then attaches the change listener. The listener maps
 * each radio id to a tab index, calls changeTab to swap the fragment and recolours the status bar.
 * mCurShowFragmentIndex records the index last shown, and no presenter is used.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.global.FragmentFactory;
import com.ralmeto.xsyg.kit.CommonUtil;

public class MainActivity extends XActivity{

    @BindView(R.id.home)
    RadioButton home;
    @BindView(R.id.shops)
    RadioButton shops;
    @BindView(R.id.discover)
    RadioButton discover;
    @BindView(R.id.mine)
    RadioButton mine;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Index of the tab whose fragment was last put in R.id.fl. It starts at 0 to match the home
     * tab checked in initData.
     */
    int mCurShowFragmentIndex = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Home is checked before the listener is set, so this check fires no callback. The first
        // fragment is therefore added by the explicit replace below rather than through changeTab.
        radioGroup.check(R.id.home);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, FragmentFactory.create(mCurShowFragmentIndex)).commit();

        radioGroup.setOnCheckedChangeListener(new GuidCheckedChangeListennetr());
    }

    /**
     * Maps each of the four radio ids to index 0–3. Any other id changes nothing.
     */
    private class GuidCheckedChangeListennetr implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.home:
                    changeTab(0);
                    setStatusBarTintResource(R.color.colorPrimary,true);
                    break;
                case R.id.shops:
                    changeTab(1);
                    setStatusBarTintResource(R.color.colorPrimary,true);
                    break;
                case R.id.discover:
                    changeTab(2);
                    setStatusBarTintResource(R.color.colorPrimary,true);
                    break;
                case R.id.mine:
                    // 状态栏背景
                    setStatusBarTintResource(CommonUtil.getDrawable(R.mipmap.beijing),false);
                    changeTab(3);
                    break;
            }
        }
    }

    /**
     * Replaces whatever fragment sits in R.id.fl with FragmentFactory.create(tabItem), using a
     * fresh transaction. For 0–3 the switch stores the same value in mCurShowFragmentIndex. For
     * any other value the index keeps its old value while the replace still runs.
     */
    private void changeTab(int tabItem) {
        FragmentTransaction transaction;

        transaction = getSupportFragmentManager().beginTransaction();

        switch (tabItem) {
            case 0:
                mCurShowFragmentIndex = 0;
                break;
            case 1:
                mCurShowFragmentIndex = 1;
                break;
            case 2:
                mCurShowFragmentIndex = 2;
                break;
            case 3:
                mCurShowFragmentIndex = 3;
                break;
        }

        transaction.replace(R.id.fl, FragmentFactory.create(tabItem));
        transaction.commit();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newP() {
        // Returning null means this screen has no presenter, so getP() is not used here.
        return null;
    }


    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MainActivity.class).launch();
    }

}
