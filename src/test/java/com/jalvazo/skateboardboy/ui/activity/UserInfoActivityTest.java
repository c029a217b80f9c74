package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J74: editing my profile, saved and shown again after a restart; an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void editedProfileIsSavedAndShownAfterARestart() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        mine.getView().findViewById(R.id.tv_nickname).performClick();
        UserInfoActivity edit = startNext(mine.getActivity(), UserInfoActivity.class);
        waitFor("my profile and the topics", () -> "滑板仔阿杰".contentEquals(edit.etNickname.getText())
                && edit.rvHotTopic.getAdapter().getItemCount() > 0);
        View screen = edit.getWindow().getDecorView();

        edit.etNickname.setText("");
        edit.onRightClick(null);
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());

        edit.etNickname.setText("阿杰Goofy");
        edit.findViewById(R.id.rb_female).performClick();
        edit.findViewById(R.id.rb_foot2).performClick();
        afterSingleClickWindow();
        edit.findViewById(R.id.rl_emotion).performClick();
        waitFor("the statuses", () -> texts(screen).contains("恋爱中"));
        AppTestSupport.tap(AppTestSupport.withText(screen, "恋爱中"));
        edit.rvHotTopic.findViewHolderForAdapterPosition(0).itemView.performClick();
        afterSingleClickWindow();
        edit.findViewById(R.id.rl_head).performClick();
        AppTestSupport.pickPicture();
        edit.onRightClick(null);

        waitFor("the saved profile", () -> {
            synchronized (server.store()) {
                return "阿杰Goofy".equals(server.store().user(1).nickName);
            }
        });
        synchronized (server.store()) {
            Store.User me = server.store().user(1);
            assertEquals(0, me.sex);
            assertEquals("Goofy", me.footPosition);
            assertEquals("恋爱中", me.feelingStatus);
            assertEquals(3, me.esktMemberWordIds.split(",").length);
            assertTrue(me.headPortrait, server.store().fileData.containsKey(me.headPortrait));
        }

        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        restarted.findViewById(R.id.tab_5).performClick();
        waitFor("the new profile", () -> texts(restarted.viewpager).contains("阿杰Goofy\n95后\n"));
        assertTrue(texts(restarted.viewpager).contains("\nGoofy\n"));
    }
}
