/*
 * Robolectric tests drive the money screens against a local backend: adding and unbinding bank
 * cards, withdrawing points to a card, transferring points to another user, paying a merchant and
 * picking a VIP level. Helpers first build the state a screen needs through backend calls: a
 * sign-up, a merchant's receipt that credits the user, and a pay password set with an SMS code.
 * Tests then type into views by id, click, and check the toasts, row texts and screens that
 * follow. SpUtils holds the token and phone that helpers and screens share. Tests that stop the
 * backend or swap PayTask.gateway put them back in finally blocks, so later tests still find them.
 */
package com.ralmeto.xsyg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.ralmeto.xsyg.kit.SpUtils;
import com.alipay.sdk.app.PayTask;
import com.ralmeto.xsyg.mvp.viewlayers.activity.AddBankCardActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BackBuyActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BackBuyHistoryActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BankCardActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.BuyVipActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.GiftSplittingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.PayMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 20 to 24: bank cards, withdraw, transfer, paying a merchant and buying a VIP level.
 */
public class MoneyJobsTest extends AppCase {

    /**
     * The account that most tests act as; withdrawScreen credits points to this number and reads
     * them back.
     */
    private static final String PHONE = "13800000021";

    /** Signs the user up and keeps the phone as the mine tab does on loading the profile. */
    private static void user(String phone) {
        signUp(phone);
        // payPassword and smsCode read the phone back from SpUtils, so it has to be stored before
        // either is called.
        SpUtils.putPhone(phone);
    }

    /** Gives the user red points as the stand-in makes them: a merchant records the user's spending. */
    private static void spent(String phone, String yuan) throws Exception {
        // signUp below logs in as the merchant, so the user's token is kept here and restored at
        // the end; without that, every later call would run as the merchant.
        String token = SpUtils.getToken();
        signUp("13900000020");
        // Registers the second account as a business, so the receipt below is recorded by a
        // merchant for the user.
        call("platUser", "act", "apply_business", "store_name", "小店");
        // The receipt is what credits the user. withdrawScreen passes 100 here, which is why a
        // withdrawal of 120 is refused even when the screen shows 150.
        call("plat_receipt", "act", "receipt", "username", phone, "total_fee", yuan);
        SpUtils.putToken(token);
    }

    /** Sets the pay password with an SMS code, as the pay password screen does. */
    private static void payPassword(String password) throws Exception {
        String phone = SpUtils.getPhone();
        // Both calls name send_scene 3. The code request makes the backend issue a code for this
        // phone, and Backend.smsCode reads it back for the paypwd call.
        call("getAuthCode", "act", "sendsms", "send_scene", "3", "mobile", phone);
        // The password is sent MD5-encoded through Codec, not as the typed digits.
        call("platUser", "act", "paypwd", "send_scene", "3", "mobile", phone,
                "authcode", Backend.smsCode(phone), "paypwd", Codec.MD5.md5Encoder(password));
    }

    /** The screen that launch opens from a plain screen, set up. */
    private static Activity launched(Consumer<Activity> launch) throws Exception {
        // A bare Activity is the host, so the screen that launch starts from it is the one that
        // follow picks up.
        Activity host = Robolectric.setupActivity(Activity.class);
        launch.accept(host);
        return follow(host).get();
    }

    /** Clicks the view and waits for the toast it leads to. */
    private static void clickFor(Activity a, int id, String toast) throws Exception {
        // Resetting first stops toastIs from matching an earlier toast that has the same text.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        toastIs(toast);
    }

    /** Asks for the SMS code on the screen and types it in. */
    private static void smsCode(Activity a) throws Exception {
        // Requesting through the screen's own button makes the backend issue a code for the stored
        // phone, which Backend.smsCode then returns.
        clickFor(a, R.id.get_authcode, "验证码已发送");
        type(a, R.id.authcode, Backend.smsCode(SpUtils.getPhone()));
    }

    /** Rows without their dates and times. */
    private static String undated(String rows) {
        // Drops a yyyy-MM-dd date, an optional HH:mm:ss time and the space after them, so rows can
        // be compared on any day. For example, a row that starts with a date, a time and then a
        // bank name keeps only the bank name onward.
        return rows.replaceAll("\\d{4}-\\d\\d-\\d\\d( \\d\\d:\\d\\d:\\d\\d)? ", "");
    }

