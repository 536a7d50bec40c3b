/*
 * Shows a fixed title and one line of text, the phone number read from SpUtils, with a back button
 * that closes the screen. RecommendActivity extends it and overrides initData to put other text in
 * the same two views.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.SpUtils;

/**
 * The phone number bound to this account, as the profile cached it.
 */
public class EditPhoneActivity extends XActivity {

    /**
     * Left package-private so that RecommendActivity, in the same package, can write to these
     * views; making them private would break that subclass.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("手机号");
        mDesc.setText(SpUtils.getPhone());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(EditPhoneActivity.class).launch();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
