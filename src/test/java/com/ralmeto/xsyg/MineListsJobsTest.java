/*
 * Robolectric tests for the signed-in user's lists and screens: spending, orders to review, the
 * review form, collections, messages, help and feedback, and the WeChat entry screen. Most tests
 * seed data through shopWithConsumer or call, open a screen, and wait for the asynchronous load
 * before asserting on row texts. Many lists end with a footer row, so expected row counts include
 * it. Paging is triggered by bringing that footer into view.
 */
package com.ralmeto.xsyg;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.ralmeto.xsyg.adapter.CommentStyleAdapter;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.viewlayers.activity.CommentActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.EditFeedBacnActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.FeedBackActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MessageActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineCollectActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.MineSpendingActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.TurnoverActivity;
import com.ralmeto.xsyg.mvp.viewlayers.activity.WaitCommentActivity;
import com.ralmeto.xsyg.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 25, 26, 27, 30, 31 and 34: my spending, orders waiting for a review and the review, my
 * collection, messages, help and feedback, and the WeChat callback screen. The screen is tall
 * enough to show each list whole, with the paging footer as its last row.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class MineListsJobsTest extends AppCase {

    /** Eleven fees: one more than a page of the stand-in's lists. */
    static final String[] ELEVEN = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};

    /** A consumer, logged in, whose spending of each fee the merchant "小店" has recorded. */
    static void shopWithConsumer(String... fees) throws Exception {
        // The merchant account is made first, then the consumer; userSn must be read while the
        // consumer's token is still current.
        String merchant = merchant();
        String consumer = signUp("13800000001");
        String sn = userSn();
        // Receipts must be recorded under the merchant's token, so it is swapped in here and the
        // consumer's restored at the end.
        SpUtils.putToken(merchant);
        // One receipt per fee in argument order, so the last fee is the newest and is listed
        // first.
        for (String fee : fees) {
            call("plat_receipt", "act", "receipt", "username", sn, "total_fee", fee);
        }
        SpUtils.putToken(consumer);
    }

    @Test
    public void spendingListsTheOrdersPageByPageAndByDate() throws Exception {
        shopWithConsumer(ELEVEN);
        final MineSpendingActivity a = open(MineSpendingActivity.class);
        // One day's group; the second page joins it once the end of the list shows.
        waitUntil(() -> rows(a).size() > 0 && rows(a).get(0).endsWith(" 1元"));
        String day = rows(a).get(0);
        // Splitting on the shop name gives one more piece than there are occurrences: eleven
        // orders yield twelve pieces.
        assertEquals(11, day.split("小店").length - 1);
        assertTrue(day.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        pickDay(a, true);
        waitUntil(() -> showsNoData(a));
        pickDay(a, false);
        // The reloaded group must start with the newest order again.
        waitUntil(() -> !showsNoData(a) && rows(a).get(0).contains(" 11元 "));
    }

    @Test
    public void anOrderWaitingForAReviewIsReviewedWithRatingTextAndPhotos() throws Exception {
        shopWithConsumer(ELEVEN);
        final WaitCommentActivity waiting = open(WaitCommentActivity.class);
        final RecyclerView orders = list(waiting, R.id.recyclerview);
        // ten and the footer; the end of the list brings the eleventh from the second page
        waitUntil(() -> orders.getAdapter().getItemCount() == 11);
        orders.scrollToPosition(10);
        waitUntil(() -> orders.getAdapter().getItemCount() == 12);
        orders.scrollToPosition(0);
        waitUntil(() -> rows(waiting).get(0).contains("11元"));
        rowHas(waiting, 0, "小店", "11元");
        list(waiting, R.id.recyclerview).getChildAt(0).findViewById(R.id.to_comment).performClick();
        final Activity form = follow(waiting).get();
        final RecyclerView fields = list(form, R.id.recyclerview);
        // The form has six rows: 0 total score, 1 second rating, 3 text, 4 expenditure, 5 photos.
        waitUntil(() -> fields.getChildCount() == 6);
        click(form, R.id.submit);
        toastIs("请填写评论内容");
        // a bar dragged down to none keeps one
        RatingBar stars = (RatingBar) fields.getChildAt(0).findViewById(R.id.total_score_rb);
        // A rating of 0 is shown as one, so the form never keeps an empty score.
        stars.setRating(0);
        ((RatingBar) fields.getChildAt(1).findViewById(R.id.sore_rb)).setRating(0);
        rowHas(form, 0, "1颗星");
        rowHas(form, 1, "1颗心");
        stars.setRating(4);
        ((EditText) fields.getChildAt(3).findViewById(R.id.comment_text)).setText("味道不错");
        ((EditText) fields.getChildAt(4).findViewById(R.id.expenditure)).setText("30");
        RecyclerView photos = (RecyclerView) fields.getChildAt(5).findViewById(R.id.recy);
        photos.getChildAt(0).findViewById(R.id.photo).performClick();
        // Item 0 of the photo dialog opens the picker activity, and its result is answered below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity picker = follow(form).get();
        ClipData picked = ClipData.newRawUri("", Uri.parse("content://media/photo0"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/photo1")));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/photo2")));
        // Each picked URI gets a registered stream so the app can read distinct bytes from the
        // content resolver.
        for (int i = 0; i < 3; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(picked.getItemAt(i).getUri(), new ByteArrayInputStream(new byte[]{1, (byte) i}));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // The reply goes to the picker's own started-for-result request, as a multi-select result
        // in ClipData.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(form.getMainLooper()).idle();
        // Three photos give three items; after two deletions the adapter shows two items but the
        // file map holds one, so the counts differ by one.
        assertEquals(3, photos.getAdapter().getItemCount());
        // the first photo removed twice: the third one alone is left to send
        for (int i = 0; i < 2; i++) {
            photos.getChildAt(0).findViewById(R.id.photo_delete).performClick();
            shadowOf(form.getMainLooper()).idle();
        }
        assertEquals(2, photos.getAdapter().getItemCount());
        // Reflection reads the private field commentStyleAdapter; renaming that field breaks this
        // test.
        Field answers = CommentActivity.class.getDeclaredField("commentStyleAdapter");
        answers.setAccessible(true);
        assertEquals(1, ((CommentStyleAdapter) answers.get(form)).getHashMap_File().size());
        // the rows bound again, as after scrolling off and back, keep what was entered
        fields.getAdapter().notifyDataSetChanged();
        shadowOf(form.getMainLooper()).idle();
        rowHas(form, 0, "4颗星");
        rowHas(form, 3, "味道不错");
        rowHas(form, 4, "30");
        assertEquals(2, ((RecyclerView) fields.getChildAt(5).findViewById(R.id.recy)).getAdapter().getItemCount());
        click(form, R.id.submit);
        waitUntil(form::isFinishing);
        toastIs("评价成功");
        // The first entry in the shop's review list is the review just sent.
        JsonObject review = call("getCommenttList", "act", "getlist", "bid", bidOf("小店"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("味道不错", review.get("content").getAsString());
        assertEquals(4, review.get("score").getAsInt());
        final WaitCommentActivity later = open(WaitCommentActivity.class);
        // Only the reviewed order leaves the list: ten orders plus footer, with 10元 now the
        // newest.
        waitUntil(() -> list(later, R.id.recyclerview).getAdapter().getItemCount() == 11);
        rowHas(later, 0, "小店", "10元");
    }

    @Test
    public void spendingNeedsALoginAndTurnoverAMerchant() throws Exception {
        // A screen opened without a token asks for login; a signed-in non-merchant gets an empty
        // turnover screen.
        open(MineSpendingActivity.class);
        toastIs("请先登录");
        signUp("13800000001");
        final TurnoverActivity a = open(TurnoverActivity.class);
        waitUntil(() -> showsNoData(a));
    }

    @Test
    public void collectionFiltersSortsAndDeletesSeveral() throws Exception {
        signUp("13800000001");
        // Bids 1 to 4 are collected in that order, which feeds the sort by collection time.
        for (String bid : new String[]{"1", "2", "3", "4"}) {
            call("plat_collect", "act", "collect", "bid", bid);
        }
        final MineCollectActivity a = open(MineCollectActivity.class);
        // Five rows are the four shops plus the footer.
        waitUntil(() -> rows(a).size() == 5);
        // The nearest first, then the latest collected first.
        assertEquals("[阿婆小吃, 星光KTV, 老街火锅, 丝艺美发, 没有更多了]", rows(a).toString());
        click(a, R.id.sore_for_time);
        waitUntil(() -> rows(a).get(0).equals("丝艺美发"));
        assertEquals("[丝艺美发, 星光KTV, 阿婆小吃, 老街火锅, 没有更多了]", rows(a).toString());
        click(a, R.id.edit);
        click(a, R.id.delete);
        toastIs("请选择要删除的数据");
        // In edit mode, tapping a row selects it; the first two rows in time order are chosen.
        list(a, R.id.recyclerview).getChildAt(0).performClick();
        list(a, R.id.recyclerview).getChildAt(1).performClick();
        click(a, R.id.delete);
        waitUntil(() -> rows(a).size() == 3);
        assertEquals("[阿婆小吃, 老街火锅, 没有更多了]", rows(a).toString());
        // After deleting, edit mode ends and the list returns to the distance order shown at 441.
        assertEquals(View.GONE, a.findViewById(R.id.ll_edit).getVisibility());
        // Backend holds two collections, matching the screen.
        assertEquals(2, call("plat_collect", "act", "getlist").getAsJsonArray("list").size());
        // Category 美食, then its sub-category 小吃快餐.
        View popup = popup(a, R.id.all_ll);
        ListView categories = (ListView) popup.findViewById(R.id.id_lv1);
        assertEquals(4, categories.getAdapter().getCount());
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.id_item_tv).performClick();
        ListView subs = (ListView) popup.findViewById(R.id.id_lv2);
        subs.getAdapter().getView(1, null, subs).findViewById(R.id.id_item_tv).performClick();
        // One matching shop plus the footer.
        waitUntil(() -> rows(a).size() == 2);
        assertEquals("阿婆小吃", rows(a).get(0));
        assertEquals("小吃快餐", text(a, R.id.all_tv));
        categories = (ListView) popup(a, R.id.all_ll).findViewById(R.id.id_lv1);
        // Category 0 in a fresh popup clears the filter, bringing back all three rows.
        categories.getAdapter().getView(0, null, categories).findViewById(R.id.id_item_tv).performClick();
        waitUntil(() -> rows(a).size() == 3);
    }

    @Test
    public void messagesListPageByPage() throws Exception {
        shopWithConsumer(ELEVEN);
        final MessageActivity a = open(MessageActivity.class);
        // Ten rows, then the last one from the second page and the footer.
        waitUntil(() -> rows(a).size() == 12);
        // Row 0 is the newest receipt and row 10 the first; row 11 is the footer.
        rowHas(a, 0, "小店录入您的消费11元，获得红积分11分");
        rowHas(a, 10, "小店录入您的消费1元，获得红积分1分");
        assertEquals("没有更多了", rows(a).get(11));
    }

    @Test
    public void helpShowsEachTypesIssuesAndSendsFeedback() throws Exception {
        signUp("13800000001");
        final FeedBackActivity help = open(FeedBackActivity.class);
        final TabLayout tabs = (TabLayout) help.findViewById(R.id.tl_top_indicator);
        // The tab count and the first tab's rows load separately, so both are awaited together.
        waitUntil(() -> tabs.getTabCount() == 3 && rows(help, R.id.xrecyclerView).size() == 2);
        assertEquals("积分问题", tabs.getTabAt(1).getText().toString());
        assertTrue(rows(help, R.id.xrecyclerView).get(0).startsWith("如何登录？"));
        tabs.getTabAt(1).select();
        waitUntil(() -> rows(help, R.id.xrecyclerView).get(0).startsWith("红积分如何获得？"));
        click(help, R.id.feedback);
        Activity edit = follow(help).get();
        assertEquals(EditFeedBacnActivity.class, edit.getClass());
        // Text of only spaces counts as empty.
        type(edit, R.id.edit_content, "  ");
        click(edit, R.id.submit);
        toastIs("您还未输入任何内容");
        type(edit, R.id.edit_content, "希望增加夜间模式");
        // The counter shows characters typed out of 200; the message is eight characters, giving
        // 8/200.
        assertEquals("8/200", text(edit, R.id.count));
        click(edit, R.id.submit);
        waitUntil(edit::isFinishing);
        toastIs("提交成功,感谢您的反馈");
    }

    @Test
    public void weChatCallbackScreenClosesAtOnce() {
        // The WeChat entry screen finishes while it is still being set up.
        assertTrue(open(WXEntryActivity.class).isFinishing());
    }
}
