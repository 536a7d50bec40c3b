/*
 * Startup screen that shows the splash layout and asks its presenter to load addresses.
 * nextActivity opens the main screen and finishes this one, so pressing back does not return here.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.mvp.present.PSPlash;

public class SplashActivity extends XActivity<PSPlash> {

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadAddress();
    }

    public void nextActivity() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.splashscreen;
    }

    @Override
    public PSPlash newP() {
        return new PSPlash();
    }
}
