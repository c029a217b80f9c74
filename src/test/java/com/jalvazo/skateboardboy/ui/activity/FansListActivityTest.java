/*
 * Checks the lists of followed members and fans reached from the Mine tab, another member's
 * profile, and how following and unfollowing change both the shown labels and the follow sets in
 * the server's store. follows reads the store under its lock, and row maps an entry's index to its
 * laid-out view, skipping the search header. Expected strings pair a name with the label shown
 * after it through a newline, so each check ties a follow label to one row.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another's profile, following, and the follow and fan lists. */
@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * True when member's follow set in the store contains other.
     */
    private boolean follows(int member, int other) {
        synchronized (server.store()) {
            return server.store().user(member).follows.contains(other);
        }
    }

    /** The row's view of the list's entry at index (the search header is row 0). */
    private static View row(FansListActivity list, int index) {
        // Worked example: entry 0 is adapter position 1. The result is null and throws if that
        // position is not laid out.
        return list.recyclerView.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    @Test
    public void myFollowsFilterByKeywordAndOpenThatMembersProfile() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        mine.getView().findViewById(R.id.ll_follow).performClick();
        FansListActivity list = startNext(mine.getActivity(), FansListActivity.class);
        // The trailing newline matches the name as a whole text, not as part of a longer one.
        waitFor("my follows", () -> texts(list.recyclerView).contains("小鱼\n") && texts(list.recyclerView).contains("Kickflip\n"));
        assertFalse(texts(list.recyclerView).contains("南山滑板社"));

        // Setting the keyword filters the list, so the wait lasts until the member that does not
        // match is gone.
        list.etKey.setText("Kick");
        waitFor("the keyword's match only", () -> !texts(list.recyclerView).contains("小鱼\n"));
        afterSingleClickWindow();
        row(list, 0).performClick();

        OthersInfoActivity other = startNext(list, OthersInfoActivity.class);
        waitFor("Kickflip's profile", () -> "Kickflip".contentEquals(other.tvNickname.getText()));
        assertEquals("已关注", other.btnFollow.getText().toString());
        assertEquals("95后", other.tvSexAge.getText().toString());
        waitFor("Kickflip's posts", () -> texts(other.viewPager).contains("挑战打卡，差点摔了。"));
    }

    @Test
    public void followingAFanAndUnfollowingChangeBothMembers() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        mine.getView().findViewById(R.id.ll_fans).performClick();
        FansListActivity fans = startNext(mine.getActivity(), FansListActivity.class);
        // At the start, one fan is followed back and shows the mutual label, while the other shows
        // only the follow button.
        waitFor("my fans", () -> texts(fans.recyclerView).contains("南山滑板社\n关注"));
        assertTrue(texts(fans.recyclerView).contains("小鱼\n相互关注"));

        afterSingleClickWindow();
        // Entry 1 is the fan not yet followed back; following it turns its label mutual and adds
        // member 4 to member 1's follow set.
        row(fans, 1).findViewById(R.id.tv_follow).performClick();
        waitFor("following back", () -> texts(fans.recyclerView).contains("南山滑板社\n相互关注"));
        assertTrue(follows(1, 4));

        afterSingleClickWindow();
        row(fans, 1).performClick();
        OthersInfoActivity other = startNext(fans, OthersInfoActivity.class);
        waitFor("the profile", () -> "已关注".contentEquals(other.btnFollow.getText()));
        // The profile shows a fan count of 1 for this member.
        assertEquals("1", other.tvFans.getText().toString());
        afterSingleClickWindow();
        other.btnFollow.performClick();
        waitFor("unfollowed", () -> "+关注".contentEquals(other.btnFollow.getText()));
        assertFalse(follows(1, 4));

        afterSingleClickWindow();
        mine.getView().findViewById(R.id.ll_follow).performClick();
        FansListActivity follows = startNext(mine.getActivity(), FansListActivity.class);
        waitFor("my follows", () -> texts(follows.recyclerView).contains("小鱼\n相互关注"));
        afterSingleClickWindow();
        row(follows, 0).findViewById(R.id.tv_follow).performClick();
        // Unfollowing from the list asks for confirmation, and only the confirming tap removes the
        // row.
        AppTestSupport.tap(AppTestSupport.withText(follows.getWindow().getDecorView(), "确定"));
        waitFor("小鱼 unfollowed", () -> !texts(follows.recyclerView).contains("小鱼"));
        assertFalse(follows(1, 2));
        // Only member 1's side is removed, so member 2 still follows member 1.
        assertTrue(follows(2, 1));
    }
}
