/*
 * Tests the home tab, the city picker and the discover tab by launching the app through
 * SplashActivity, which fills the city database and then starts MainActivity. The device position
 * is controlled by locateIn: it grants location permissions, sets or clears the last known GPS
 * fix, and sets the city that the CityGeocoder shadow reports for any point. The Config annotation
 * applies that shadow to every test in the class. Further helpers find views by the text they
 * show, tap the banner page currently in view, and build the WebActivity a tap started so its
 * title and loaded address can be checked.
 */
package com.ralmeto.xsyg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.HomeDataModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LocationAddressActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MainActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SplashActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WebActivity;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.HomeFragment;
import com.ralmeto.xsyg.mvp.viewlayers.fragment.HomeLoveValue;
import com.ralmeto.xsyg.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4 and 12: the home tab (location, banners, statistics and their four pages), the city
 * picker, and the discover tab with its web pages.
 */
@Config(shadows = HomeCityDiscoverTest.CityGeocoder.class)
public class HomeCityDiscoverTest extends AppCase {

    /**
     * The device's geocoder, which finds every point in the city a test names (Robolectric's own
     * keeps its answers per instance, and the location stand-in makes its own).
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so it keeps the value the last locateIn call set until another call changes it;
         * null gives an address with no locality.
         */
        static String city;

