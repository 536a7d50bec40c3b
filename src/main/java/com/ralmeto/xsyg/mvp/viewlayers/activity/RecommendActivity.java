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
 * The invitation code to hand to a new user: the backend takes this account's phone
 * number as the referrer on registration.
 */
public class RecommendActivity extends XActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("推荐");
        mDesc.setText("邀请码：" + SpUtils.getPhone());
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
        Router.newIntent(activity).to(RecommendActivity.class).launch();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
