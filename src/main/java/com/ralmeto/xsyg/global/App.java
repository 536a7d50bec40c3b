package com.ralmeto.xsyg.global;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;

/**
 * The application. Keeps its own context and one Gson for the whole app.
 */
public class App extends Application {

    private static Context context;
    public static final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        StyledDialog.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
