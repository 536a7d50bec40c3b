/*
 * The one-argument form uses the application context, so it works where no activity is at hand.
 */
package com.ralmeto.xsyg.kit;

import android.content.Context;
import android.widget.Toast;

import com.ralmeto.xsyg.global.App;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void show(String msg) {
        show(App.getContext(), msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
