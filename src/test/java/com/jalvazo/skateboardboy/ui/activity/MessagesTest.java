/*
 * Checks the message centre with two seeded members. Member 4 likes post 17 and comments on it
 * while mentioning member 1 by nickname; member 1 then logs in and follows the counters from the
 * home tab's dot down to each list. openMessages and openList wait out the single-click window,
 * tap a row, and return the screen it starts, so each step works on a fresh activity.
 * lastCommentText reads the store's newest comment under the store's monitor.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre, the messages about me, notifications and the push alias. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void aMemberSeesTheCommentLikeAndMentionAnotherMadeOnTheirPost() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        MoveDetailActivity move = CommentsTest.openPost17();
        afterSingleClickWindow();
        // The first row of the post screen's list holds the post's own like button; the like shows
        // up in the store as id 4 in post 17's likes.
        move.recyclerView.getChildAt(0).findViewById(R.id.iv_like).performClick();
        waitFor("the like", () -> server.store().post(17).likes.contains(4));
        CommentsTest.commentMentioning(move, "滑板仔阿杰", "这里见");
        // Only the end of the newest stored comment is compared with the typed text.
        waitFor("the comment", () -> lastCommentText().endsWith("这里见"));

        AppTestSupport.login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // redBot is the dot on the Mine tab; it must appear from the unread counts before the tab
        // is even opened.
        waitFor("the Mine tab's dot", () -> home.redBot.getVisibility() == View.VISIBLE);
        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        View mine = home.mineFragment.getView();
        waitFor("the message counter", () -> mine.findViewById(R.id.btn_notice).getVisibility() == View.VISIBLE);

        MessageActivity messages = openMessages(mine, home);
        // All three badges, the ones that reading the three lists below should clear, must show
        // before any list is opened.
        waitFor("the badges", () -> messages.btnComment.getVisibility() == View.VISIBLE
                && messages.btnPraised.getVisibility() == View.VISIBLE && messages.btnNotice.getVisibility() == View.VISIBLE);

        RecyclerView comments = openList(messages, R.id.rl_comment_me, CommentMeActivity.class).recyclerView;
        // Waits until a first row exists and names member 4, then checks that row's action text.
        waitFor("the comment", () -> comments.getChildCount() > 0 && texts(comments.getChildAt(0)).contains("南山滑板社"));
        assertTrue(texts(comments.getChildAt(0)).contains("评论了你的作品"));
        RecyclerView likes = openList(messages, R.id.rl_praise_me, PraiseMeActivity.class).recyclerView;
        waitFor("the like", () -> texts(likes).contains("南山滑板社"));
        MentionMeActivity mentionMe = openList(messages, R.id.rl_mention_me, MentionMeActivity.class);
        waitFor("the mention", () -> mentionMe.recyclerView.getChildCount() > 0
                && texts(mentionMe.recyclerView.getChildAt(0)).contains("南山滑板社"));
        assertTrue(texts(mentionMe.recyclerView.getChildAt(0)).contains("在动态中评论了你"));

        // a row opens its post
        mentionMe.recyclerView.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the row click started: it must target
        // DynamicDetailActivity with post 17's id, where -1 would mean the dynamicId extra was
        // missing.
        Intent post = shadowOf(mentionMe).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(17, post.getIntExtra("dynamicId", -1));

        // reading the lists cleared their counts
        MessageActivity again = openMessages(mine, home);
        // the new fans and the notice stay unread
        waitFor("the counts", () -> again.btnFollow.getVisibility() == View.VISIBLE
                && again.btnNotify.getVisibility() == View.VISIBLE);
        // These three lists were read above, so their badges must be gone; because btnFollow and
        // btnNotify are already visible, the screen has loaded its counts before these checks.
        assertEquals(View.GONE, again.btnComment.getVisibility());
        assertEquals(View.GONE, again.btnPraised.getVisibility());
        assertEquals(View.GONE, again.btnNotice.getVisibility());
    }

    @Test
    public void aNotificationOpensItsPage() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        View mine = home.mineFragment.getView();
        waitFor("the message counter", () -> mine.findViewById(R.id.btn_notice).getVisibility() == View.VISIBLE);
        MessageActivity messages = openMessages(mine, home);
        waitFor("the unread notice", () -> messages.btnNotify.getVisibility() == View.VISIBLE);

        NotifyActivity notify = openList(messages, R.id.rl_notify, NotifyActivity.class);
        View list = notify.findViewById(R.id.recyclerView);
        // Both notices must be listed before the one to open is picked by its title.
        waitFor("the notices", () -> texts(list).contains("社区公约更新") && texts(list).contains("欢迎加入滑板仔"));
        CommentsTest.row((RecyclerView) list, "社区公约更新").performClick();
        BrowserActivity page = AppTestSupport.startNext(notify, BrowserActivity.class);
        // The notice opens the browser at a page under the server's base url.
        assertEquals(server.url() + "app/html/notice.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void loggingInSetsThePushAliasToTheMemberId() throws Exception {
        AppTestSupport.login("13800000003", "ollie789");
        // The alias is the member id as text, so member 3 gives "3".
        assertEquals("3", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
    }

    private String lastCommentText() {
        synchronized (server.store()) {
            // The newest comment is the last entry of the store's list; an empty list would throw,
            // and this is called only after a comment has been sent.
            return server.store().comments.get(server.store().comments.size() - 1).content;
        }
    }

    /**
     * Taps the message row on the Mine tab's view and returns the MessageActivity it starts;
     * calling it a second time builds a fresh screen whose counts show what has been read since.
     */
    private static MessageActivity openMessages(View mine, HomeActivity home) throws Exception {
        afterSingleClickWindow();
        mine.findViewById(R.id.rl_msg).performClick();
        return AppTestSupport.startNext(home, MessageActivity.class);
    }

    /**
     * Generic over the target screen, so one helper opens any row of the message centre and
     * returns the screen with its own type.
     */
    private static <T extends android.app.Activity> T openList(MessageActivity messages, int row, Class<T> screen) throws Exception {
        afterSingleClickWindow();
        messages.findViewById(row).performClick();
        return AppTestSupport.startNext(messages, screen);
    }
}
