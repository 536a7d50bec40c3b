/*
 * Runs the app end to end under Robolectric and prints what its main screen shows. It starts
 * Backend, builds the activity named by the package's launcher intent, and runs the main looper
 * until that activity starts another one. It then builds the started activity and idles about a
 * second more. Finally it prints the text of every shown, non-empty TextView in view-tree order
 * and stops Backend.
 */
package com.ralmeto.xsyg;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part. Starts the backend stand-in, launches the app
 * through its launcher intent, lets the splash finish and prints the texts the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Backend.main(new String[0]);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launcher intent's component, so whatever the manifest declares
        // as launcher is used; asSubclass throws ClassCastException if it is not an Activity.
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher)
                .setup().get());
        Intent next;
        // The loop ends only once the splash has started an activity; each pass runs queued
        // main-looper tasks, then sleeps so work on other threads can post back.
        while ((next = splash.getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        View main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next)
                .setup().get().getWindow().getDecorView();
        // Forty passes of 25 ms give the main screen about one second to load before its tree is
        // read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        print(main);
        Backend.stop();
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
