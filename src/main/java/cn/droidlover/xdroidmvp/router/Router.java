/*
 * A fluent builder around one Intent: newIntent keeps the starting activity, to sets the target
 * class, the put methods add extras, and launch starts the target from that activity.
 */
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Opens a screen: Router.newIntent(from).to(X.class).putString(key, value)...launch().
 */
public class Router {

    private final Activity from;
    private final Intent intent = new Intent();

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        // Calling to again replaces the target; an extra put under a key already used replaces the
        // earlier value.
        intent.setClass(from, to);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putStringArrayList(String key, ArrayList<String> value) {
        intent.putStringArrayListExtra(key, value);
        return this;
    }

    public void launch() {
        from.startActivity(intent);
    }
}
