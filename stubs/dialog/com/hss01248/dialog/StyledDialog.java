/*
 * Stand-in for com.hss01248.dialog.StyledDialog, written from its callers: confirm alerts and a
 * bottom item list on the framework's AlertDialog. Callers pass no context, so the dialogs open
 * over the activity in front, which init (called once from the Application) keeps track of.
 */
package com.hss01248.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

public class StyledDialog {

    private static Activity current;

    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }
        });
    }

    public static Dialog buildIosAlert(CharSequence title, CharSequence msg, final MyDialogListener listener) {
        return new AlertDialog.Builder(current)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFirst();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSecond();
                    }
                })
                .create();
    }

    public static Dialog buildMdAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        // In this stub the Material alert is the same framework AlertDialog as the iOS one, unlike
        // the library, which draws the two styles differently.
        return buildIosAlert(title, msg, listener);
    }

    /**
     * A list of words at the bottom of the screen, with one button under it.
     */
    public static Dialog buildBottomItemDialog(List<String> words, String bottomTxt, final MyItemDialogListener listener) {
        final CharSequence[] items = words.toArray(new CharSequence[0]);
        Dialog dialog = new AlertDialog.Builder(current)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemClick(items[which], which);
                    }
                })
                .setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onBottomBtnClick();
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
