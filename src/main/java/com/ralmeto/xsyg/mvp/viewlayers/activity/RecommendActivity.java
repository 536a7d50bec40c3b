package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.kit.SpUtils;

/**
 * The invitation code to hand to a new user, on the page of EditPhoneActivity: the backend takes
 * this account's phone number as the referrer on registration.
 */
public class RecommendActivity extends EditPhoneActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("推荐");
        mDesc.setText("邀请码：" + SpUtils.getPhone());
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(RecommendActivity.class).launch();
    }
}
