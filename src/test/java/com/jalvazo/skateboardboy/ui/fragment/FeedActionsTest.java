/*
 * Each test logs in as one of two seeded members, opens home and finds the newest feed (the
 * HomeNormalFragment of type 1), then acts on the row that holds NEWEST. It checks the result both
 * on screen and in the server's Store, which the tests read directly through the server handle.
 * Member 2 likes, reports, shields and shares post 17, while member 1, its author, deletes it.
 * Menu and input choices go through the most recently shown ShadowDialog. afterSingleClickWindow()
 * is called before a test's first row tap and again between taps.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.holding;
import static com.jalvazo.skateboardboy.AppTestSupport.login;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * On the home page's newest feed: like, report, shield, delete and share a post
 * through its row's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    /**
     * The text of post 17; it is how every test finds that post's row.
     */
    private static final String NEWEST = "深圳湾滑板公园今天人超多。";

    /**
     * Kept so assertions can read the server's store after the app has called it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /** The newest feed (HomeNormalFragment type 1) of the home page, once its first row is shown. */
    private HomeNormalFragment newestFeed(String phone, String password) throws Exception {
        login(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeNormalFragment feed = find(home.getSupportFragmentManager());
        // Ready only when the row shows both the text and its like button, since every test taps a
        // button inside that row.
        waitFor("the newest post", () -> holding(feed.recyclerView, NEWEST, R.id.iv_like) != null);
        afterSingleClickWindow();
        return feed;
    }

    /**
     * Searches depth-first through each fragment and its child fragment manager, because the feed
     * sits inside nested fragments; returns the first HomeNormalFragment of type 1, or null when
     * no manager holds one.
     */
    private static HomeNormalFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof HomeNormalFragment && ((HomeNormalFragment) f).type == 1) return (HomeNormalFragment) f;
            HomeNormalFragment found = find(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns null once no shown row holds the text, which the shield and delete tests wait for.
     */
    private static View row(HomeNormalFragment feed, String text) {
        return holding(feed.recyclerView, text, R.id.iv_like);
    }

    /**
     * Taps the item by its label in the dialog shown last, such as the menu opened by a row's
     * operate button.
     */
    private static void choose(String item) {
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    @Test
    public void aSecondLikeTakesTheFirstBack() throws Exception {
        HomeNormalFragment feed = newestFeed("13800000002", "board456");
        // Post 17 from the store; its likes set holds member ids, so the like of member 2 shows up
        // as 2.
        Store.Post post = server.store().post(17);

        row(feed, NEWEST).findViewById(R.id.iv_like).performClick();
        waitFor("the like", () -> post.likes.contains(2));
        View liked = row(feed, NEWEST);
        waitFor("the count", () -> "1".contentEquals(((TextView) liked.findViewById(R.id.tv_count)).getText()));
        // daview holds one child per like here: one after the like, none after it is taken back.
        assertEquals(1, ((ViewGroup) liked.findViewById(R.id.daview)).getChildCount());

        // The second tap on the same button takes the like back rather than adding another.
        afterSingleClickWindow();
        row(feed, NEWEST).findViewById(R.id.iv_like).performClick();
        waitFor("the like taken back", () -> post.likes.isEmpty());
        waitFor("the count", () -> "0".contentEquals(((TextView) liked.findViewById(R.id.tv_count)).getText()));
        assertEquals(0, ((ViewGroup) liked.findViewById(R.id.daview)).getChildCount());

        // and on the post's detail screen
        afterSingleClickWindow();
        // Tapping the row itself records a start of MoveDetailActivity; the test builds that
        // screen from the recorded intent, as Robolectric does not launch it.
        row(feed, NEWEST).performClick();
        ActivityController<MoveDetailActivity> screen = Robolectric.buildActivity(MoveDetailActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup();
        MoveDetailActivity detail = screen.get();
        RecyclerView details = detail.findViewById(R.id.recyclerView);
        waitFor("the post in detail", () -> holding(details, NEWEST, R.id.iv_like) != null);
        afterSingleClickWindow();
        holding(details, NEWEST, R.id.iv_like).findViewById(R.id.iv_like).performClick();
        waitFor("the like from the detail screen", () -> post.likes.contains(2));
        // closed, so that it no longer hears the shares of later tests
        screen.pause().stop().destroy();
    }

    @Test
    public void aReportNeedsAReasonAndIsStored() throws Exception {
        HomeNormalFragment feed = newestFeed("13800000002", "board456");
        // The report count before the test, so the new report is the one at this index.
        int reported = server.store().reports.size();

        row(feed, NEWEST).findViewById(R.id.iv_operate).performClick();
        choose("举报");
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With the reason left empty, the app only shows a toast and stores no report.
        input.findViewById(R.id.tv_input_yes).performClick();
        assertEquals("举报原因不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(reported, server.store().reports.size());

        ((EditText) input.findViewById(R.id.et_input_content)).setText("广告");
        input.findViewById(R.id.tv_input_yes).performClick();
        waitFor("the report", () -> server.store().reports.size() > reported);
        // The new report sits at the old size: reporter 2, reported object 17, with the typed
        // reason.
        Store.Report report = server.store().reports.get(reported);
        assertEquals(2, report.memberId);
        assertEquals(17, report.reportObject);
        assertEquals("广告", report.describe);
    }

    @Test
    public void shieldingAMemberDropsAllTheirRows() throws Exception {
        HomeNormalFragment feed = newestFeed("13800000002", "board456");

        row(feed, NEWEST).findViewById(R.id.iv_operate).performClick();
        choose("屏蔽");
        // Member 2's shields gain member 1, the author of NEWEST; afterwards no row on screen may
        // carry that author's nickname.
        waitFor("the shield", () -> server.store().user(2).shields.contains(1));
        waitFor("the member's rows gone", () -> row(feed, NEWEST) == null);
        for (int i = 0; i < feed.recyclerView.getChildCount(); i++) {
            assertFalse(texts(feed.recyclerView.getChildAt(i)).contains("滑板仔阿杰"));
        }
    }

    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        // Logged in as the author, whose menu has no report item but a delete item.
        HomeNormalFragment feed = newestFeed("13800000001", "skate123");

        row(feed, NEWEST).findViewById(R.id.iv_operate).performClick();
        assertNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        choose("删除");
        waitFor("the post deleted", () -> server.store().post(17) == null);
        waitFor("its row gone", () -> row(feed, NEWEST) == null);
    }

    @Test
    public void aShareWeChatConfirmsEarnsThePoints() throws Exception {
        HomeNormalFragment feed = newestFeed("13800000002", "board456");

        row(feed, NEWEST).findViewById(R.id.iv_share).performClick();
        waitFor("the share sheet", () -> withText(feed.getActivity().getWindow().getDecorView(), "朋友圈") != null);
        tap(withText(feed.getActivity().getWindow().getDecorView(), "朋友圈"));
        // Robolectric has no WeChat installed, so the app's toast asks for it to be installed
        // first.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat answers the app's entry screen that the message was sent
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A success response (errCode 0) handed to the entry activity, as WeChat's callback would
        // be.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        entry.onResp(resp);
        // The share is recorded under the key DYNAMIC:17.
        waitFor("the points", () -> server.store().user(2).shares.contains("DYNAMIC:17"));
        // Each recorded share earns 2 points, so a member whose only share is this one ends with
        // 2.
        assertEquals(2 * server.store().user(2).shares.size(), server.store().user(2).integral);
        assertTrue(entry.isFinishing());
    }
}
