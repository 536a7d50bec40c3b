/*
 * Passes error messages straight to Android's Log at error level.
 */
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

/**
 * The app's log.
 */
public class XLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
