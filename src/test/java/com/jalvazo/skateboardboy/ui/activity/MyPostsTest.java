/*
 * Logs in member 1, opens the Mine tab, and follows two taps from it. The avatar tap's intent is
 * inspected without launching it. The posts row starts DynamicListActivity, whose loaded list is
 * checked against the store. The fragment is looked up by class because the test needs its view
 * after the tab switch.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.fragment;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's own posts from the Mine tab, and the avatar full screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void mineTabListsOnlyMyPostsAndShowsMyAvatarFullScreen() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        // The predicate f -> true accepts any NewMineFg found on the home screen.
        NewMineFg mine = fragment(home, NewMineFg.class, f -> true);
        // ll_info becomes visible once the profile has loaded, so the later taps act on a
        // filled-in page.
        waitFor("my profile", () -> mine.getView().findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);

        afterSingleClickWindow();
        mine.getView().findViewById(R.id.iv_head).performClick();
        Intent avatar = shadowOf(home).getNextStartedActivity();
        assertEquals(SeeHeaderActivity.class.getName(), avatar.getComponent().getClassName());
        // The avatar is passed as a relative path for member 1, not as a full url.
        assertEquals("head/1.png", avatar.getStringExtra("url"));

        afterSingleClickWindow();
        // ButterKnife takes the next tap once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        mine.getView().findViewById(R.id.ll_dynamic).performClick();
        DynamicListActivity list = startNext(home, DynamicListActivity.class);
        waitFor("my posts", () -> list.dynamicBeanList.size() > 0);
        // The list's title is member 1's nickname.
        assertEquals("滑板仔阿杰", list.titleBar.getTitleView().getText().toString());
        int count;
        synchronized (server.store()) {
            count = server.store().postsOf(1);
        }
        // The list shows one page of at most 10 posts: a member with 12 posts shows 10 rows, and
        // one with 3 posts shows 3.
        assertEquals(Math.min(count, 10), list.dynamicBeanList.size());
        for (DynamicBean post : list.dynamicBeanList) {
            // Every loaded post must belong to member 1; getMemberId returns an Integer, hence the
            // boxed expected value.
            assertEquals(Integer.valueOf(1), post.getMemberId());
        }
    }
}
