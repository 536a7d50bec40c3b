/*
 * Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity, written from its callers: the
 * screen WeChat returns to after a share. Shares here go through the system's chooser, which
 * reports to UMShareAPI, so this screen has nothing to hand on and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
