/*
 * Robolectric tests for the shop browsing screens run against a local backend that already holds
 * merchants such as 老街火锅 and 阿婆小吃. Screens are read through shown, a depth-first walk that
 * collects the non-empty texts of visible text views. tap clicks the innermost touchable view
 * showing a text, and menu and highlighted drive the dropdown popups through the application's
 * latest popup window. expect retries a list check through waitUntil and, on timeout, asserts
 * again so the failure shows both lists. Helpers create shops and reviews through backend calls,
 * switching the stored token between owner and customer. Tests that stop the backend restart it on
 * port 8765 in finally.
 */
package com.ralmeto.xsyg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.SearchBarModel;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ClassifyDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MainActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MediaPreviewActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantDetailActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.NearByMerchantActivity;
import com.ralmeto.xsyg.widget.DropdownPopupController;
import com.ralmeto.xsyg.widget.DropdownPopupController.EMenuType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 to 11: the shops tab, all categories, a category's merchants with their menus, nearby
 * merchants and the map, search, the merchant page and the photo viewer.
 */
public class ShopJobsTest extends AppCase {

    /**
     * The text a list shows instead of rows when it has nothing or fails to load; tapping it
     * reloads the list.
     */
    private static final String NO_DATA = "暂无数据，点击重新加载";

