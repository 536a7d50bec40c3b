package com.ralmeto.xsyg;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.Kits;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.LoginModel;
import com.ralmeto.xsyg.net.Api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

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
        String token = App.gson.fromJson(Codec.BASE64.getFromBase64(CommonUtil.URLDecoded(data)), LoginModel.class)
                .getUserinfo().getToken();
        SpUtils.putToken(token);
        return token;
    }
}
