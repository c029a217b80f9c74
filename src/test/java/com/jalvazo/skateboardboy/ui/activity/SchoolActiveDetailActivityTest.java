/*
 * Tests the page of school activity 606 under Robolectric against the test server. open builds the
 * page with the dynamicId that a school activity row passes, and waits until both the description
 * and a comment are shown. input waits for a comment dialog fragment by its tag and returns its
 * Dialog, and send types into that dialog and taps send. Comment checks read the last entry of the
 * store's comments under the store's lock, because new comments are appended there. The share test
 * answers the app's WeChat entry screen directly after the install toast.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.holding;
import static com.jalvazo.skateboardboy.AppTestSupport.login;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A school activity's page: its prizes, directions, comments and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SchoolActiveDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /** Activity 606's page, with the intent a school's activity row builds (SchoolTest). */
    private static SchoolActiveDetailActivity open() throws Exception {
        // dynamicId is the only extra the page needs here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolActiveDetailActivity.class).putExtra("dynamicId", 606);
        SchoolActiveDetailActivity page = Robolectric.buildActivity(SchoolActiveDetailActivity.class, intent).setup().get();
        // The comments load apart from the activity, so both are awaited.
        waitFor("the activity and its comments", () -> texts(page.mRecyclerView).contains("周六下午科技园集合。")
                && texts(page.mRecyclerView).contains("几点集合？"));
        return page;
    }

    /** The comment input the page shows under the tag. */
    private static Dialog input(SchoolActiveDetailActivity page, String tag) throws Exception {
        // The dialog fragment is added by a tap, so it is awaited by tag. The bottom input uses
        // "CommentDialogFragment"; a comment row and the comment icon use "commentDialog".
        waitFor("the comment input", () -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void send(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.et_comment_input)).setText(text);
        // The text goes in first, then the same dialog's send button is tapped.
        input.findViewById(R.id.tv_comment_send).performClick();
    }

    private Store.Comment lastComment() {
        synchronized (server.store()) {
            // Comments are appended, so the last one is the newest.
            return server.store().comments.get(server.store().comments.size() - 1);
        }
    }

    @Test
    public void prizesShowTheirCountAndValueAndTheAddressOffersDirections() throws Exception {
        SchoolActiveDetailActivity page = open();
        // holding returns the prize row with this name and its tv_price, whose text gives count
        // x2, size 8.0 寸 and total value ￥798.
        assertTrue(texts(holding(page.mRecyclerView, "七层枫木板面", R.id.tv_price)).contains("x2\n8.0 寸\n总价值:￥798\n"));
        // the second prize, once the row is swiped along
        ((RecyclerView) page.findViewById(R.id.rv_prize)).scrollToPosition(1);
        // Scrolling brings the second prize's row into the list before it is looked up.
        waitFor("the second prize", () -> holding(page.mRecyclerView, "枫木街式板面 8.0", R.id.tv_price) != null);
        assertTrue(texts(holding(page.mRecyclerView, "枫木街式板面 8.0", R.id.tv_price)).contains("x1\n七层枫木\n总价值:￥3.99\n"));

        // The address opens a chooser of map apps.
        page.findViewById(R.id.tv_address).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图"));
        // No map app is installed under Robolectric, so choosing one shows this toast.
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberCommentsOnTheActivityAndRepliesToAComment() throws Exception {
        // Comments from this account are stored with memberId 1.
        login("13800000001", "skate123");
        SchoolActiveDetailActivity page = open();
        assertTrue(texts(page.mRecyclerView).contains("共2条评论"));

        afterSingleClickWindow();
        // The bottom input opens CommentDialogFragment.
        page.findViewById(R.id.et_content).performClick();
        send(input(page, "CommentDialogFragment"), "我带两块板");
        waitFor("the comment", () -> "我带两块板".equals(lastComment().content));
        assertEquals(606, lastComment().dynamicId);
        assertEquals(1, lastComment().memberId);
        waitFor("the comment shown", () -> texts(page.mRecyclerView).contains("我带两块板"));
        // The total moves from 2 to 3 with the new comment.
        assertTrue(texts(page.mRecyclerView).contains("共3条评论"));

        // Tapping the comment 几点集合？ opens the reply dialog, whose hint names that comment's
        // author.
        holding(page.mRecyclerView, "几点集合？", R.id.ll_to_comment).findViewById(R.id.ll_to_comment).performClick();
        Dialog reply = input(page, "commentDialog");
        assertEquals("回复@小鱼", ((EditText) reply.findViewById(R.id.et_comment_input)).getHint().toString());
        send(reply, "下午两点");
        waitFor("the reply", () -> "下午两点".equals(lastComment().content));
        // A reply stores the comment it answers as pid (61) and that comment's author as
        // replyMemberId (2).
        assertEquals(61, lastComment().pid);
        assertEquals(2, lastComment().replyMemberId);
        // A reply stays folded under its comment as a count, while the total rises to 4.
        waitFor("the reply counted", () -> texts(page.mRecyclerView).contains("展开1条评论"));
        assertTrue(texts(page.mRecyclerView).contains("共4条评论"));
        // Unfolding the replies shows the reply text.
        holding(page.mRecyclerView, "几点集合？", R.id.ll_show_second_comment).findViewById(R.id.ll_show_second_comment).performClick();
        waitFor("the reply shown", () -> texts(page.mRecyclerView).contains("下午两点"));

        // a reply left unsent does not make the next comment a reply
        holding(page.mRecyclerView, "几点集合？", R.id.ll_to_comment).findViewById(R.id.ll_to_comment).performClick();
        input(page, "commentDialog");
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("commentDialog")).dismiss();
        // dismiss removes the fragment through an asynchronous transaction, so its removal is
        // awaited.
        waitFor("the reply input closed", () -> page.getSupportFragmentManager().findFragmentByTag("commentDialog") == null);
        afterSingleClickWindow();
        // The comment icon opens the same "commentDialog" tag and must start from the plain hint,
        // not the reply's.
        page.findViewById(R.id.iv_comment).performClick();
        Dialog comment = input(page, "commentDialog");
        assertEquals("说点什么...", ((EditText) comment.findViewById(R.id.et_comment_input)).getHint().toString());
        send(comment, "还有名额吗");
        waitFor("the comment", () -> "还有名额吗".equals(lastComment().content));
        // pid 0 marks a top-level comment.
        assertEquals(0, lastComment().pid);
    }

    @Test
    public void anEmptyCommentIsRefusedAndCommentingTakesALogin() throws Exception {
        SchoolActiveDetailActivity page = open();
        // The count is taken before the two sends.
        int comments = server.store().comments.size();
        afterSingleClickWindow();
        page.findViewById(R.id.et_content).performClick();
        Dialog input = input(page, "CommentDialogFragment");
        // Whitespace alone counts as an empty comment.
        send(input, "  ");
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        // Without a login, sending opens the login screen instead.
        send(input, "我也去");
        startNext(page, LoginActivity.class);
        synchronized (server.store()) {
            // Neither send reached the store.
            assertEquals(comments, server.store().comments.size());
        }
    }

    @Test
    public void aShareToWeChatEarnsThePoints() throws Exception {
        login("13800000002", "board456");
        SchoolActiveDetailActivity page = open();
        // The share button opens a sheet of share targets.
        page.findViewById(R.id.iv_share).performClick();
        waitFor("the share sheet", () -> withText(page.getWindow().getDecorView(), "朋友圈") != null);
        tap(withText(page.getWindow().getDecorView(), "朋友圈"));
        // WeChat is not installed, yet the test then answers as WeChat would.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat answers the app's entry screen that the message was sent
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // errCode 0 reports a successful send to the entry screen.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        entry.onResp(resp);
        // A successful share is recorded in member 2's shares as "DYNAMIC:606", which carries the
        // page's id 606.
        waitFor("the points", () -> {
            synchronized (server.store()) {
                return server.store().user(2).shares.contains("DYNAMIC:606");
            }
        });
    }
}
