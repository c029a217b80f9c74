/*
 * Covers editing the profile, opened from the Mine tab's nickname. The test first checks that an
 * empty nickname and a nickname another member uses are refused. It then sets every field through
 * radio buttons, popups and the picture picker, saves, and reads user 1 from the server's store
 * under its lock. It then waits for the dialog showing 5 points for a complete profile and
 * restarts HomeActivity to see the new profile on tab_5. Helpers find the NumberPicker wheels of
 * the popup shown last, read what they display, turn them, and pick a date.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Editing my profile, saved, rewarded once complete and shown again after a restart; an empty
 * nickname or another member's is refused.
 * Robolectric's NumberPicker keeps a wheel's names in its shadow, so the wheel's own text shows
 * the index ("0"): the test reads the names through getDisplayedValues. Its listener hears only a
 * finger, so a turn sets the value and tells the listener as a fling would.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Set before each test; its store is polled and read under lock for the saved user.
     */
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
        // Waits for both the loaded profile and the topic list, since the steps below edit the
        // nickname and click the first topic.
        waitFor("my profile and the topics", () -> "滑板仔阿杰".contentEquals(edit.etNickname.getText())
                && edit.rvHotTopic.getAdapter().getItemCount() > 0);
        View screen = edit.getWindow().getDecorView();

        edit.etNickname.setText("");
        // onRightClick is the save action, called directly.
        edit.onRightClick(null);
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        edit.etNickname.setText("小鱼");
        // PictureSelector's toasts keep 1.5 s (real time) apart.
        Thread.sleep(1600);
        edit.onRightClick(null);
        // The taken nickname is rejected by the server, so the toast is awaited rather than read
        // at once.
        waitFor("another member's nickname refused", () -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));

        edit.etNickname.setText("阿杰Goofy");
        edit.findViewById(R.id.rb_female).performClick();
        edit.findViewById(R.id.rb_foot2).performClick();
        afterSingleClickWindow();
        edit.findViewById(R.id.rl_emotion).performClick();
        waitFor("the statuses", () -> texts(screen).contains("恋爱中"));
        AppTestSupport.tap(AppTestSupport.withText(screen, "恋爱中"));
        edit.rvHotTopic.findViewHolderForAdapterPosition(0).itemView.performClick();
        afterSingleClickWindow();
        edit.findViewById(R.id.rl_location).performClick();
        List<NumberPicker> place = wheels(screen);
        assertEquals("北京市 北京市 东城区", shown(place));
        // Turning the province wheel refills the city wheel, whose index 1 then reads "宁波市".
        turn(place.get(0), 3);
        assertEquals("宁波市", place.get(1).getDisplayedValues()[1]);
        turn(place.get(2), 1);
        AppTestSupport.tap(AppTestSupport.withText(screen, "确定"));
        assertEquals("浙江省-杭州市-上城区", edit.tvLocation.getText().toString());
        afterSingleClickWindow();
        edit.findViewById(R.id.rl_birth).performClick();
        // The month is the wheel's value, so 8 is saved as "08" in "2003-08-15".
        pickDate(screen, 2003, 8, 15);
        afterSingleClickWindow();
        edit.findViewById(R.id.tv_start).performClick();
        pickDate(screen, 2018, 3, 1);
        afterSingleClickWindow();
        edit.findViewById(R.id.rl_head).performClick();
        AppTestSupport.pickPicture();
        edit.onRightClick(null);

        // Polls under the store's lock until the nickname is saved, then reads every field in one
        // locked block.
        waitFor("the saved profile", () -> {
            synchronized (server.store()) {
                return "阿杰Goofy".equals(server.store().user(1).nickName);
            }
        });
        synchronized (server.store()) {
            Store.User me = server.store().user(1);
            // The female button saves sex as 0.
            assertEquals(0, me.sex);
            assertEquals("Goofy", me.footPosition);
            assertEquals("恋爱中", me.feelingStatus);
            assertEquals(3, me.esktMemberWordIds.split(",").length);
            // The head portrait is a key into the server's file data, so the picked picture was
            // uploaded.
            assertTrue(me.headPortrait, server.store().fileData.containsKey(me.headPortrait));
            assertEquals("2003-08-15", me.birthday);
            assertEquals("2018-03-01 00:00:00", me.startSkateTime);
            assertEquals("浙江省-杭州市-上城区", me.address);
        }
        waitFor("the points for a complete profile", () -> {
            TextView points = ShadowDialog.getLatestDialog() == null ? null
                    : ShadowDialog.getLatestDialog().findViewById(R.id.tv_integral);
            return points != null && "5".contentEquals(points.getText());
        });

        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.showTab(restarted, R.id.tab_5, 4);
        // The expected years of skating follow the clock: the current year minus 2018.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 2018;
        waitFor("the new profile", () -> texts(restarted.viewpager).contains("阿杰Goofy\n00后\n杭州市\nGoofy\n" + years + "年板龄\n"));
    }

    /** The wheels of the popup shown last. */
    private static List<NumberPicker> wheels(View screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The last child of the content view is the popup shown last; it must be a BasePopupView.
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(popup instanceof BasePopupView);
        List<NumberPicker> found = new ArrayList<>();
        collect(popup, found);
        return found;
    }

    private static void collect(View view, List<NumberPicker> found) {
        // Wheels are collected depth first, so they come in layout order, e.g. province, city,
        // district or year, month, day; a NumberPicker's own children are not searched.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** What the wheels show, the names of a wheel with names or else its number. */
    private static String shown(List<NumberPicker> wheels) {
        StringBuilder out = new StringBuilder();
        for (NumberPicker wheel : wheels) {
            String[] names = wheel.getDisplayedValues();
            // A wheel with names shows the name at its value, e.g. "北京市"; a wheel without names
            // shows its number.
            out.append(out.length() > 0 ? " " : "").append(names == null ? String.valueOf(wheel.getValue()) : names[wheel.getValue()]);
        }
        return out.toString();
    }

    /** Turns the wheel to the value, as a finger does. */
    private static void turn(NumberPicker wheel, int value) {
        // The old value is read before setValue so that the listener gets the real old and new
        // pair.
        int old = wheel.getValue();
        wheel.setValue(value);
        org.robolectric.Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** Turns the date popup's year, month and day wheels and confirms. */
    private static void pickDate(View screen, int year, int month, int day) {
        List<NumberPicker> date = wheels(screen);
        // Turned in the popup's wheel order of year, month and day, then confirmed with "确定".
        turn(date.get(0), year);
        turn(date.get(1), month);
        turn(date.get(2), day);
        AppTestSupport.tap(AppTestSupport.withText(screen, "确定"));
    }
}
