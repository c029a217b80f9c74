/*
 * Drives the Mine tab of the home screen under Robolectric against the test server from
 * AppTestSupport. Each test opens the tab through openMine, clicks the tab's views and waits until
 * the server's replies show on screen or in the server's store. openMine keeps the hosting
 * HomeActivity in home, which the check-in and invite tests need in order to pick up the activity
 * that a click starts. Reads of the store run inside a synchronized block on the store object, so
 * they take its monitor while the server may be handling the app's requests.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.dialogView;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.NewInviteActivity;
import com.jalvazo.skateboardboy.ui.activity.NewScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab's header and tabs, its background, the check-in, points and invite code. */
@RunWith(RobolectricTestRunner.class)
public class NewMineFgTest {

    private AppServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * Keeps the fragment's activity in home because startNext takes it to find the screen a click
     * starts. Any test that follows a click to another activity must therefore open the tab
     * through here.
     */
    private NewMineFg openMine() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        home = (HomeActivity) mine.getActivity();
        return mine;
    }

    @Test
    public void myProfileShowsTheHeaderAndMyPostsLikesAndPlaces() throws Exception {
        NewMineFg mine = openMine();
        String header = texts(mine.getView().findViewById(R.id.ll_info));
        assertTrue(header, header.contains("深圳市\n正脚\n"));
        assertTrue(header, header.contains("#街式#\n#碗池#"));
        assertEquals("2", mine.tvFollow.getText().toString());
        assertEquals("2", mine.tvFans.getText().toString());

        // The pages of viewPager load separately: my posts on page 0, liked posts on page 1 and
        // places on page 2. Each fragment's text is awaited only after its page is made current.
        waitFor("my posts", () -> texts(mine.pictureFragment.getView()).contains("城市赛报名须知"));
        mine.viewPager.setCurrentItem(1);
        waitFor("the posts I liked", () -> texts(mine.praisedFragment.getView()).contains("我的深圳湾ollie挑战，五级台阶！"));
        mine.viewPager.setCurrentItem(2);
        waitFor("my places", () -> texts(mine.placeListFragment.getView()).contains("板仔滑板店"));
        String places = texts(mine.placeListFragment.getView());
        assertTrue(places, places.contains("深圳湾滑板公园"));
        // Only the member's own places are listed, so 南山滑板社, which the map lists among its hot
        // schools, must be left out.
        assertFalse(places, places.contains("南山滑板社"));
    }

    @Test
    public void headerBackgroundIsUploadedAndSaved() throws Exception {
        NewMineFg mine = openMine();
        mine.getView().findViewById(R.id.iv_bg).performClick();
        AppTestSupport.tap(AppTestSupport.withText(dialogView(), "相册"));
        AppTestSupport.pickPicture();

        // The member starts with bg/1.png, so any other value means the upload went through and
        // the member's record was updated.
        waitFor("the new background", () -> {
            synchronized (server.store()) {
                return !"bg/1.png".equals(server.store().user(1).background);
            }
        });
        synchronized (server.store()) {
            // The new background must name a file the server actually received, not just a changed
            // path.
            assertTrue(server.store().fileData.containsKey(server.store().user(1).background));
        }
    }

    @Test
    public void checkInRecordsTodayOnceAndAddsThePoints() throws Exception {
        NewMineFg mine = openMine();
        mine.getView().findViewById(R.id.sign).performClick();
        View dialog = dialogView();
        TextView sign = dialog.findViewById(R.id.tv_check_in_sign);
        // Waiting for 签到 makes sure the month's check-ins have loaded and set the button before it
        // is tapped.
        waitFor("the month's check-ins", () -> "签到".contentEquals(sign.getText()));
        sign.performClick();

        waitFor("today checked in", () -> "已签到".contentEquals(sign.getText()));
        // Once today is checked in, the button is disabled, so this dialog cannot record today a
        // second time.
        assertFalse(sign.isEnabled());
        synchronized (server.store()) {
            // The newest integral record must be today's check-in, credited to member 1.
            Store.IntegralRecord last = server.store().integralRecords.get(server.store().integralRecords.size() - 1);
            assertEquals("签到", last.reason);
            assertEquals(1, last.memberId);
        }

        afterSingleClickWindow();
        mine.getView().findViewById(R.id.scores).performClick();
        NewScoreActivity score = startNext(home, NewScoreActivity.class);
        // 16 is the member's total after the check-in's points are counted; the points screen
        // shows it only after its own request returns.
        waitFor("my points", () -> "16".contentEquals(((TextView) score.findViewById(R.id.tv_score)).getText()));
    }

    @Test
    public void inviteCopiesMyCode() throws Exception {
        NewMineFg mine = openMine();
        mine.getView().findViewById(R.id.invite).performClick();
        NewInviteActivity invite = startNext(home, NewInviteActivity.class);
        // The screen shows the member's code, and tv_copy_invite must put that same text into the
        // first item of the clipboard's primary clip.
        assertEquals("1", ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        invite.findViewById(R.id.tv_copy_invite).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
