/*
 * Drives the account screens of the app under Robolectric against the backend that AppCase starts
 * fresh for each test, checking what each screen shows, the toasts it raises for bad input and the
 * screen it starts next. Most tests first register a phone through signUp, which keeps the new
 * user's token in SpUtils, then set up an activity, type into its fields, click, and wait for a
 * toast or a state change. Results are checked on screen and also through me(), which asks the
 * backend for the user it holds for the current token. Tests that act as two users switch between
 * them by putting the other token into SpUtils, because both call and the screens' own requests
 * read it from there.
 */
package com.ralmeto.xsyg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import com.ralmeto.xsyg.event.RefreshEvent;
import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.widget.InfoDialog;
import com.ralmeto.xsyg.widget.ViewDialog;
import com.ralmeto.xsyg.mvp.model.UserInfoData;
import com.ralmeto.xsyg.mvp.viewlayers.activity.AboutActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BuyVipActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.CertificationActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.EditUserInfoActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.FeedBackActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.GiftSplittingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.LoginActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MainActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MessageActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineCollectActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.RegisterActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13 to 18, 32 and 33: the mine tab, login, register, pay password, profile, certification,
 * settings and about.
 */
public class AccountJobsTest extends AppCase {

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call reads the next
     * start and a second call for the same start fails; with no start at all, getComponent throws.
     */
    private static String startedBy(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Picks the album (item 0) or the camera (item 1) in the list the screen shows, and answers
     * the picture it asks for.
     */
    private static void answerPicture(Activity a, int item) throws Exception {
        // The latest dialog must be the screen's chooser list; idling the looper runs the item's
        // click handler, which starts the album or camera request.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(a.getMainLooper()).idle();
        if (item == 0) {
            // For the album, the screen starts a picker activity; it is built here, and the
            // request that picker started in turn is answered with a file Uri.
            Activity picker = follow(a).get();
            // Three arbitrary bytes give the temporary file some content; the test only checks
            // that an address comes back, not the image.
            File photo = File.createTempFile("album", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        } else {
            // For the camera, the screen expects the picture at RxGalleryFinalApi.fileImagePath,
            // so the test writes the file there itself and answers the screen's own request with
            // RESULT_OK and no data.
            Files.write(RxGalleryFinalApi.fileImagePath.toPath(), new byte[]{4, 5, 6});
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        }
        // Idling again delivers the result to the screen so it starts the upload; callers then
        // wait for the toast or the new address.
        shadowOf(a.getMainLooper()).idle();
    }

    /** The logged-in user as the backend keeps it. */
    private static UserInfoData.UserinfoBean me() throws Exception {
        // call returns the decoded payload as a JsonObject, which Gson maps onto UserInfoData as
        // the app's own model does.
        return App.gson.fromJson(call("platUser", "act", "userinfo"), UserInfoData.class).getUserinfo();
    }

    /**
     * setupActivity runs the activity up to resumed; clicking R.id.mine then switches MainActivity
     * to the mine tab, whose user data loads asynchronously.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.mine);
        return main;
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() throws Exception {
        // The new user's number is read back from the backend, because it is assigned there and
        // the tab must show it as the user name.
        signUp("13800000001");
        String sn = me().getUser_sn();
        MainActivity main = mineTab();
        // The tab fills its fields after the io thread answers, so the test polls instead of
        // reading at once.
        waitUntil(() -> sn.equals(text(main, R.id.user_name)));
        assertEquals(View.GONE, main.findViewById(R.id.no_logoin).getVisibility());
        assertEquals("0分", text(main, R.id.red_integral));
        assertEquals("未提交认证", ((TextView) main.findViewById(R.id.certification_tv)).getHint());
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i], for
        // example R.id.ll_vip at index 6 starts BuyVipActivity.
        int[] entries = {R.id.setting, R.id.about, R.id.edit_user_info, R.id.certification, R.id.mien_collect,
                R.id.message, R.id.ll_vip, R.id.help_feedback};
        Class<?>[] screens = {SettingActivity.class, AboutActivity.class, EditUserInfoActivity.class,
                CertificationActivity.class, MineCollectActivity.class, MessageActivity.class, BuyVipActivity.class,
                FeedBackActivity.class};
        // Each click is followed straight away by startedBy, which consumes that intent, so every
        // iteration reads the start its own click made.
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), startedBy(main));
        }
        // A new user has no pay password, so this entry raises a toast and starts nothing.
        click(main, R.id.gift_splitting);
        toastIs("您还未设置支付密码,请在设置界面设置支付密码");
    }

    @Test
    public void loginBySmsCodeFromTheMineTab() throws Exception {
        signUp("13800000001");
        // An empty token makes the app treat the user as logged out while the account stays on the
        // backend for the later login.
        SpUtils.putToken("");
        // A controller is kept so that the later pause and resume make the tab reload with the
        // token the login stores.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.mine);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.no_logoin).getVisibility());
        // Opening the mine tab without a token already starts LoginActivity; that start is built
        // here, and the explicit login button below must start the same screen again.
        LoginActivity login = (LoginActivity) follow(main.get()).get();
        click(main.get(), R.id.logoin);
        assertEquals(LoginActivity.class.getName(), startedBy(main.get()));
        click(login, R.id.get_authcode);
        toastIs("请输入手机号");
        type(login, R.id.user_name, "13800000001");
        click(login, R.id.get_authcode);
        toastIs("验证码发送成功");
        String code = Backend.smsCode("13800000001");
        // The wrong code always differs from the real one: if the backend sent "000000" the test
        // types "111111", and for any other code it types "000000".
        type(login, R.id.authcode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.confirm);
        toastIs("验证码错误");
        type(login, R.id.authcode, code);
        click(login, R.id.confirm);
        waitUntil(login::isFinishing);
        // Resuming MainActivity reloads the user with the new token; the name then changes
        // asynchronously, hence the wait.
        main.pause().resume();
        String sn = me().getUser_sn();
        waitUntil(() -> sn.equals(text(main.get(), R.id.user_name)));
    }

    @Test
    public void loginScreenConfirmAndRegisterButtonsAnswer() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.user_name, "13800000001");
        // A phone without a code is refused on the client before any request is sent.
        click(login, R.id.confirm);
        toastIs("请输入验证码");
        click(login, R.id.register);
        assertEquals(RegisterActivity.class.getName(), startedBy(login));
        // Opening the register screen also closes login, so a second login screen is set up to
        // test the back button.
        assertTrue(login.isFinishing());
        login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.back);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithAScannedInvitationCode() throws Exception {
        signUp("13800000002");
        UserInfoData.UserinfoBean inviter = me();
        String sn = inviter.getUser_sn();
        // Clearing the token makes the registration run as a new visitor while the inviter stays
        // on the backend.
        SpUtils.putToken("");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity register = (RegisterActivity) follow(login).get();
        // A ten-digit phone is refused; the eleven-digit one below is accepted.
        type(register, R.id.phone, "1380000000");
        click(register, R.id.get_authcode);
        toastIs("请输入正确手机号");
        type(register, R.id.phone, "13800000003");
        click(register, R.id.get_authcode);
        toastIs("验证码已发送");
        // The scanner needs the camera, and grantCamera also resets FileProvider's cached roots
        // for this test.
        grantCamera();
        click(register, R.id.scan);
        Activity scan = follow(register).get();
        // The inviter's QR image is fetched from the backend and handed to the scan screen as a
        // bitmap; the screen decodes it and returns the code to the register screen.
        scanQr(scan, inviter.getQrcode());
        shadowOf(scan.getMainLooper()).idle();
        assertEquals(sn, text(register, R.id.invitation_code));
        type(register, R.id.authcode, Backend.smsCode("13800000003"));
        // The agreement box starts ticked here; the next test shows that one click unticks it.
        click(register, R.id.next_step);
        waitUntil(register::isFinishing);
        toastIs("注册成功");
        // Registration stores the new user's token, so me() now reports the new phone rather than
        // the inviter's.
        assertEquals("13800000003", me().getMobile());
    }

    @Test
    public void registerRefusesAnUnknownInvitationCode() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.phone, "13800000003");
        click(register, R.id.get_authcode);
        toastIs("验证码已发送");
        type(register, R.id.authcode, Backend.smsCode("13800000003"));
        type(register, R.id.invitation_code, "99999999");
        // The first click unticks the agreement, so the screen refuses before asking the backend;
        // the second click ticks it again and the backend then rejects the code.
        click(register, R.id.agree);
        click(register, R.id.next_step);
        toastIs("您未同意用户注册协议");
        click(register, R.id.agree);
        click(register, R.id.next_step);
        toastIs("邀请码不存在");
        assertFalse(register.isFinishing());
    }

    @Test
    public void payPasswordIsSetAndAskedForOnTransfer() throws Exception {
        signUp("13800000004");
        // The first user becomes a merchant, whose token is needed to record a receipt for the
        // consumer.
        call("platUser", "act", "apply_business", "store_name", "小店");
        String merchant = SpUtils.getToken();
        signUp("13800000001");
        String consumer = SpUtils.getToken();
        SpUtils.putToken(merchant);
        // As the merchant, a receipt of 100 is recorded for the consumer; this gives the consumer
        // the balance that the transfer below draws on.
        call("plat_receipt", "act", "receipt", "username", "13800000001", "total_fee", "100");
        SpUtils.putToken(consumer);
        // The password screen shows the phone kept in SpUtils, so it is stored before the screen
        // opens.
        SpUtils.putPhone("13800000001");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting, R.id.pay_pass_wd_setting);
        Activity password = follow(setting).get();
        assertEquals("13800000001", text(password, R.id.phone_num));
        click(password, R.id.get_authcode);
        toastIs("验证码已发送");
        type(password, R.id.authcode, Backend.smsCode("13800000001"));
        // Five characters are refused because the password needs at least six.
        type(password, R.id.new_psw_once, "abc12");
        click(password, R.id.confirm);
        toastIs("支付密码不能低于6位");
        type(password, R.id.new_psw_once, "abc123");
        type(password, R.id.new_psw_twice, "abc124");
        click(password, R.id.confirm);
        toastIs("两次输入密码不一致,请重新输入");
        type(password, R.id.new_psw_twice, "abc123");
        click(password, R.id.confirm);
        waitUntil(password::isFinishing);
        assertEquals(1, me().getIs_paypwd());
        GiftSplittingActivity gift = Robolectric.buildActivity(GiftSplittingActivity.class,
                new Intent().putExtra("position", "100")).setup().get();
        type(gift, R.id.name, "13800000004");
        type(gift, R.id.gift_integral, "30");
        // A password that differs from the one just set is sent first, so the backend must refuse
        // the transfer.
        type(gift, R.id.pass_wd, "abc124");
        click(gift, R.id.get_authcode);
        toastIs("验证码已发送");
        type(gift, R.id.authcode, Backend.smsCode("13800000001"));
        click(gift, R.id.submit);
        // The refusal is matched by substring because the toast may carry more text than this
        // phrase.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("支付密码错误"));
        type(gift, R.id.pass_wd, "abc123");
        click(gift, R.id.submit);
        toastIs("转赠成功");
        // After sending 30 of the 100 received, the backend keeps a balance of 100 − 30 = 70.
        assertEquals("70", me().getAccount().getBalance());
    }

    @Test
    public void profileTakesAvatarsNicknameAndEmail() throws Exception {
        signUp("13800000001");
        EditUserInfoActivity edit = Robolectric.setupActivity(EditUserInfoActivity.class);
        // Waiting for the phone field ensures the profile has loaded before the avatar row is
        // used.
        waitUntil(() -> "13800000001".equals(text(edit, R.id.phone_tv)));
        click(edit, R.id.ll_avatar);
        answerPicture(edit, 0);
        toastIs("头像修改成功");
        String album = me().getHeadimg();
        assertNotEquals("", album);
        // The camera path needs the permission and a FileProvider cache with this test's folder.
        grantCamera();
        click(edit, R.id.ll_avatar);
        answerPicture(edit, 1);
        // The saved avatar address changes once the camera upload finishes; the album address from
        // before is the reference.
        waitUntil(() -> !album.equals(SpUtils.getHeadimg()));
        // The backend keeps the uploaded file's name, so the new address ends with the camera
        // file's name.
        assertTrue(me().getHeadimg().endsWith(RxGalleryFinalApi.fileImagePath.getName()));
        click(edit, R.id.ll_nickname);
        Activity nickname = follow(edit).get();
        type(nickname, R.id.edit_Text, "小明");
        click(nickname, R.id.submit);
        waitUntil(() -> "小明".equals(text(edit, R.id.nickname)));
        click(edit, R.id.ll_mine_email);
        Activity email = follow(edit).get();
        // An address without a domain is refused on the client with a format toast.
        type(email, R.id.edit_Text, "ming@");
        click(email, R.id.submit);
        toastIs("邮箱格式错误");
        type(email, R.id.edit_Text, "ming@example.com");
        click(email, R.id.submit);
        waitUntil(() -> "ming@example.com".equals(text(edit, R.id.email_tv)));
        assertEquals("小明", me().getNickname());
    }

    @Test
    public void aClosedProfileNoLongerReloadsOnRefresh() throws Exception {
        signUp("13800000001");
        ActivityController<EditUserInfoActivity> edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        waitUntil(() -> "13800000001".equals(text(edit.get(), R.id.phone_tv)));
        // The screen is destroyed before the event is posted, so it must no longer react to the
        // bus.
        edit.pause().stop().destroy();
        // Resetting the shadow leaves only dialogs shown after the refresh event in the list.
        ShadowDialog.reset();
        BusProvider.getBus().post(new RefreshEvent());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity it belongs to, so its base context is
            // compared; no dialog from the destroyed screen may appear.
            assertNotSame(edit.get(), ((ContextWrapper) shown.getContext()).getBaseContext());
        }
    }

    @Test
    public void certificationSendsNameIdAndBothPhotos() throws Exception {
        signUp("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.mine);
        // The certification entry is used only once the user has loaded, so the test waits for the
        // name.
        waitUntil(() -> !text(main.get(), R.id.user_name).isEmpty());
        click(main.get(), R.id.certification);
        CertificationActivity certification = (CertificationActivity) follow(main.get()).get();
        type(certification, R.id.name, "张三");
        type(certification, R.id.id_card_number, "110105194912310021");
        // The first ID number fails the screen's check; the one ending in X below passes and the
        // screen then asks for the front photo.
        click(certification, R.id.submit);
        toastIs("请输入正确的身份证号码");
        type(certification, R.id.id_card_number, "11010519491231002X");
        click(certification, R.id.submit);
        toastIs("请上传身份证正面照");
        click(certification, R.id.card_pic_front);
        // The front photo comes from the album and the back photo from the camera, so both upload
        // paths are used.
        answerPicture(certification, 0);
        grantCamera();
        click(certification, R.id.card_pic_back);
        answerPicture(certification, 1);
        click(certification, R.id.submit);
        waitUntil(certification::isFinishing);
        toastIs("提交成功,等待审核");
        // Resuming reloads the user, and the label switches to the verified text once the backend
        // answers.
        main.pause().resume();
        waitUntil(() -> "已认证".equals(text(main.get(), R.id.certification_tv)));
        assertEquals("张三", me().getRealname());
    }

    @Test
    public void settingsCheckVersionClearCacheAndLogOut() throws Exception {
        signUp("13800000001");
        // Writing 2048 bytes into the cache folder makes the screen show 2048 / 1024 = 2.00KB.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page").toPath(), new byte[2048]);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.00KB", text(setting, R.id.tvcache));
        click(setting, R.id.clear_cache);
        assertEquals("0B", text(setting, R.id.tvcache));
        click(setting, R.id.check_updata);
        // The update check answers asynchronously, so the test polls until an InfoDialog is the
        // latest dialog and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：v1.1.0", ((TextView) update.findViewById(R.id.lblTitle1)).getText().toString());
        update.findViewById(R.id.cancel_btn).performClick();
        // Logging out asks for confirmation; the positive button then clears the token and starts
        // the login screen.
        click(setting, R.id.exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(setting.getMainLooper()).idle();
        assertEquals("", SpUtils.getToken());
        assertEquals(LoginActivity.class.getName(), startedBy(setting));
    }

    @Test
    public void dialogsShowTheirDefaultLayoutTakeTapsWithOneListenerAndCloseByBackWhenAllowed() {
        Activity a = Robolectric.setupActivity(Activity.class);
        // With only a confirm listener set, tapping cancel must leave the dialog showing.
        InfoDialog info = new InfoDialog(a);
        info.setConfirmButtonClickListener((dialog, which) -> dialog.dismiss());
        info.show();
        info.findViewById(R.id.cancel_btn).performClick();
        assertTrue(info.isShowing());
        ViewDialog qr = new ViewDialog(a, "");
        // AllowBack is set before showing so that the back key, sent as a full down and up pair,
        // closes the dialog.
        qr.AllowBack = true;
        qr.show();
        shadowOf(a.getMainLooper()).idle();
        qr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        qr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(qr.isShowing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("版本号 V1.0", text(about, R.id.vosionnum));
    }

    @Test
    public void mineTabWithAStaleTokenOffersToLogInAgain() throws Exception {
        // The backend does not know this token, so loading the tab fails and the app asks the user
        // to log in again.
        SpUtils.putToken("stale");
        MainActivity main = mineTab();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "登录失效".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which clears the token and starts the login
        // screen.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("", SpUtils.getToken());
        assertEquals(LoginActivity.class.getName(), startedBy(main));
    }
}
