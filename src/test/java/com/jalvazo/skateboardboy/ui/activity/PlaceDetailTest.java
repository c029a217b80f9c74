/*
 * Tests the place page for place 1, each test opening it by intent through open, which waits until
 * the place's name shows. Actions go through the page's buttons, dialogs and tabs. Their outcome
 * is confirmed by waiting on shown text or on the last entry of the matching Store list, read
 * under the store's monitor. Two waits recur between taps: afterSingleClickWindow against dropped
 * repeat clicks, and afterToastWindow so each expected toast is really shown. The last test counts
 * the store's lists before and after empty submissions to show that nothing was sent.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.CommentFg;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The place page, opened as the map's card opens it (PlaceMapTest), with the place's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * placeId is the only extra given to the page; a non-empty tv_place_name means the place reply
     * has been shown, and a place that never loads fails inside waitFor.
     */
    private PlaceDetailActivity open(int placeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailActivity.class).putExtra("placeId", placeId);
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_place_name);
        waitFor("the place", () -> name.getText().length() > 0);
        return detail;
    }

    /** 滑过 sends the device's position; the place counts the member and the button turns to 已打卡. */
    @Test
    public void checkInAddsTheMemberToThePlace() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        // Sets the device position that the check-in sends.
        AppTestSupport.deviceAt(22.5150, 113.9445);
        PlaceDetailActivity detail = open(1);
        TextView counts = detail.findViewById(R.id.tv_counts);
        // Place 1 starts at 3 check-ins and 121 views.
        assertEquals("3打卡·121浏览", counts.getText().toString());

        afterSingleClickWindow();
        detail.findViewById(R.id.btn_skated).performClick();

        // A check-in raises only the first number: 3 becomes 4 while the views stay at 121.
        waitFor("the check-in", () -> counts.getText().toString().equals("4打卡·121浏览"));
        TextView button = detail.findViewById(R.id.btn_skated);
        assertEquals("已打卡", button.getText().toString());
        assertFalse(button.isEnabled());
        synchronized (server.store()) {
            // clocks.get(3) is the fourth entry, the one this check-in added, and it must hold
            // member 4's id.
            assertEquals(4, (int) server.store().place(1).clocks.get(3));
        }
    }

    /** The app's toasts (PictureSelector's ToastUtils) drop one within 1.5 s of the last. */
    private static void afterToastWindow() throws InterruptedException {
        // Sleeping 1.6 s clears the 1.5 s window with 0.1 s to spare.
        Thread.sleep(1600);
    }

    /** The address offers the map apps; absent here, the app says so. */
    @Test
    public void directionsTellThatTheMapAppIsMissing() throws Exception {
        PlaceDetailActivity detail = open(1);
        afterSingleClickWindow();
        detail.findViewById(R.id.tv_address).performClick();

        // The address tap shows a chooser dialog; the option is found by its label among the
        // latest dialog's views. No map app is installed on the test device, so a toast asks for
        // it to be installed.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图"));
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        // The window is waited out again, or the second tap on the address would be dropped.
        afterSingleClickWindow();
        detail.findViewById(R.id.tv_address).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图"));
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());
    }

    /** 发布 at a place opens the post screen for the place; the post is stored at the place. */
    @Test
    public void postFromThePlaceIsStoredAtIt() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        PlaceDetailActivity detail = open(1);
        afterSingleClickWindow();
        detail.findViewById(R.id.place_detail_add).performClick();

        PublishActivity publish = AppTestSupport.startNext(detail, PublishActivity.class);
        EditText content = publish.findViewById(R.id.et_content);
        // append leaves any text already in the field; the check below needs only that the content
        // contains the typed words.
        content.getText().append("海风很舒服");
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();

        waitFor("the post", () -> {
            synchronized (server.store()) {
                Store.Post last = server.store().posts.get(server.store().posts.size() - 1);
                // The newest stored post is matched on its author, its place fields (localPointId
                // 1 is this place) and the place's name in workKey.
                return last.memberId == 4 && last.localPoint == 8 && last.localPointId == 1
                        && "深圳湾滑板公园".equals(last.workKey) && last.content.contains("海风很舒服");
            }
        });
    }

    /**
     * The 评论区 tab lists the place's own comments (not those of post 1), newest first, with
     * their replies; a new comment heads them.
     */
    @Test
    public void commentTabShowsThePlacesCommentsAndTakesANewOne() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        PlaceDetailActivity detail = open(1);
        View tab = AppTestSupport.fragment(detail, CommentFg.class, f -> true).getView();
        RecyclerView comments = tab.findViewById(R.id.recyclerView);
        waitFor("the comments", () -> texts(comments).contains("碗池边缘有点磕脚"));
        String shown = texts(comments);
        // Passing shown as the message prints the whole list on failure; the newest comment must
        // lead, with its author's name before its text.
        assertTrue(shown, shown.startsWith("Kickflip\n晚上灯光不错\n"));
        assertFalse(shown, shown.contains("太强了！"));
        // holding finds the row that contains the comment, and ll_show_second_comment in that row
        // loads its replies; the reply appears only after that request answers.
        AppTestSupport.holding(comments, "碗池边缘有点磕脚", R.id.ll_show_second_comment)
                .findViewById(R.id.ll_show_second_comment).performClick();
        waitFor("the reply", () -> texts(comments).contains("下周会修"));

        ((EditText) tab.findViewById(R.id.et_comment)).setText("周末人少");
        tab.findViewById(R.id.tv_send_comment).performClick();
        // Member 4's new comment must now come first, ahead of the comment that was newest before.
        waitFor("the new comment first", () -> texts(comments).startsWith("南山滑板社\n周末人少\n"));
        synchronized (server.store()) {
            Store.Comment added = server.store().comments.get(server.store().comments.size() - 1);
            // A place comment is stored with dataType 1 and the place id in dynamicId.
            assertEquals(1, added.dataType);
            assertEquals(1, added.dynamicId);
            assertEquals(4, added.memberId);
        }
    }

    /** The board shows the place's messages; a sent one comes back with the next poll. */
    @Test
    public void discussionBoardShowsTheSentMessage() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        PlaceDetailActivity detail = open(1);
        // The board is another tab, picked by its label inside ac_place_detail_magic.
        tap(withText(detail.findViewById(R.id.ac_place_detail_magic), "讨论区"));
        RecyclerView board = detail.findViewById(R.id.fg_discuss_listView);
        // The two seeded messages show in order, each as a name followed by its text.
        waitFor("the board", () -> texts(board).contains("小鱼\n周六下午有人一起刷碗池吗？\nKickflip\n我去，三点见\n"));

        ((TextView) detail.findViewById(R.id.et_content)).setText("我也来");
        detail.findViewById(R.id.iv_notice_sendMsg).performClick();

        waitFor("the message", () -> {
            synchronized (server.store()) {
                // Two seeded messages plus the sent one make three.
                return server.store().discusses.size() == 3;
            }
        });
        // the board asks for new messages every second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sent message must come back last, after the second seeded message.
        waitFor("the sent message", () -> texts(board).endsWith("我去，三点见\n我也来\n"));
        synchronized (server.store()) {
            Store.Discuss sent = server.store().discusses.get(2);
            assertEquals(4, sent.memberId);
            // areaId 1 ties the message to place 1.
            assertEquals(1, sent.areaId);
        }
    }

    /** 反馈 stores the text as a report of the place. */
    @Test
    public void feedbackIsStoredAsAReportOfThePlace() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        PlaceDetailActivity detail = open(1);
        afterSingleClickWindow();
        detail.findViewById(R.id.titleBar_feedback).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText("碗池边有碎玻璃");
        dialog.findViewById(R.id.tv_input_yes).performClick();

        // The dialog closes as soon as the text is accepted; the report is awaited separately
        // because it reaches the store later.
        assertFalse(dialog.isShowing());
        waitFor("the report", () -> {
            synchronized (server.store()) {
                // The list may still be empty while the request is in flight, so its last entry is
                // read only when one exists; reportObject must hold the place id.
                Store.Report r = server.store().reports.isEmpty() ? null : server.store().reports.get(server.store().reports.size() - 1);
                return r != null && r.type == 1 && r.reportObject == 1 && r.memberId == 4 && "碗池边有碎玻璃".equals(r.describe);
            }
        });
    }

    /** Empty feedback, an empty board message and an empty comment are refused by the screens; nothing is sent. */
    @Test
    public void emptyTextsAreRefused() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        PlaceDetailActivity detail = open(1);
        // Counts are taken before any tap so that the final checks compare against them; the
        // board's count is already known, its 2 seeded messages.
        int reports;
        int comments;
        synchronized (server.store()) {
            reports = server.store().reports.size();
            comments = server.store().comments.size();
        }
        afterSingleClickWindow();
        // Both windows are waited out so that neither this tap nor its toast is dropped.
        afterToastWindow();
        detail.findViewById(R.id.titleBar_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_input_yes).performClick();
        assertEquals("反馈原因不能为空", ShadowToast.getTextOfLatestToast());
        // An empty reason keeps the dialog open; tv_input_no then closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_input_no).performClick();

        // ButterKnife takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        afterToastWindow();
        detail.findViewById(R.id.iv_notice_sendMsg).performClick();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        afterToastWindow();
        // The comment tab shows the same text as the board's toast, so the latest text alone
        // cannot prove a new toast; the count has to grow by exactly one.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_send_comment).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        // Runs any queued main-thread work before the store is checked, so that a late send would
        // still be counted.
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (server.store()) {
            assertEquals(reports, server.store().reports.size());
            assertEquals(2, server.store().discusses.size());
            assertEquals(comments, server.store().comments.size());
        }
    }
}
