package com.ralmeto.xsyg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import io.reactivex.Flowable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.BaseModel;
import com.ralmeto.xsyg.mvp.model.LoginModel;
import com.ralmeto.xsyg.net.Api;
import com.ralmeto.xsyg.widget.wheelview.WheelView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh backend stand-in on the app's address for each test, and a wait
 * that runs the main looper while the app's requests are answered on the io thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @Before
    public void startBackend() throws Exception {
        Backend.start(8765);
    }

    @After
    public void stopBackend() {
        // lets ButterKnife's click guard re-arm, or the next test's clicks would be dropped
        shadowOf(Looper.getMainLooper()).idle();
        Backend.stop();
    }

    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Registers this phone through the app's Api, with the SMS code the stand-in sent, as the
     * register screen does, and keeps the new user's token as the logged-in one.
     */
    protected static String signUp(String phone) {
        Map<String, String> sms = new HashMap<>();
        sms.put("act", "sendsms");
        sms.put("send_scene", "1");
        sms.put("mobile", phone);
        String time = Kits.Date.getTime();
        Api.getGankService().getAuthCode(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(sms)),
                CommonUtil.getSign(time, sms), "", "1").blockingFirst();
        Map<String, String> register = new HashMap<>(sms);
        register.put("act", "register");
        register.put("authcode", Backend.smsCode(phone));
        register.put("referrer_sn", "");
        register.put("register_type", "1");
        String data = Api.getGankService().platUser(time, CommonUtil.toURLEncoded(CommonUtil.encodeData(register)),
                CommonUtil.getSign(time, register), "", "1").blockingFirst().data;
        LoginModel.UserinfoBean user = App.gson.fromJson(Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(data)),
                LoginModel.class).getUserinfo();
        SpUtils.putToken(user.getToken());
        SpUtils.putOPenid(user.getOpenid());
        return user.getToken();
    }

    /**
     * Calls a service method of the app's Api as the logged-in user, with the given request map, as
     * the presenters do; gives the decoded payload, null for none.
     */
    protected static JsonObject call(String method, String... keysAndValues) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        String time = Kits.Date.getTime(), sign = CommonUtil.getSign(time, map), token = SpUtils.getToken();
        String data = CommonUtil.toURLEncoded(CommonUtil.encodeData(map));
        BaseModel model = method.equals("plat_comment")
                ? Api.getGankService().plat_comment(Api.stringToMultipartBodyParts(new ArrayList<>(), time, data, token, "1", sign)).blockingFirst()
                : (BaseModel) ((Flowable<?>) Api.GankService.class.getMethod(method, String.class, String.class, String.class,
                String.class, String.class).invoke(Api.getGankService(), time, data, sign, token, "1")).blockingFirst();
        assertFalse(model.getErrorMsg(), model.isBizError());
        String json = Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(model.data));
        return json.isEmpty() ? null : new JsonParser().parse(json).getAsJsonObject();
    }

    protected static String userSn() throws Exception {
        return call("platUser", "act", "userinfo").getAsJsonObject("userinfo").get("user_sn").getAsString();
    }

    /** Signs up the merchant "小店" through its application; gives its token. */
    protected static String merchant() throws Exception {
        String token = signUp("13900000009");
        call("platUser", "act", "apply_business", "store_name", "小店", "cid", "11");
        return token;
    }

    protected static String bidOf(String storeName) throws Exception {
        return call("getMerchantList", "act", "getlist", "q", storeName).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("bid").getAsString();
    }

    /**
     * Lets the screens use the camera. FileProvider keeps the cache folder of the first test that
     * shared a file, and each test has a folder of its own: forget it.
     */
    protected static void grantCamera() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Answers the scan screen's picture request with a picture of the QR image at this address. */
    protected static void scanQr(Activity scan, String address) throws Exception {
        Bitmap picture;
        try (InputStream image = new URL(address).openStream()) {
            picture = BitmapFactory.decodeStream(image);
        }
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picture));
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Builds the screen the given one started last, set up as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void toastIs(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static View popup(Activity a, int view) {
        click(a, view);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks a day in the date popup: today, or the same day a year earlier. */
    protected static void pickDay(Activity a, boolean lastYear) {
        View popup = popup(a, R.id.choose_date);
        Calendar today = Calendar.getInstance();
        ((WheelView) popup.findViewById(R.id.year)).setCurrentItem(lastYear ? 9 : 10);
        ((WheelView) popup.findViewById(R.id.month)).setCurrentItem(today.get(Calendar.MONTH));
        ((WheelView) popup.findViewById(R.id.day)).setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        popup.findViewById(R.id.btnConfirm).performClick();
    }

    protected static RecyclerView list(Activity a, int id) {
        return ((XRecyclerContentLayout) a.findViewById(id)).getRecyclerView();
    }

    /** The texts of the rows the list shows. */
    protected static List<String> rows(Activity a, int id) {
        RecyclerView list = list(a, id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    protected static List<String> rows(Activity a) {
        return rows(a, R.id.recyclerview);
    }

    /** The texts the view shows, each followed by a space. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /** Row i of the list shows each of the texts. */
    protected static void rowHas(Activity a, int i, String... parts) {
        for (String part : parts) {
            assertTrue(rows(a).toString(), rows(a).get(i).contains(part));
        }
    }

    protected static boolean showsNoData(Activity a) {
        return ((XRecyclerContentLayout) a.findViewById(R.id.recyclerview)).getErrorView().getVisibility() == View.VISIBLE;
    }
}