    private static void tapRow(Activity a, int index) {
        list(a, R.id.recyclerview).getChildAt(index).performClick();
        // Idling runs the work the click posted, such as opening a screen or finishing this one,
        // before the caller checks it.
        shadowOf(a.getMainLooper()).idle();
    }

    /** Adds a card on the add screen: bank chosen from the bank list, number, SMS code. */
    private static void addCard(ActivityController<BankCardActivity> list, int bank, String number) throws Exception {
        // Each step follows the screen that the previous click started: the card list, then the
        // add screen, then the bank list.
        list.get().findViewById(R.id.add_bank_card).performClick();
        Activity add = follow(list.get()).get();
        add.findViewById(R.id.ll_chooess_bank).performClick();
        Activity banks = follow(add).get();
        // The bank list loads from the backend, so its four rows have to be there before a row
        // index is tapped.
        waitUntil(() -> rows(banks).size() == 4);
        // bank is a row index. The tests show 0 as 工商银行, 1 as 建设银行 and 3 as 招商银行.
        tapRow(banks, bank);
        // Picking a bank closes the bank list and hands the bank name back to the add screen.
        assertTrue(banks.isFinishing());
        type(add, R.id.edit_Text, number);
        smsCode(add);
        clickFor(add, R.id.submit, "添加成功");
        assertTrue(add.isFinishing());
        // Pausing and resuming the card list makes it show the new card; the waits after each
        // addCard rely on this.
        list.pause().resume();
    }

    /**
     * Cards are listed in the order they were added, and unbinding one drops only that card.
     */
    @Test
    public void bankCardsAreAddedListedAndUnbound() throws Exception {
        user(PHONE);
        ActivityController<BankCardActivity> list = Robolectric.buildActivity(BankCardActivity.class,
                new Intent().putExtra("name", "citybasedata")).setup();
        addCard(list, 1, "6227000000000000001");
        addCard(list, 3, "6225000000000000002");
        waitUntil(() -> rows(list.get()).size() == 2);
        // Each row reads bank name, card type and number.
        assertEquals("[建设银行 储蓄卡 6227000000000000001, 招商银行 储蓄卡 6225000000000000002]", rows(list.get()).toString());
        tapRow(list.get(), 0);
        Activity detail = follow(list.get()).get();
        assertEquals("建设银行", text(detail, R.id.bank_name));
        detail.findViewById(R.id.submit).performClick();
        // Unbinding first asks for confirmation. The toast is reset before the positive button is
        // pressed, so the check sees only the unbind result.
        ShadowToast.reset();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toastIs("解绑成功");
        assertTrue(detail.isFinishing());
        // The detail screen has finished, so the list has to resume before it shows the card as
        // gone.
        list.pause().resume();
        waitUntil(() -> rows(list.get()).size() == 1);
        assertEquals("[招商银行 储蓄卡 6225000000000000002]", rows(list.get()).toString());
    }

    /**
     * Submit checks run in this order: card length first, then the bank, then the code.
     */
    @Test
    public void aCardNeedsAFullNumberABankAndTheSmsCode() throws Exception {
        user(PHONE);
        Activity add = launched(AddBankCardActivity::launch);
        // Eight digits is too short and is refused before the other fields are looked at.
        type(add, R.id.edit_Text, "62270000");
        clickFor(add, R.id.submit, "请填写正确银行卡号");
        type(add, R.id.edit_Text, "6227000000000000001");
        // This code was never issued by the backend, so once a bank is picked the submit reaches
        // the code check and is refused.
        type(add, R.id.authcode, "1");
        clickFor(add, R.id.submit, "请选择银行");
        add.findViewById(R.id.ll_chooess_bank).performClick();
        Activity banks = follow(add).get();
        waitUntil(() -> rows(banks).size() == 4);
        tapRow(banks, 0);
        assertEquals("工商银行", text(add, R.id.bank_name));
        clickFor(add, R.id.submit, "验证码错误");
        // A refused card keeps the add screen open.
        assertFalse(add.isFinishing());
    }

