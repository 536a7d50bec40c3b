/*
 * Keeps the open progress dialog in a static field. show dismisses any earlier dialog before
 * opening the next, and close forgets it, so repeated calls to show never stack dialogs.
 */
package com.ralmeto.xsyg.kit;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time for the whole app.
 */
public class LoadingUtil {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        close();
        dialog = ProgressDialog.show(context, null, "加载中...");
    }

    public static void close() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
