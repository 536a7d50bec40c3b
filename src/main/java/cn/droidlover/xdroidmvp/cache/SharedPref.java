package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store, on SharedPreferences.
 */
public class SharedPref {

    private static final String NAME = "shared_pref";

    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences per name, so every instance reads and writes the same
     * store.
     */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