    /** The withdraw screen as the mine tab opens it, with a card added and chosen on the card list. */
    private static Activity withdrawScreen(String points) throws Exception {
        // points is only what the screen is given and shows. The backend holds the 100 credited at
        // the next line, so amounts between 100 and points are refused by the backend.
        user(PHONE);
        spent(PHONE, "100");
        payPassword("123456");
        Activity buy = launched(host -> BackBuyActivity.launch(host, points, points));
        assertEquals(points + "分", text(buy, R.id.surplus_red_integral));
        // The card is chosen through the card list opened from this screen; tapping its row
        // returns the number here and closes the list.
        buy.findViewById(R.id.add_bank_card).performClick();
        ActivityController<BankCardActivity> cards = follow(buy);
        addCard(cards, 1, "6227000000000000001");
        waitUntil(() -> rows(cards.get()).size() == 1);
        tapRow(cards.get(), 0);
        assertTrue(cards.get().isFinishing());
        assertEquals("6227000000000000001", text(buy, R.id.bankcad_num));
        type(buy, R.id.pass_wd, "123456");
        // A code is requested last, so it is ready for the caller's first submit.
        smsCode(buy);
        return buy;
    }

    /**
     * Two withdrawals of 30 and 20 both show under the applying tab, newest first.
     */
    @Test
    public void withdrawalsAreListedUnderApplying() throws Exception {
        Activity buy = withdrawScreen("100");
        type(buy, R.id.back_buy, "30");
        clickFor(buy, R.id.submit, "回购申请已提交");
        // A fresh code is requested before the second withdrawal.
        smsCode(buy);
        type(buy, R.id.back_buy, "20");
        clickFor(buy, R.id.submit, "回购申请已提交");
        buy.findViewById(R.id.history).performClick();
        Activity history = follow(buy).get();
        // Waits for the first tab to settle on its error view before switching to the applying
        // tab.
        waitUntil(() -> ((XRecyclerContentLayout) history.findViewById(R.id.recyclerview)).getErrorView().isShown());
        history.findViewById(R.id.rb_applaying).performClick();
        waitUntil(() -> rows(history).size() == 2);
        // Only the newest row is checked against today's date; undated then strips the dates so
        // the whole list can be compared exactly, footer row included.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(rows(history).get(0).startsWith(today));
        assertEquals("[建设银行 6227000000000000001 20元 建设银行 6227000000000000001 30元, 没有更多了]",
                undated(rows(history).toString()));
    }

    /**
     * With 150 shown but 100 credited, each refusal is reached in turn: no amount, 151 over the
     * shown figure, 120 over the credit, then a wrong pay password.
     */
    @Test
    public void withdrawalsOverThePointsOrWithAWrongPasswordAreRefused() throws Exception {
        Activity buy = withdrawScreen("150");
        clickFor(buy, R.id.submit, "请输入申请提现的金额");
        type(buy, R.id.back_buy, "151");
        clickFor(buy, R.id.submit, "输入金额大于可回扣金额");
        type(buy, R.id.back_buy, "120");
        // 120 passes the screen's limit of 150 but is more than the 100 points the backend holds.
        clickFor(buy, R.id.submit, "可回购积分不足");
        type(buy, R.id.back_buy, "100");
        // The amount is now within the points, so the wrong pay password is the only remaining
        // fault.
        type(buy, R.id.pass_wd, "654321");
        clickFor(buy, R.id.submit, "支付密码错误");
    }

    @Test
    public void aWholeAmountIsWithdrawnFromADecimalFigure() throws Exception {
        // A figure with decimals is shown as given, and a whole 100 within it is accepted.
        Activity buy = withdrawScreen("100.50");
        type(buy, R.id.back_buy, "100");
        clickFor(buy, R.id.submit, "回购申请已提交");
    }

    @Test
    public void withdrawalHistoryThatCannotLoadShowsNoData() throws Exception {
        user(PHONE);
        // The backend is stopped before the history opens, so its first load fails.
        Backend.stop();
        try {
            Activity history = launched(BackBuyHistoryActivity::launch);
            waitUntil(() -> showsNoData(history));
        } finally {
            // Restarting in finally keeps the backend up for later tests even if the wait fails.
            Backend.start(8765);
        }
    }

