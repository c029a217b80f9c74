/*
 * Drives the app's first screens in Robolectric against the test server that each test gets from
 * AppTestSupport in setUp. One test lets the welcome screen's timer run and checks the three
 * config values it saved in Hawk. It then taps through to HomeActivity and waits for the seeded
 * newest post. The other test has no stored token, taps the fifth tab, and expects the login
 * screen instead of page 4.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher counts down, stores the server's config and opens the home feed; the Mine tab
 * is behind the login check.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void launcherStoresTheConfigAndOpensTheHomeFeed() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Advances the main looper's clock by 2.1 s so that work the welcome screen posted with a
        // delay runs; a real sleep would not move Robolectric's looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Waits for file_prefix before any assertion, since the values appear only once the config
        // reply is stored; the expected prefix is the server's base url plus "file/".
        waitFor("the config", () -> Hawk.get("file_prefix") != null);
        assertEquals(server.url() + "file/", Hawk.get("file_prefix"));
        assertEquals("qiyu-app-key", Hawk.get("qi_yu"));
        assertTrue(Hawk.get("notice_tag", false));

        welcome.findViewById(R.id.ac_launcher_jump).performClick();
        HomeActivity home = AppTestSupport.startNext(welcome, HomeActivity.class);

        waitFor("the newest post", () -> texts(home.viewpager).contains("深圳湾滑板公园今天人超多。"));
        // After loading, the feed must still be on page 0 of the pager.
        assertEquals(0, home.viewpager.getCurrentItem());
    }

    @Test
    public void mineTabSendsALoggedOutUserToLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // @SingleClick drops a tap within a second of the last accepted call, and the home tab's
        // refresh on start is one.
        Thread.sleep(1100);

        home.findViewById(R.id.tab_5).performClick();

        // Index 4 is the Mine tab, which LoginTest reaches after logging in; while logged out, the
        // tap must open login and leave the pager off that page.
        AppTestSupport.startNext(home, LoginActivity.class);
        assertNotEquals(4, home.viewpager.getCurrentItem());
        assertFalse(Hawk.contains("token"));
    }
}
