/*
 * Drives the app under Robolectric. The splash screen must finish itself and start MainActivity
 * whether or not the backend answers, and store the city list only when it does. The main screen
 * must put each tab's fragment, with a built view, into the container R.id.fl after its radio
 * button is clicked.
 */
package com.ralmeto.xsyg;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MainActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SplashActivity;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.DiscoverFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.HomeFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.MineFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the splash loads the regions into the city database and opens the main screen,
 * whose four tabs each show their fragment.
 */
public class StartTest extends AppCase {

    /**
     * Polls with waitUntil until the splash has asked to start an activity. A lambda cannot assign
     * a local variable, so the one-element array carries the intent out of it.
     */
    private Intent nextFromSplash() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        final ShadowActivity shadow = shadowOf(splash);
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        // Checked after the start, so a splash that opens the next screen but stays alive fails
        // the test.
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void splashStoresTheCitiesAndOpensTheMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), nextFromSplash().getComponent().getClassName());
        // searchSQL gives the stored id of a city name. The id is there only because the splash
        // loaded the regions; with the backend down, the same lookup gives 0 in the next test.
        assertEquals(440300, CommonUtil.searchSQL("深圳市"));
    }

    @Test
    public void splashMovesOnWithTheBackendDown() throws Exception {
        // The restart sits in finally, so tests that run after this one find the backend on port
        // 8765 again even when an assertion fails.
        Backend.stop();
        try {
            assertEquals(MainActivity.class.getName(), nextFromSplash().getComponent().getClassName());
            assertEquals(0, CommonUtil.searchSQL("深圳市"));
        } finally {
            Backend.start(8765);
        }
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The two arrays are matched by index: clicking buttons[i] must show tabs[i].
        Class<?>[] tabs = {ShopFragment.class, DiscoverFragment.class, MineFragment.class, HomeFragment.class};
        int[] buttons = {R.id.shops, R.id.discover, R.id.mine, R.id.home};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(buttons[i])).performClick();
            // Idling the main looper runs the work the click posted. Without it, findFragmentById
            // could still return the previous tab's fragment.
            shadowOf(main.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl);
            assertEquals(tabs[i], shown.getClass());
            // A non-null view shows the fragment got as far as creating its view, not only being
            // added.
            assertNotEquals(null, shown.getView());
        }
    }
}