    @Test
    public void transfersAreListedWithTheirTotal() throws Exception {
        // The recipient signs up before user(PHONE), because signUp changes the logged-in account.
        signUp("13800000022");
        user(PHONE);
        spent(PHONE, "100");
        payPassword("123456");
        Activity gift = launched(host -> GiftSplittingActivity.launch(host, "100"));
        assertEquals("100分", text(gift, R.id.can_gift_integral));
        clickFor(gift, R.id.submit, "请填写受赠人");
        // A number with no account makes the backend refuse the transfer once the other fields are
        // filled.
        type(gift, R.id.name, "13800000029");
        type(gift, R.id.gift_integral, "30");
        type(gift, R.id.pass_wd, "123456");
        smsCode(gift);
        clickFor(gift, R.id.submit, "接收人不存在");
        type(gift, R.id.name, "13800000022");
        clickFor(gift, R.id.submit, "转赠成功");
        // A fresh code is requested for the second transfer.
        smsCode(gift);
        type(gift, R.id.gift_integral, "20");
        clickFor(gift, R.id.submit, "转赠成功");
        gift.findViewById(R.id.history).performClick();
        Activity history = follow(gift).get();
        // Waits for three rows (two transfers and the footer) and for the header total, 30 + 20 =
        // 50.
        waitUntil(() -> rows(history).size() == 3 && "50红积分".equals(text(history, R.id.gift_count)));
        assertEquals("[13800000022 20红积分, 13800000022 30红积分, 没有更多了]", undated(rows(history).toString()));
    }

    /** The pay screen for this amount at a merchant, opened from the amount screen. */
    private static Activity payScreen(String amount) throws Exception {
        user(PHONE);
        // Merchant id "1" is shown as 老街火锅, the title checked next.
        Activity pay = launched(host -> PayMoneyActivity.launch(host, "1", "老街火锅"));
        assertEquals("老街火锅", text(pay, R.id.title));
        // Confirming with no amount is refused and stays on this screen. The second confirm, after
        // an amount is typed, opens the payment screen that is returned.
        clickFor(pay, R.id.confirm, "请输入付款金额");
        type(pay, R.id.money, amount);
        pay.findViewById(R.id.confirm).performClick();
        return follow(pay).get();
    }

    @Test
    public void payingAMerchantFailsUnpaidAndShowsTheResultOncePaid() throws Exception {
        Activity style = payScreen("88");
        // The order number fills in once the order has been created.
        waitUntil(() -> !text(style, R.id.order_num).isEmpty());
        assertEquals("¥ 88", text(style, R.id.money));
        // The gateway PayTask starts with gives a failure, so this confirm stays on the screen and
        // records no paid order.
        clickFor(style, R.id.confirm, "支付失败");
        assertFalse(style.isFinishing());
        assertEquals("{\"total_page\":0,\"list\":[]}", call("plat_order", "act", "order_list", "page", "1").toString());
        // gateway is a static field shared by every test, so the original is kept and restored in
        // finally.
        PayTask.Gateway unpaid = PayTask.gateway;
        // The replacement reports status 9000 and echoes the order number from the request. For
        // example, 'out_trade_no=123&total=88' gives '123'.
        PayTask.gateway = info -> {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\""
                    + info.replaceAll("out_trade_no=(\\d+).*", "$1") + "\",\"total_amount\":\"88.00\"}}");
            return answer;
        };
        try {
            clickFor(style, R.id.confirm, "支付成功");
        } finally {
            PayTask.gateway = unpaid;
        }
        Activity result = follow(style).get();
        // The result screen shows the same order number as the pay screen and the total from the
        // gateway's answer.
        assertEquals(text(style, R.id.order_num), text(result, R.id.order_num));
        assertEquals("88.00", text(result, R.id.total_money));
    }

    @Test
    public void aMalformedAmountMakesNoOrderToPay() throws Exception {
        // "." is no valid amount. The amount screen toasts about it yet still opens the payment
        // screen, whose confirm then finds no order.
        Activity style = payScreen(".");
        toastIs("请输入正确的金额");
        clickFor(style, R.id.confirm, "生成订单失败,请关闭此页重新下单");
    }

    @Test
    public void vipLevelsAboveTheUsersOpenTheirPayment() throws Exception {
        user(PHONE);
        Activity vip = launched(BuyVipActivity::launch);
        waitUntil(() -> rows(vip).size() == 3);
        // The user's own level is listed without the open label, and only the higher levels carry
        // it.
        assertEquals("[普通会员 0元, 金卡会员 99元 开通, 钻石会员 299元 开通]", rows(vip).toString());
        tapRow(vip, 0);
        // Tapping the level the user already has starts no screen.
        assertNull(shadowOf(vip).getNextStartedActivity());
        tapRow(vip, 2);
        Activity style = follow(vip).get();
        waitUntil(() -> !text(style, R.id.order_num).isEmpty());
        // The top level's payment screen carries its price.
        assertEquals("¥ 299", text(style, R.id.money));
    }
}
