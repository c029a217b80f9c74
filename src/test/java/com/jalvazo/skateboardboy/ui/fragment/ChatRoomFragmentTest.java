/*
 * Runs the home activity under Robolectric against the server from AppTestSupport, once after
 * logging in and once without a login call. The logged-in case waits for the unread dot on the 聊天室
 * tab, taps the tab and reads each room's row as texts() joins it: room name, unread count and the
 * number chatting, one per line. The logged-out case expects the same tap to start LoginActivity.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's 聊天室 page lists the member's rooms with their unread counts and dots the tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets the server set up before it builds any activity, so the home page has
        // something to load from.
        AppTestSupport.server();
    }

    @Test
    public void chatTabListsTheMembersRoomsWithUnreadCounts() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = AppTestSupport.withText(home.findViewById(R.id.magicindicator), "聊天室");
        // The dot is looked up through the tab's parent rather than the tab, since the title view
        // found by its text does not itself hold the dot.
        waitFor("the tab's unread dot", () -> ((View) tab.getParent()).findViewById(R.id.dot).getVisibility() == View.VISIBLE);

        AppTestSupport.tap(tab);

        // Waits for the second room's name, so both rows are laid out before the whole window's
        // text is read once.
        waitFor("the rooms", () -> texts(home.getWindow().getDecorView()).contains("新手入门群"));
        String shown = texts(home.getWindow().getDecorView());
        // room 9001: one message after the last one read, one of the member's own; room 9002: one
        assertTrue(shown, shown.contains("深圳滑板交流群\n1\n4人正在聊天"));
        assertTrue(shown, shown.contains("新手入门群\n1\n3人正在聊天"));
    }

    @Test
    public void chatTabSendsALoggedOutUserToLogin() throws Exception {
        // Nothing logs in here, so the chat tab has no member to show rooms for.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        AppTestSupport.tap(AppTestSupport.withText(home.findViewById(R.id.magicindicator), "聊天室"));

        // Passes only if the tap started LoginActivity next.
        AppTestSupport.startNext(home, LoginActivity.class);
    }
}