    /** The texts shown under view (none while it is not there), of the text views with this id (0: all). */
    private static List<String> shown(View view, int id) {
        List<String> out = new ArrayList<>();
        // A view counts only when it is visible, a TextView, matches the id (or id is 0) and has
        // text. Children of a hidden view also fail isShown, so a hidden subtree adds nothing.
        if (view != null && view.isShown() && view instanceof TextView && (id == 0 || view.getId() == id)
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop condition also serves as the ViewGroup check, so leaves and null end the
        // recursion. Parents come before children, which keeps texts in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    private static List<String> names(Activity a) {
        // Merchant name texts anywhere in the window, top to bottom.
        return shown(a.getWindow().getDecorView(), R.id.merchant_name);
    }

    private static void expect(List<String> expected, Callable<List<String>> actual) throws Exception {
        try {
            // If waitUntil gives up with an AssertionError, the catch asserts once more, so the
            // message shows the expected list and the last actual one.
            waitUntil(() -> expected.equals(actual.call()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.call());
        }
    }

    /** Taps a view and lets the main thread run what the tap posted (ButterKnife's re-enabling of clicks too). */
    private static void click(View view) {
        view.performClick();
        shadowOf(view.getContext().getMainLooper()).idle();
    }

    /** Taps the innermost tappable view showing this text. */
    private static void tap(View root, String text) {
        // getTouchables lists each parent before its children, and a parent's shown texts include
        // its children's. Scanning from the end therefore hits the innermost view first rather
        // than an enclosing container.
        List<View> views = root.getTouchables();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (shown(views.get(i), 0).contains(text)) {
                click(views.get(i));
                return;
            }
        }
        fail("nothing shows " + text);
    }

    /** Opens a menu of the list header, once its data is there, and taps its entries. */
    private static void menu(Activity a, int tab, String... entries) throws Exception {
        // The click sits inside the wait and repeats on each retry, because a tab opens no popup
        // until its menu data has loaded.
        waitUntil(() -> {
            click(a.findViewById(tab));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        // Entries are tapped in order on the latest popup, such as a category then its
        // sub-category, or filter options then the confirm button.
        for (String entry : entries) {
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        }
    }

    /** The texts the latest popup shows in the theme colour: the highlighted items of a menu. */
    private static List<String> highlighted() {
        // Idling first lets the popup finish drawing its selection colours.
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // a list view can name a row twice among its touchables
        for (View view : new LinkedHashSet<>(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getTouchables())) {
            // Only touchable text views drawn in them_color count, so unselected rows in other
            // colours are left out.
            if (view instanceof TextView && ((TextView) view).getCurrentTextColor() == CommonUtil.getColor(R.color.them_color)) {
                out.addAll(shown(view, 0));
            }
        }
        return out;
    }

    /** The shops tab of the main screen, location allowed for the home tab it starts on. */
    private static View shopTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The shops tab swaps its fragment into the fl container, and the view of that fragment is
        // returned.
        click(main.findViewById(R.id.shops));
        return main.getSupportFragmentManager().findFragmentById(R.id.fl).getView();
    }

    private static Activity activityOf(View view) {
        return (Activity) view.getContext();
    }

    /** New shops opened by a merchant user (13900000001), approved on arrival; the bid of the last. */
    private static String openShops(String... names) throws Exception {
        // Every name is applied for by the same merchant account, which stays logged in
        // afterwards.
        signUp("13900000001");
        for (String name : names) {
            // Every shop gets the same city, county, address, business, hours and summary; the
            // merchant page test reads these fields back.
            call("platUser", "act", "apply_business", "store_name", name, "city", "440100", "county", "440106",
                    "address", "体育西路1号", "main_business", "家常小炒", "business_hours", "09:00-21:00", "summary", "三十个座位");
        }
        return bidOf(names[names.length - 1]);
    }

    /** A review of the shop of 13900000001 by 13900000002 for each text, each after a receipt; the reviewer is logged in. */
    private static void review(String... texts) throws Exception {
        // owner is the token that openShops left logged in; signUp then switches to the customer.
        String owner = SpUtils.getToken(), customer = signUp("13900000002");
        for (String text : texts) {
            SpUtils.putToken(owner);
            // Each review gets its own receipt, so the customer has a fresh order to comment on.
            call("plat_receipt", "act", "receipt", "username", "13900000002", "total_fee", "50");
            SpUtils.putToken(customer);
            // The first order in the first group of the type 2 list is the one the comment is
            // attached to.
            String order = call("plat_order", "act", "order_list", "type", "2").getAsJsonArray("list").get(0)
                    .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("order_no").getAsString();
            call("plat_comment", "act", "comment", "order_no", order, "attr_1_1", "4", "attr_2_4", text);
        }
    }

    /**
     * Six new shops are opened on top of the backend's merchants, so the list needs paging to
     * reach the last of them.
     */
    @Test
    public void shopsTabShowsCategoriesRecommendedAndPagesTheMerchants() throws Exception {
        openShops("新店1", "新店2", "新店3", "新店4", "新店5", "新店6");
        View tab = shopTab();
        expect(Arrays.asList("美食", "休闲娱乐", "丽人", "酒店", "全部"), () -> shown(tab.findViewById(R.id.gridView), R.id.item_name));
        expect(Arrays.asList("老街火锅", "阿婆小吃", "丝艺美发"), () -> shown(tab.findViewById(R.id.horizontalView), R.id.item_name));
        RecyclerView list = ((XRecyclerContentLayout) tab.findViewById(R.id.recyclerview)).getRecyclerView();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling to the end on each retry lets the list load further pages. The last three
        // texts should be the two newest shops and the footer.
        expect(Arrays.asList("新店5", "新店6", "没有更多了"), () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            List<String> texts = shown(list, 0);
            return texts.subList(Math.max(0, texts.size() - 3), texts.size());
        });
        tap(list, "新店6");
        // Tapping a merchant row starts the merchant page.
        assertEquals(MerchantDetailActivity.class.getName(), shadowOf(activityOf(tab)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allCategoriesOpenThePickedCategorysMerchants() throws Exception {
        View tab = shopTab();
        waitUntil(() -> shown(tab.findViewById(R.id.gridView), 0).contains("全部"));
        tap(tab.findViewById(R.id.gridView), "全部");
        // Tapping 全部 opens a screen listing every category; picking one opens that category's
        // merchants.
        Activity all = follow(activityOf(tab)).get();
        expect(Arrays.asList("美食", "休闲娱乐", "丽人", "酒店", "汽车服务"), () -> shown(all.getWindow().getDecorView(), R.id.item_text));
        tap(all.getWindow().getDecorView(), "汽车服务");
        Activity cars = follow(all).get();
        expect(Collections.singletonList("安途洗车"), () -> names(cars));
    }

    @Test
    public void categoryMerchantsFollowEveryMenuChange() throws Exception {
        // The district entries picked below come from the area menu for this stored city.
        SpUtils.putCityID("440100");
        View tab = shopTab();
        waitUntil(() -> shown(tab.findViewById(R.id.gridView), 0).contains("美食"));
        tap(tab.findViewById(R.id.gridView), "美食");
        Activity food = follow(activityOf(tab)).get();
        expect(Arrays.asList("老街火锅", "阿婆小吃"), () -> names(food));
        // Sorting by lowest spend per head reverses the two food merchants.
        menu(food, R.id.sore, "人均最低");
        expect(Arrays.asList("阿婆小吃", "老街火锅"), () -> names(food));
        menu(food, R.id.nearby, "天河区");
        expect(Collections.singletonList("老街火锅"), () -> names(food));
        menu(food, R.id.all, "休闲娱乐");
        // Switching the category to leisure while a food-area district is set leaves nothing,
        // until the district changes next.
        expect(Collections.singletonList(NO_DATA), () -> shown(food.findViewById(R.id.recyclerview), 0));
        menu(food, R.id.nearby, "海珠区");
        expect(Collections.singletonList("星光KTV"), () -> names(food));
        menu(food, R.id.filtrate, "24小时营业", "确定");
        expect(Collections.singletonList("星光KTV"), () -> names(food));
        // Picking 可外卖 adds it to the 24-hour filter already chosen, and the two together match
        // nothing.
        menu(food, R.id.filtrate, "可外卖", "确定");
        expect(Collections.singletonList(NO_DATA), () -> shown(food.findViewById(R.id.recyclerview), 0));
        // The first four header texts are the current category, district and sort, while the
        // filter tab keeps its own label.
        assertEquals(Arrays.asList("休闲娱乐", "海珠区", "人均最低", "筛选"), shown(food.getWindow().getDecorView(), 0).subList(0, 4));
    }

    @Test
    public void nearbyMerchantsWithTheirMenusAndTheMap() throws Exception {
        SpUtils.putCityID("440100");
        View tab = shopTab();
        waitUntil(() -> shown(tab, R.id.more).contains("更多"));
        tap(tab, "更多");
        Activity nearby = follow(activityOf(tab)).get();
        // Nearby lists every merchant, across categories and cities.
        expect(Arrays.asList("老街火锅", "阿婆小吃", "星光KTV", "丝艺美发", "安途洗车"), () -> names(nearby));
        menu(nearby, R.id.filtrate, "停车位", "确定");
        expect(Arrays.asList("老街火锅", "丝艺美发", "安途洗车"), () -> names(nearby));
        menu(nearby, R.id.sore, "好评优先");
        expect(Arrays.asList("丝艺美发", "老街火锅", "安途洗车"), () -> names(nearby));
        // A two-level category pick: the parent first, then its child.
        menu(nearby, R.id.all, "美食", "火锅");
        expect(Collections.singletonList("老街火锅"), () -> names(nearby));
        click(nearby.findViewById(R.id.dingwei));
        Activity map = follow(nearby).get();
        // The map lists each merchant as its name and coordinates on two lines.
        expect(Arrays.asList("老街火锅\n23.1291, 113.3240", "阿婆小吃\n23.1253, 113.2644", "星光KTV\n23.1066, 113.2701",
                "丝艺美发\n22.5333, 113.9304", "安途洗车\n39.9219, 116.4436"), () -> shown(map.getWindow().getDecorView(), android.R.id.text1));
    }

    @Test
    public void menusHighlightTheCurrentItemsTheyAreGivenAndFilterReportsEachConfirm() throws Exception {
        // The search bar data is fetched and parsed directly, so the controllers can be shown
        // without a list screen.
        SearchBarModel bar = App.gson.fromJson(call("getMerchantList", "act", "searchBar", "cid", "", "city", "440100",
                "city_local", "440100"), SearchBarModel.class);
        Activity a = Robolectric.setupActivity(Activity.class);
        TextView tab = new TextView(a);
        a.setContentView(tab);
        List<SearchBarModel.CatListBean.ListBean> cats = bar.getCat_list().getList();
        // cats.get(2) and its second child are passed as the current items, and both should come
        // out highlighted.
        new DropdownPopupController(a, EMenuType.CATEGORY_TWO, cats, tab, cats.get(2), cats.get(2).getSon().get(1), null).show(tab);
        assertEquals(Arrays.asList("休闲娱乐", "电影院"), highlighted());
        List<SearchBarModel.AreaListBean.ListBeanX> areas = bar.getArea_list().getList();
        new DropdownPopupController(a, EMenuType.AREA_TWO, areas, tab, areas.get(3), null, null).show(tab);
        assertEquals(Collections.singletonList("天河区"), highlighted());
        List<SearchBarModel.OrderListBean.ListBeanXX> sorts = bar.getOrder_list().getList();
        // sorts.get(3) is passed as the current sort and is the only highlighted entry.
        new DropdownPopupController(a, EMenuType.ORDER_ONE, tab, sorts, sorts.get(3), null).show(tab);
        assertEquals(Collections.singletonList("人均最低"), highlighted());

        List<String> confirmed = new ArrayList<>();
        DropdownPopupController filter = new DropdownPopupController(a, EMenuType.Filter, tab, bar.getFiltrate_list().getList(), null);
        // Records the total size of the two lists handed over on each confirm, plus the name of
        // the first chosen entry.
        filter.setFiltrateListener((data, data2) -> confirmed.add(data.size() + data2.size() + " " + data.get(0).getName()));
        filter.show(tab);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "免费WiFi");
        tap(pop, "确定");
        // pop is tapped again after reopening, relying on the controller showing the same content
        // view. The earlier choice is still reported on the second confirm.
        filter.show(tab);
        tap(pop, "确定");
        assertEquals(Arrays.asList("1 免费WiFi", "1 免费WiFi"), confirmed);
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndClearsIt() throws Exception {
        // Another account adds searches, and 火锅 twice, which makes it rank above 美发 among the hot
        // words.
        signUp("13900000009");
        for (String words : new String[]{"美发", "火锅", "火锅"}) {
            call("getSearchHistory", "act", "addsearch", "cid", "", "words", words);
        }
        // The searching user is a new account, so its own history starts empty.
        signUp("13900000008");
        View tab = shopTab();
        click(tab.findViewById(R.id.search));
        ActivityController<Activity> controller = follow(activityOf(tab));
        Activity search = controller.get();
        expect(Arrays.asList("火锅", "美发"), () -> shown(search.findViewById(R.id.hot_words), 0));
        assertEquals(Collections.emptyList(), shown(search.findViewById(R.id.history_words), 0));
        ((SearchView) search.findViewById(R.id.search)).setQuery("理发", true);
        Activity none = follow(search).get();
        expect(Collections.singletonList(NO_DATA), () -> shown(none.findViewById(R.id.recyclerview), 0));
        ((SearchView) search.findViewById(R.id.search)).setQuery("小吃", true);
        Activity found = follow(search).get();
        expect(Collections.singletonList("阿婆小吃"), () -> names(found));
        tap(search.findViewById(R.id.hot_words), "火锅");
        Activity found2 = follow(search).get();
        expect(Collections.singletonList("老街火锅"), () -> names(found2));
        // Pausing and resuming the search screen makes it show the history added by the three
        // searches, newest first.
        controller.pause().resume();
        expect(Arrays.asList("火锅", "小吃", "理发"), () -> shown(search.findViewById(R.id.history_words), 0));
        click(search.findViewById(R.id.clear));
        toastIs("删除成功");
        assertEquals(Collections.emptyList(), shown(search.findViewById(R.id.history_words), 0));
        // Clearing empties only this user's history; the hot list built from the other account
        // keeps its two words.
        assertEquals(0, call("getSearchHistory", "act", "getlist").getAsJsonArray("list").size());
        assertEquals(2, call("getSearchHistory", "act", "hotlist").getAsJsonArray("list").size());
    }

    @Test
    public void merchantPageShowsDetailsReviewsAndInfoCollectsAndShares() throws Exception {
        String bid = openShops("味道小馆");
        review("很好吃", "服务周到");
        Activity from = Robolectric.setupActivity(Activity.class);
        MerchantDetailActivity.launch(from, bid);
        Activity page = follow(from).get();
        View root = page.getWindow().getDecorView();
        expect(Arrays.asList("服务周到", "很好吃"), () -> shown(root, R.id.comment_content));
        // 2人 reflects the two reviews; the address joins the city and district names to the
        // street.
        assertEquals(Arrays.asList("味道小馆", "家常小炒", "2人", "广州市天河区体育西路1号"), Arrays.asList(shown(root, R.id.shop_name).get(0),
                shown(root, R.id.shop_desc).get(0), shown(root, R.id.comment_count).get(0), shown(root, R.id.address).get(0)));
        // The info tab shows the shop's hours and summary and lists other merchants by item_name.
        tap(root, "商家信息");
        expect(Arrays.asList("09:00-21:00", "三十个座位", "老街火锅", "阿婆小吃", "丝艺美发"), () -> {
            List<String> texts = shown(root, R.id.shop_hours);
            texts.addAll(shown(root, R.id.merchant_desc));
            texts.addAll(shown(root, R.id.item_name));
            return texts;
        });

        // collect toggles: the first tap adds the shop to the backend's list, the second removes
        // it.
        click(page.findViewById(R.id.collect));
        toastIs("收藏成功");
        assertEquals(bid, call("plat_collect", "act", "getlist").getAsJsonArray("list").get(0).getAsJsonObject().get("bid").getAsString());
        click(page.findViewById(R.id.collect));
        toastIs("已取消收藏");
        assertEquals(0, call("plat_collect", "act", "getlist").getAsJsonArray("list").size());

        click(page.findViewById(R.id.transpond));
        // Sharing starts a chooser for a result, wrapping a plain text send; an OK result from it
        // brings the success toast.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.address));
        // The first item in the address dialog gives this toast for the new shop instead of
        // starting a map.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("暂无商家位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantAddressOpensTheInstalledMapApp() throws Exception {
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        // Installing a package with this name in the shadow package manager lets the address
        // dialog hand off to that app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        Activity from = Robolectric.setupActivity(Activity.class);
        MerchantDetailActivity.launch(from, "1");
        Activity page = follow(from).get();
        expect(Collections.singletonList("老街火锅"), () -> shown(page.getWindow().getDecorView(), R.id.shop_name));
        click(page.findViewById(R.id.address));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The started intent uses that app's URI scheme.
        assertEquals("androidamap", shadowOf(page).getNextStartedActivity().getScheme());
    }

    @Test
    public void collectingWithoutLoginIsRefused() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        MerchantDetailActivity.launch(from, "1");
        Activity page = follow(from).get();
        expect(Collections.singletonList("老街火锅"), () -> shown(page.getWindow().getDecorView(), R.id.shop_name));
        click(page.findViewById(R.id.collect));
        toastIs("onFail请先登录");
    }

    @Test
    public void listsShowTheirErrorViewWithTheBackendDownAndReloadOnATap() throws Exception {
        // Stopping the backend before the screens open makes each first load fail.
        Backend.stop();
        Activity from = Robolectric.setupActivity(Activity.class);
        ClassifyDetailActivity.launch(from, "1", "");
        Activity food = follow(from).get();
        try {
            expect(Collections.singletonList(NO_DATA), () -> shown(food.findViewById(R.id.recyclerview), 0));
            // With no menu data loaded, tapping a header tab toasts instead of opening a popup.
            click(food.findViewById(R.id.all));
            assertEquals("分类数据暂无", ShadowToast.getTextOfLatestToast());
            Activity nearby = Robolectric.setupActivity(NearByMerchantActivity.class);
            // The nearby screen's failed load shows an onFail toast, which has to appear before
            // its tab is tapped.
            waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("onFail"));
            click(nearby.findViewById(R.id.sore));
            assertEquals("分类数据暂无", ShadowToast.getTextOfLatestToast());
            View tab = shopTab();
            expect(Collections.singletonList(NO_DATA), () -> shown(tab.findViewById(R.id.recyclerview), 0));
        } finally {
            Backend.start(8765);
        }
        // With the backend back up, tapping the no-data text reloads the category list.
        tap(food.findViewById(R.id.recyclerview), NO_DATA);
        expect(Arrays.asList("老街火锅", "阿婆小吃"), () -> names(food));
    }

    @Test
    public void photoViewerPagesThroughItsPhotos() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Three paths, with the viewer starting on index 1.
        MediaPreviewActivity.launch(from, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")), 1);
        ViewPager pager = follow(from).get().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(pager.getContext().getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Opened with no extras, the viewer's adapter has no pages.
        ViewPager none = Robolectric.setupActivity(MediaPreviewActivity.class).findViewById(R.id.view_pager);
        assertEquals(0, none.getAdapter().getCount());
    }
}