        /**
         * Reporting the geocoder as present lets the app ask it for a city at all.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and the max are ignored: every point gives a single address whose
         * locality is the city under test.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    /** The app may read the location; the GPS knows a fix in this city, or none for null. */
    private static void locateIn(String city) {
        // The app gets location permissions, an enabled GPS provider, and a last known fix.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Any point would do, since CityGeocoder ignores the coordinates.
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null city leaves no last known fix, which is the case where the app reports that
        // locating failed.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, city == null ? null : fix);
        CityGeocoder.city = city;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app: the splash fills the city database and opens the main screen. */
    private static MainActivity launch() throws Exception {
        // The splash finishes once the city database is filled; the main screen is then built from
        // the intent the splash started, so its extras pass through.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitUntil(splash::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
    }

    /** The screen the activity started last, which must be of this class. */
    private static Intent next(Activity from, Class<?> screen) {
        // Reading the intent consumes it, and the assertion fails when the screen started a
        // different class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the location label of the tab shown and opens the city picker it starts. */
    private static LocationAddressActivity openPicker(MainActivity main) {
        // The click starts the picker, which is then built from that intent and set up.
        main.findViewById(R.id.location).performClick();
        return Robolectric.buildActivity(LocationAddressActivity.class, next(main, LocationAddressActivity.class)).setup().get();
    }

    /**
     * Takes a root view rather than an activity, so it can also read inside fragment pages and
     * dialogs.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The views under root that show this text, in layout order. */
    private static List<View> shown(View root, String text) {
        // Depth-first pre-order: a matching root comes before its children, so callers can use
        // get(0) or get(1) to pick an occurrence in layout order.
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    /** Taps the banner page in view. */
    private static void tapBanner(View root) {
        // The page in view is the child whose left edge equals the pager's scroll offset; pages
        // kept off screen are skipped, and if none matches nothing is tapped.
        ViewPager pager = (ViewPager) root.findViewById(R.id.widget_cycle_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /** Opens the web page the intent asks for and checks its title and address. */
    private static void assertWebPage(Intent intent, String title, String url) {
        // The page title is read from the decor view, and the address from the WebView shadow's
        // last loaded URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(title, text(web.getWindow().getDecorView(), R.id.title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void homeTabShowsTheCityTheBannersAndTheStatistics() throws Exception {
        // The consumer's number is read while their token is still current, because the next line
        // switches to the merchant.
        signUp("13800000001");
        String consumer = userSn();
        SpUtils.putToken(merchant());
        // As the merchant, a receipt of 30 is recorded for the consumer, and the merchant's name
        // and amount then appear on the home tab.
        call("plat_receipt", "act", "receipt", "username", consumer, "total_fee", "30");
        locateIn("广州市");
        MainActivity main = launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        View tab = home.getView();
        // The tab fills from several asynchronous requests, so it waits for the merchant name, the
        // user count, and two banner indicators.
        waitUntil(() -> shown(tab, "小店").size() > 0 && text(tab, R.id.user_count).length() > 0
                && ((ViewGroup) tab.findViewById(R.id.widget_cycle_indicator)).getChildCount() == 2);
        assertEquals("广州市", text(tab, R.id.location));
        // The city's ID is looked up in the database the splash filled, from the city name the
        // geocoder gave.
        assertEquals("440100", SpUtils.getCityID());
        assertEquals("30元 2人 6家", text(tab, R.id.total_consume) + " " + text(tab, R.id.user_count) + " " + text(tab, R.id.business_count));
        assertEquals(1, shown(tab, "30").size());

        FragmentManager pages = home.getChildFragmentManager();
        View[] page = {pages.findFragmentByTag("homelovevalue").getView(), pages.findFragmentByTag("homeconsumption").getView(),
                pages.findFragmentByTag("homedonation").getView(), pages.findFragmentByTag("homeincentive").getView()};
        int[] buttons = {R.id.love_value, R.id.consumption_statistics, R.id.donation_statistics, R.id.incentive_statistics};
        // The buttons are tapped from last to first, and after each tap only page i is shown; for
        // example, at i = 3 only the incentive page is visible.
        for (int i = 3; i >= 0; i--) {
            tab.findViewById(buttons[i]).performClick();
            idle();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, page[j].isShown());
            }
        }
        assertEquals("让利20% 112 106", text(page[0], R.id.name2) + " " + text(page[0], R.id.name2_1) + " " + text(page[0], R.id.name2_2));
        // The love value page hides its third row for the backend's data; setting one and then
        // three tiers below shows the rows again.
        assertEquals(View.GONE, page[0].findViewById(R.id.name3).getVisibility());
        assertEquals("让利30% 0.00元", text(page[1], R.id.name3) + " " + text(page[1], R.id.name3_1));
        assertEquals("128元 35600.00元", text(page[2], R.id.donate_no) + " " + text(page[2], R.id.total_donate));
        assertEquals("18800元 24000人", text(page[3], R.id.stimulate_yes) + " " + text(page[3], R.id.stimulate_num));
        // one tier, then three: the second and third rows show again
        HomeDataModel.BlockDetailBean.WorthBean tier = new HomeDataModel.BlockDetailBean.WorthBean();
        ((HomeLoveValue) pages.findFragmentByTag("homelovevalue")).setData(Collections.singletonList(tier));
        ((HomeLoveValue) pages.findFragmentByTag("homelovevalue")).setData(Arrays.asList(tier, tier, tier));
        assertTrue(page[0].findViewById(R.id.name2_1).isShown() && page[0].findViewById(R.id.name3_1).isShown());

        // The first banner opens the explanation page in WebActivity.
        tapBanner(tab);
        assertWebPage(next(main, WebActivity.class), "积分说明", Api.EXPLAIN);
    }

    @Test
    public void pickingACityShowsItOnTheHomeAndShopTabs() throws Exception {
        locateIn("广州市");
        MainActivity main = launch();
        LocationAddressActivity picker = openPicker(main);
        View list = picker.findViewById(R.id.indexableLayout);
        // a hot city and the located city; then the list, each city under its pinyin's letter
        assertEquals(2, shown(list, "广州市").size());
        // texts joins every shown text with a space, so the check covers the located city's header
        // and the order of the first letter groups.
        assertTrue(texts(list), texts(list).contains(" 当前城市 广州市 B 北京市 G "));
        // The second view showing this name is tapped; the pick closes the picker and saves both
        // name and ID.
        shown(list, "北京市").get(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("北京市 110100", SpUtils.getCity() + " " + SpUtils.getCityID());
        assertEquals("北京市", text(main.findViewById(R.id.fl), R.id.location));

        // The home tab's label is kept, so after the tab switch the test can show that it no
        // longer changes.
        TextView homeLocation = (TextView) main.findViewById(R.id.location);
        main.findViewById(R.id.shops).performClick();
        idle();
        // The shop tab opens already showing the city picked on the home tab.
        assertEquals("北京市", text(main.findViewById(R.id.fl), R.id.location));
        picker = openPicker(main);
        ((SearchView) picker.findViewById(R.id.search_edit_frame)).setQuery("沙", false);
        idle();
        shadowOf((ListView) picker.findViewById(R.id.search_list)).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals("长沙市 430100", SpUtils.getCity() + " " + SpUtils.getCityID());
        assertEquals("长沙市", text(main.findViewById(R.id.fl), R.id.location));
        // a tab that was left no longer follows the picked city
        assertEquals("北京市", homeLocation.getText().toString());
        // The shop tab's label is kept in the same way before switching back to home.
        TextView shopLocation = (TextView) main.findViewById(R.id.location);
        main.findViewById(R.id.home).performClick();
        idle();
        shown(openPicker(main).findViewById(R.id.indexableLayout), "北京市").get(1).performClick();
        // Picking on the home tab changes only the home label; the shop label keeps the city
        // picked there.
        assertEquals("北京市 长沙市", text(main.findViewById(R.id.fl), R.id.location) + " " + shopLocation.getText());
    }

    @Test
    public void discoverTabOpensItsPages() throws Exception {
        signUp("13800000001");
        MainActivity main = launch();
        main.findViewById(R.id.discover).performClick();
        View tab = main.findViewById(R.id.fl);
        // The banner indicators show once both banners have loaded; the first banner opens the
        // shop page.
        waitUntil(() -> ((ViewGroup) tab.findViewById(R.id.widget_cycle_indicator)).getChildCount() == 2);
        tapBanner(tab);
        assertWebPage(next(main, WebActivity.class), "商城", Api.SHOPURL);

        ((View) shown(tab, "天气").get(0).getParent()).performClick();
        assertWebPage(next(main, WebActivity.class), "天气", Api.WEATHER);
        ((View) shown(tab, "商城").get(0).getParent()).performClick();
        // The shop entry first shows a dialog and opens the page only after it has closed, so the
        // test waits for that.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertWebPage(next(main, WebActivity.class), "商城", Api.SHOPURL);
    }

    @Test
    public void shopEntryWithoutALoginOpensNothing() throws Exception {
        locateIn("广州市");
        MainActivity main = launch();
        main.findViewById(R.id.discover).performClick();
        idle();
        ((View) shown(main.findViewById(R.id.fl), "商城").get(0).getParent()).performClick();
        // Without a login the dialog also closes, but no screen is started.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLocatedCityOtherThanTheSavedOneIsOfferedInADialog() throws Exception {
        // A saved city that differs from the located one makes the app offer the switch instead of
        // changing the city itself.
        SpUtils.putCity("深圳市");
        SpUtils.putCityID("440300");
        locateIn("广州市");
        MainActivity main = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统定位您现在在广州市,是否切换到广州市?", shadowOf(dialog).getMessage());
        // Until the user answers, the tab keeps the saved city.
        assertEquals("深圳市", text(main.findViewById(R.id.fl), R.id.location));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("广州市", text(main.findViewById(R.id.fl), R.id.location));
        // Accepting saves the located city's ID as both the chosen city and the current city.
        assertEquals("440100 440100", SpUtils.getCityID() + " " + SpUtils.getCurrentCityID());
    }

    @Test
    public void withoutAFixTheHomeTabToastsAndThePickerOffersToRetry() throws Exception {
        // With no fix, locating fails: the home tab shows a toast and the picker asks for
        // permission.
        locateIn(null);
        MainActivity main = launch();
        assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
        LocationAddressActivity picker = openPicker(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(picker.getString(R.string.notifyMsg), shadowOf(dialog).getMessage());
        // The positive button sends the user to the app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(picker).getNextStartedActivity().getAction());
        View list = picker.findViewById(R.id.indexableLayout);

        // A fix is provided only now, so tapping the retry row must locate again and update the
        // picker, the saved city and the home tab.
        locateIn("广州市");
        shown(list, "定位失败,请点击重试").get(0).performClick();
        idle();
        assertEquals(2, shown(list, "广州市").size());
        assertEquals("广州市 440100", SpUtils.getCity() + " " + SpUtils.getCityID());
        assertEquals("广州市", text(main.findViewById(R.id.fl), R.id.location));
    }

    @Test
    public void searchWithoutAMatchSaysSoAndBackClosesTheSearchFirst() throws Exception {
        MainActivity main = launch();
        // The saved city is set after launch so that the picker opens with a known current city.
        SpUtils.putCity("广州市");
        LocationAddressActivity picker = openPicker(main);
        ((SearchView) picker.findViewById(R.id.search_edit_frame)).setQuery("纽约", false);
        // Idling lets the query filter run; a city with no match shows the empty result view.
        idle();
        assertTrue(picker.findViewById(R.id.no_result).isShown());
        // The first back press only closes the search list; the picker stays open until a city is
        // picked.
        picker.onBackPressed();
        idle();
        assertFalse(picker.findViewById(R.id.search_list).isShown());
        assertFalse(picker.isFinishing());
        shown(picker.findViewById(R.id.indexableLayout), "北京市").get(0).performClick();
        assertEquals("北京市 110100", SpUtils.getCity() + " " + SpUtils.getCityID());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aMerchantBannerOpensTheMerchant() throws Exception {
        MainActivity main = launch();
        View tab = main.findViewById(R.id.fl);
        waitUntil(() -> ((ViewGroup) tab.findViewById(R.id.widget_cycle_indicator)).getChildCount() == 2);
        ((ViewPager) tab.findViewById(R.id.widget_cycle_pager)).setCurrentItem(2, false);
        tapBanner(tab);
        // The merchant banner opens MerchantDetailActivity, and the test checks the position extra
        // it passes.
        assertEquals("1", next(main, MerchantDetailActivity.class).getStringExtra("position"));
    }
}
