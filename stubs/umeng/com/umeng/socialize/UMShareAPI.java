/*
 * Stand-in for com.umeng.socialize.UMShareAPI, written from its callers: turns the result of the
 * share chooser into the waiting listener's onResult or onCancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    static final int REQUEST_CODE = 4001;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    UMShareListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(null);
        } else {
            listener.onCancel(null);
        }
        listener = null;
    }
}
