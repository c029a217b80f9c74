/*
 * Walks from the mine page's follows list to Kickflip's profile and blocks them through the title
 * bar menu. It then opens settings and the blacklist screen to unblock them. Each step is checked
 * on screen and in the server store, where member 1's shields collection holds the ids of blocked
 * members; Kickflip is member 3 there.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blocking a member from their profile's menu, and unblocking in the settings' blacklist. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * Reads member 1's shields under the store's lock, since the server updates it from its own
     * threads.
     */
    private boolean blocked(int member) {
        synchronized (server.store()) {
            return server.store().user(1).shields.contains(member);
        }
    }

    @Test
    public void blockedMemberIsListedUntilUnblocked() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        mine.getView().findViewById(R.id.ll_follow).performClick();
        FansListActivity follows = startNext(mine.getActivity(), FansListActivity.class);
        // The trailing newline makes the match cover the whole row text, not a longer name that
        // starts with it.
        waitFor("my follows", () -> texts(follows.recyclerView).contains("Kickflip\n"));
        afterSingleClickWindow();
        AppTestSupport.tap(AppTestSupport.withText(follows.recyclerView, "Kickflip"));
        OthersInfoActivity other = startNext(follows, OthersInfoActivity.class);
        waitFor("Kickflip's profile", () -> "Kickflip".contentEquals(other.tvNickname.getText()));

        other.titleBar.getRightView().performClick();
        AppTestSupport.tap(AppTestSupport.withText(other.getWindow().getDecorView(), "屏蔽"));
        // The profile closes once the block succeeds, so the store check that follows sees the
        // change.
        waitFor("the block", other::isFinishing);
        assertTrue(blocked(3));
        afterSingleClickWindow();
        mine.getView().findViewById(R.id.rl_setting).performClick();
        SettingActivity settings = startNext(mine.getActivity(), SettingActivity.class);
        afterSingleClickWindow();
        settings.findViewById(R.id.tv_black).performClick();
        BlackListActivity list = startNext(settings, BlackListActivity.class);
        // The name followed directly by the unblock button's text shows that both sit in the same
        // blacklist row.
        waitFor("my blacklist", () -> texts(list.recyclerView).contains("Kickflip\n取消屏蔽"));
        AppTestSupport.tap(AppTestSupport.withText(list.recyclerView, "取消屏蔽"));
        // The server change and the row's removal happen at different moments, so each gets its
        // own wait.
        waitFor("the unblock", () -> !blocked(3));
        waitFor("the row gone", () -> !texts(list.recyclerView).contains("Kickflip"));
    }
}
