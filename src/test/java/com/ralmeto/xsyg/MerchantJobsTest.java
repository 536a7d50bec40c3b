/*
 * Robolectric tests for the merchant flows, driven through the app's own activities and checked
 * both on screen and through call requests against Backend. Each test first sets up accounts with
 * AppCase helpers. It then opens activities and drives views with click, type, pick and shoot.
 * Asynchronous work is awaited with waitUntil before toasts and field texts are checked. The tall
 * screen qualifier keeps lists and wizard pages laid out whole.
 */
package com.ralmeto.xsyg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ApplyBeMerchantActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MerchantReceiptActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineSpendingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.ScanActivityActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.SplashActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.TurnoverActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WaitCommentActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WebActivity;
import com.ralmeto.xsyg.net.Api;
import com.ralmeto.xsyg.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19, 28 and 29: applying to be a merchant, the merchant's receipt of a consumer's spending,
 * and the merchant's turnover.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class MerchantJobsTest extends AppCase {

    /** Opens a wheel picker by tapping view, turns the wheel to item and confirms. */
    static void pick(Activity a, int view, int wheel, int item) {
        // The wheel and confirm button are looked up in the popup's view, not the activity,
        // because the picker is not part of the activity's layout.
        View popup = popup(a, view);
        ((WheelView) popup.findViewById(wheel)).setCurrentItem(item);
        popup.findViewById(R.id.btnConfirm).performClick();
        // Idling runs the work the confirm click posts, so the picked value is on screen before
        // the caller reads it.
        shadowOf(a.getMainLooper()).idle();
    }

    /** Taps the photo view, chooses the camera and answers with a shot. */
    static void shoot(Activity a, int view) throws Exception {
        click(a, view);
        // Item 1 of the latest dialog is the camera choice; item 0 would take another path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(a.getMainLooper()).idle();
        // The request is taken from the started-for-result queue so the reply below carries the
        // same request code.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Writes a few bytes at the path RxGalleryFinalApi.fileImagePath holds, so a file exists
        // where the app reads the shot from.
        new FileOutputStream(RxGalleryFinalApi.fileImagePath).write(new byte[]{4, 5, 6});
        // The result data is null, so the app must find the photo through that file path rather
        // than the intent.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(a.getMainLooper()).idle();
    }

    @Test
    public void applyToBeAMerchantInFourSteps() throws Exception {
        signUp("13900000001");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash must hand over to the next screen before the wizard is opened.
        waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
        // Camera permission is granted before any shoot call below needs it.
        grantCamera();
        // the mine tab's 申请成为商家 shows the seller page, whose apply link opens the wizard
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", Api.SELLER).putExtra("title", "申请成为商家")).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // True means the page's client consumes the apply link instead of loading it; follow then
        // yields the activity it started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Api.SELLER + "/apply"));
        final ApplyBeMerchantActivity a = (ApplyBeMerchantActivity) follow(page).get();
        // The classify data loads asynchronously; picking before it arrives would turn an empty
        // wheel.
        waitUntil(() -> a.classifyModel != null);
        // Each click on an incomplete page is rejected with a toast naming the first missing
        // field, checked in page order.
        click(a, R.id.next_step);
        toastIs("请填写名称");
        type(a, R.id.store_name, "新开小馆");
        pick(a, R.id.ll_classify, R.id.year, 1);
        pick(a, R.id.ll_rebate, R.id.year, 1);
        click(a, R.id.next_step);
        toastIs("请选择区域");
        pick(a, R.id.ll_area, R.id.year, 0);
        pick(a, R.id.ll_scale, R.id.year, 2);
        type(a, R.id.detail_address, "东四大街1号");
        type(a, R.id.main_business, "唱歌");
        // On the times wheel, index i reads as i:00, so 8 gives 08:00 and 22 gives 22:00; equal
        // start and end is rejected at 156.
        pick(a, R.id.tv_start_time, R.id.times, 8);
        pick(a, R.id.tv_end_time, R.id.times, 8);
        type(a, R.id.phone, "01012345678");
        click(a, R.id.next_step);
        toastIs("结束营业时间和开始时间不能相同");
        pick(a, R.id.tv_end_time, R.id.times, 22);
        // The index picks above map to these labels: classify 1, rebate 1, area 0, scale 2, times
        // 8 and 22.
        assertEquals("KTV 让利20% 北京--北京市--东城区 50人以上 08:00 22:00", text(a, R.id.tv_classify) + " "
                + text(a, R.id.tv_rebate) + " " + text(a, R.id.tv_area) + " " + text(a, R.id.tv_scale) + " "
                + text(a, R.id.tv_start_time) + " " + text(a, R.id.tv_end_time));
        click(a, R.id.next_step);
        // Going back to the first page hides last_step; moving forward shows it again.
        click(a, R.id.last_step);
        assertEquals(View.GONE, a.findViewById(R.id.last_step).getVisibility());
        click(a, R.id.next_step);
        assertEquals(View.VISIBLE, a.findViewById(R.id.last_step).getVisibility());
        pick(a, R.id.ll_bank_name, R.id.year, 1);
        assertEquals("建设银行", text(a, R.id.tv_bank_name));
        type(a, R.id.name, "新开小馆");
        type(a, R.id.card_num, "6222000011112222");
        click(a, R.id.next_step);
        type(a, R.id.leader_name, "张三");
        // Item 0 of the sex dialog is chosen.
        click(a, R.id.ll_leader_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(a, R.id.eader_cardnum, "110101199003074478");
        type(a, R.id.leader_phone, "13900000001");
        type(a, R.id.leader_email, "zhang@example.com");
        // The ID ending in 78 fails the format check and the one ending in 77 passes, so the check
        // looks at the final digit.
        click(a, R.id.next_step);
        toastIs("身份证号格式错误");
        type(a, R.id.eader_cardnum, "110101199003074477");
        click(a, R.id.next_step);
        // On the last page the next button becomes the submit button.
        assertEquals("提交", text(a, R.id.next_step));
        click(a, R.id.next_step);
        toastIs("请上传营业执照");
        // The business license is shot first because its absence is the first error reported at
        // 183.
        for (int photo : new int[]{R.id.business_license, R.id.with_id_card, R.id.undertaking, R.id.shop_door_pic}) {
            shoot(a, photo);
        }
        click(a, R.id.next_step);
        // A successful submit closes the wizard; the toast is checked only after that.
        waitUntil(a::isFinishing);
        toastIs("提交成功,等待审核");
        // The account's business_status becomes 1 once the application is stored.
        assertEquals(1, call("platUser", "act", "userinfo").getAsJsonObject("userinfo")
                .get("business_status").getAsInt());
        // The saved shop joins start and end time with a dash and keeps city, county and main
        // business as typed.
        JsonObject shop = call("getMerchantList", "act", "detail", "bid", bidOf("新开小馆")).getAsJsonObject("info");
        assertEquals("08:00-22:00 北京市 东城区 唱歌", shop.get("business_hours").getAsString() + " "
                + shop.get("city").getAsString() + " " + shop.get("county").getAsString() + " "
                + shop.get("slogan").getAsString());
    }

    @Test
    public void applicationKeepsItsPagesWhenRecreated() {
        ActivityController<ApplyBeMerchantActivity> wizard = Robolectric.buildActivity(ApplyBeMerchantActivity.class).setup();
        type(wizard.get(), R.id.store_name, "新开小馆");
        // Recreating must rebuild all four wizard pages and restore the typed store name.
        ApplyBeMerchantActivity a = wizard.recreate().get();
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.frame_fl)).getChildCount());
        assertEquals("新开小馆", a.store_name.getText().toString());
    }

    @Test
    public void merchantRecordsAScannedConsumersSpending() throws Exception {
        String consumer = signUp("13800000001");
        JsonObject me = call("platUser", "act", "userinfo").getAsJsonObject("userinfo");
        String sn = me.get("user_sn").getAsString();
        merchant();
        grantCamera();
        // This instance is taken through destroy so 225 can show the scan result reaches only the
        // live screen.
        MerchantReceiptActivity closed = Robolectric.buildActivity(MerchantReceiptActivity.class).setup().pause().stop().destroy().get();
        final MerchantReceiptActivity a = open(MerchantReceiptActivity.class);
        click(a, R.id.submit);
        toastIs("请填写消费者id");
        type(a, R.id.spending_money, "66.5");
        shoot(a, R.id.list_pic);
        click(a, R.id.scan);
        Activity scan = follow(a).get();
        assertEquals(ScanActivityActivity.class, scan.getClass());
        // Scanning the consumer's qrcode fills user_id with that consumer's user_sn.
        scanQr(scan, me.get("qrcode").getAsString());
        assertEquals(sn, text(a, R.id.user_id));
        assertEquals("", text(closed, R.id.user_id));
        click(a, R.id.submit);
        // submit is disabled while the upload runs and enabled again when it completes.
        waitUntil(() -> a.findViewById(R.id.submit).isEnabled());
        toastIs("上传成功");
        // On success both fields are cleared; on failure, as at 248, they are kept.
        assertEquals("", text(a, R.id.user_id) + text(a, R.id.spending_money));
        // Switching the token to the consumer shows the same receipt from the consumer's side.
        SpUtils.putToken(consumer);
        final MineSpendingActivity spending = open(MineSpendingActivity.class);
        waitUntil(() -> rows(spending).size() == 2);
        rowHas(spending, 0, "小店", "66.5元");
        final WaitCommentActivity waiting = open(WaitCommentActivity.class);
        waitUntil(() -> rows(waiting).size() == 2);
        rowHas(waiting, 0, "小店", "66.5元");
    }

    @Test
    public void receiptForAnUnknownConsumerKeepsTheForm() throws Exception {
        merchant();
        final MerchantReceiptActivity a = open(MerchantReceiptActivity.class);
        type(a, R.id.user_id, "19999999999");
        type(a, R.id.spending_money, "10");
        click(a, R.id.submit);
        waitUntil(() -> a.findViewById(R.id.submit).isEnabled());
        toastIs("用户不存在");
        assertEquals("19999999999 10", text(a, R.id.user_id) + " " + text(a, R.id.spending_money));
    }

    @Test
    public void turnoverListsTheReceiptsByDate() throws Exception {
        signUp("13800000001");
        String first = userSn();
        signUp("13800000002");
        String second = userSn();
        merchant();
        // Receipts go straight to Backend under the merchant's token; the later one is listed
        // first at 265.
        call("plat_receipt", "act", "receipt", "username", first, "total_fee", "12");
        call("plat_receipt", "act", "receipt", "username", second, "total_fee", "34");
        MerchantReceiptActivity receipt = open(MerchantReceiptActivity.class);
        click(receipt, R.id.turnover);
        final Activity a = follow(receipt).get();
        assertEquals(TurnoverActivity.class, a.getClass());
        // Three rows are the two receipts plus the list's last row.
        waitUntil(() -> rows(a).size() == 3);
        rowHas(a, 0, second, "34元");
        rowHas(a, 1, first, "12元");
        // Picking with true leaves nothing to show; picking with false brings the three rows back.
        pickDay(a, true);
        waitUntil(() -> showsNoData(a));
        pickDay(a, false);
        waitUntil(() -> !showsNoData(a) && rows(a).size() == 3);
    }
}
