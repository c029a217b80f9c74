/*
 * Drives the comment screens under Robolectric against the test server from setUp, and checks both
 * the text the screens show and the comments the server's store records. Each step waits with
 * waitFor until the expected text is shown, then clicks a view found by holding for a text and an
 * id inside a list, pager or sheet. afterSingleClickWindow is called before a click that follows
 * an earlier click. openPost17, commentMentioning and row are static and package-visible, so they
 * hold no state of the test instance.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.holding;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Reading, writing and replying to comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Assigned anew before each test; lastComment reads the comments recorded in its store.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void feedCommentButtonShowsThePostsCommentsAndTheirReplies() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The feed loads from the server, so this polls until the post with that text and its
        // comment button are laid out in the pager.
        waitFor("the newest post", () -> holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.iv_comment) != null);
        afterSingleClickWindow();
        holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.iv_comment).findViewById(R.id.iv_comment).performClick();

        // The sheet is read from the latest dialog, and the wait lasts until that dialog also
        // shows a known comment, because an open but still empty sheet would fail the checks
        // below.
        waitFor("the comment sheet", () -> ShadowDialog.getLatestDialog() != null
                && texts(sheet()).contains("人是真的多"));
        View sheet = sheet();
        String shown = texts(sheet);
        assertTrue(shown, shown.contains("共4条评论"));
        // Comparing indexes in the joined text checks the order of the two comments on screen, not
        // just that both are present.
        assertTrue(shown, shown.indexOf("下午还在吗？") < shown.indexOf("人是真的多"));
        assertTrue(shown, shown.contains("展开2条评论"));

        // Expanding is done on the row of the comment that has two replies; the replies appear
        // only after this click.
        holding(sheet, "人是真的多", R.id.ll_show_second_comment).findViewById(R.id.ll_show_second_comment).performClick();
        waitFor("the replies", () -> texts(sheet).contains("晚上就少了"));
        // A reply is shown with a prefix naming the member it answers, followed by the reply text.
        assertTrue(texts(sheet), texts(sheet).contains("回复 滑板仔阿杰：那我晚上去"));
    }

    /**
     * The tall screen qualifier lets the list lay out more rows at once, so the expanded replies
     * below the comment are bound as children that texts and withText can reach.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aReplyMentioningTheMemberItAnswersShowsTheMentionAsItsOwnLink() throws Exception {
        // post 1, as the home banner opens it (FeedTest)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("dynamicId", 1).putExtra("dataType", 0);
        // The extras name post 1; the page then loads its comments from the test server.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        waitFor("the comments", () -> holding(detail.rv, "视频呢？", R.id.ll_show_second_comment) != null);
        assertTrue(texts(detail.rv), texts(detail.rv).contains("展开2条评论"));

        holding(detail.rv, "视频呢？", R.id.ll_show_second_comment).findViewById(R.id.ll_show_second_comment).performClick();
        String reply = "回复 滑板仔阿杰：@滑板仔阿杰 等你的视频";
        waitFor("the replies", () -> texts(detail.rv).contains(reply));
        Spanned shown = (Spanned) AppTestSupport.withText(detail.rv, reply).getText();
        // Worked example: the reply prefix, the space, the nickname and the full-width colon take
        // 9 characters, so at is 9. Spans are queried over [9, 10). Exactly one link must cover
        // the at sign, and it must end at 15, which is 9 plus the 6 characters of the at sign and
        // the nickname. The link therefore covers the mention and no part of the prefix.
        int at = reply.indexOf('@');
        ClickableSpan[] mention = shown.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, mention.length);
        assertEquals(at + "@滑板仔阿杰".length(), shown.getSpanEnd(mention[0]));
    }

    @Test
    public void aMemberCommentsWithAMentionAndRepliesOnAPostsPage() throws Exception {
        // The memberId assertion below confirms that these credentials belong to member 2.
        AppTestSupport.login("13800000002", "board456");
        MoveDetailActivity move = openPost17();

        commentMentioning(move, "滑板仔阿杰", "一起去");

        waitFor("the comment on the page", () -> texts(move.recyclerView).contains("一起去"));
        // The page's total count rises from 4 to 5 once the new comment is shown.
        assertTrue(texts(move.recyclerView), texts(move.recyclerView).contains("共5条评论"));
        // The newest comment is the last element of the store's list, and it records the post, the
        // author and the mentioned nickname.
        Store.Comment added = lastComment();
        assertEquals(17, added.dynamicId);
        assertEquals(2, added.memberId);
        assertEquals("滑板仔阿杰", added.atMembers);

        // a reply to a comment
        afterSingleClickWindow();
        holding(move.recyclerView, "人是真的多", R.id.ll_to_comment).findViewById(R.id.ll_to_comment).performClick();
        // Replies use a dialog fragment tagged "commentDialog", while a comment on the post uses
        // the tag "CommentDialogFragment" in commentMentioning.
        waitFor("the reply input", () -> move.getSupportFragmentManager().findFragmentByTag("commentDialog") != null);
        Dialog reply = ((DialogFragment) move.getSupportFragmentManager().findFragmentByTag("commentDialog")).getDialog();
        ((EditText) reply.findViewById(R.id.et_comment_input)).setText("我也去");
        reply.findViewById(R.id.tv_comment_send).performClick();
        waitFor("the reply", () -> "我也去".equals(lastComment().content));
        // The reply points at the answered comment through pid 6 and at that comment's author
        // through replyMemberId 3.
        assertEquals(6, lastComment().pid);
        assertEquals(3, lastComment().replyMemberId);
        // Before this reply, the comment showed two replies to expand; now it shows three.
        waitFor("the reply count", () -> texts(move.recyclerView).contains("展开3条评论"));

        // a commenter's avatar opens the commenter's page, not the post author's
        afterSingleClickWindow();
        holding(move.recyclerView, "人是真的多", R.id.rl_head).findViewById(R.id.rl_head).performClick();
        // The default of -1 makes a missing extra fail the check instead of matching 3.
        assertEquals(3, shadowOf(move).getNextStartedActivity().getIntExtra("memberId", -1));
    }

    /**
     * Comments on the post of the page through its @ button: picks the member in the picker it
     * opens, then adds the text and sends.
     */
    static void commentMentioning(MoveDetailActivity move, String member, String text) throws Exception {
        afterSingleClickWindow();
        // The at button opens the member picker as a new activity.
        move.findViewById(R.id.iv_notice).performClick();
        FansListActivity picker = AppTestSupport.startNext(move, FansListActivity.class);
        waitFor("the members to mention", () -> texts(picker.recyclerView).contains(member));
        row(picker.recyclerView, member).performClick();
        // Robolectric does not route an activity result back by itself, so the result intent the
        // picker set is delivered to the page by hand, with RESULT_OK.
        shadowOf(move).receiveResult(new Intent(move, FansListActivity.class), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // Handling the picker's result opens the comment input dialog, and the mention is already
        // inserted in its field.
        Dialog input = ((DialogFragment) move.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment")).getDialog();
        EditText field = input.findViewById(R.id.et_comment_input);
        assertTrue(field.getText().toString(), field.getText().toString().contains("@" + member));
        // Appending after the mention keeps it at the start of the text that is sent.
        field.append(text);
        input.findViewById(R.id.tv_comment_send).performClick();
    }

    private Store.Comment lastComment() {
        // Server threads write to the store, so reading under its lock sees a complete list; the
        // list must hold at least one comment, or the index -1 throws.
        synchronized (server.store()) {
            return server.store().comments.get(server.store().comments.size() - 1);
        }
    }

    /** The page of post 17, opened from its row in the home feed. */
    static MoveDetailActivity openPost17() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the newest post", () -> holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.iv_comment) != null);
        afterSingleClickWindow();
        View row = holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.iv_comment);
        // Climbs from the view that holds the comment button up to the child of the RecyclerView,
        // which is the whole feed row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A click on the row, not on its comment button, opens the post's own page.
        row.performClick();
        MoveDetailActivity move = AppTestSupport.startNext(home, MoveDetailActivity.class);
        waitFor("the post's comments", () -> texts(move.recyclerView).contains("人是真的多"));
        return move;
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, and the first one whose text contains the match is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The dialog shown last, such as the comment sheet. */
    private static View sheet() {
        // Callers wait for a dialog first, because getLatestDialog returns null before any dialog
        // has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
