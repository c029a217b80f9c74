/*
 * Drives the Mine tab's settings, contact-us, feedback and partnership screens under Robolectric
 * against the app's test server. Each test reaches a screen by clicking an entry once the
 * single-click window has passed, then takes the activity that was started with startNext. Screens
 * submit to the server's store, and the tests read that store while holding its lock. Helpers send
 * a real touch to the autoplay switch, drain started intents to find the last dial request, and
 * turn displayed cache sizes into kilobytes. The first test also opens the news feed and watches
 * AppTestSupport.playable to see whether video autoplay follows the stored flag.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static com.jalvazo.skateboardboy.ui.activity.AccountRefusalsTest.tapAndExpect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;
import com.jalvazo.skateboardboy.ui.fragment.NewsFragment;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

/** Settings, contact us, feedback and partnership: from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set before each test; tests build expected addresses from its url() and count and read
     * submissions through its store().
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * Waits out the single-click window so the click counts, clicks the entry in the Mine
     * fragment's view, and returns the activity the fragment's activity started next, typed as the
     * given screen class.
     */
    private static <T extends android.app.Activity> T open(NewMineFg mine, int entry, Class<T> screen) throws Exception {
        afterSingleClickWindow();
        mine.getView().findViewById(entry).performClick();
        return startNext(mine.getActivity(), screen);
    }

    /** A finger's tap: SwitchButton toggles on a short touch, not on performClick, and says so when its slide ends. */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Both coordinates are the centre of the view, so the down and up land inside it.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances 600 ms of looper time so the switch's slide finishes before touch returns;
        // callers then read isChecked and the stored flag straight away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The number the activity last asked the dialer to show, or null; other started screens are skipped. */
    private static String dialed(android.app.Activity activity) {
        String number = null;
        // Takes every started intent, so a second call returns null until something new starts;
        // with several dial requests the last one wins. contactUs relies on this when it expects
        // null before the confirm and the number after it.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_DIAL.equals(i.getAction())) number = i.getDataString();
        }
        return number;
    }

    /** A size as the settings show it ("0B", "300.00KB", "1.20MB") in kilobytes. */
    private static double kilobytes(String size) {
        // Strips the digits and dots to leave the unit, e.g. "1.20MB" gives "MB" and the number
        // "1.20".
        String unit = size.replaceAll("[0-9.]", "");
        double n = Double.parseDouble(size.substring(0, size.length() - unit.length()));
        // "0B" gives 0/1024 = 0, "300.00KB" gives 300, and "1.20MB" gives 1.2 × 1024 = 1228.8; any
        // unit other than B or KB is treated as MB.
        return unit.equals("B") ? n / 1024 : unit.equals("KB") ? n : n * 1024;
    }

    @Test
    public void autoPlaySwitchRulesTheFeedsVideoAndClearingTheCacheShrinksIt() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        HomeActivity home = (HomeActivity) mine.getActivity();
        // A 300 KiB file written into the cache before Settings opens, so the size that Settings
        // shows must be at least 300 KB.
        File cached = new File(home.getCacheDir(), "cached-video.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = open(mine, R.id.rl_setting, SettingActivity.class);
        assertEquals("1.3.09", settings.tvVersionName.getText().toString());

        touch(settings.switchBtn);
        // One touch unchecks the switch; the read with true as fallback gives false, which shows
        // the flag was actually written.
        assertFalse(settings.switchBtn.isChecked());
        assertFalse(Hawk.get("is_auto_play", true));

        // The news feed's "人物" row is a video: with the setting off, nothing plays it.
        List<DataSource> played = AppTestSupport.playable();
        // The tab click is retried inside the wait until the pager settles on item 0.
        waitFor("the home tab", () -> {
            home.findViewById(R.id.tab_1).performClick();
            return home.viewpager.getCurrentItem() == 0;
        });
        afterSingleClickWindow();
        tap(withText(home.getWindow().getDecorView(), "时讯"));
        View news = AppTestSupport.fragment(home, NewsFragment.class, f -> true).getView();
        waitFor("the news", () -> texts(news).contains("报名截止到五月底。"));
        // The sub-tab row fills in after the news does, so "人物" is awaited before it is tapped.
        waitFor("the news types", () -> withText(news.findViewById(R.id.rv_subTab), "人物") != null);
        tap(withText(news.findViewById(R.id.rv_subTab), "人物"));
        waitFor("the interview alone", () -> texts(news).contains("从一块板到一个社团。")
                && !texts(news).contains("报名截止到五月底。"));
        // Gives any autoplay 600 ms to start before asserting that nothing played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(played.isEmpty());

        touch(settings.switchBtn);
        // The fallback is now false, so a true result means the second touch stored the flag.
        assertTrue(Hawk.get("is_auto_play", false));
        // "人物" again lifts the filter, and once more brings the video back to the top.
        tap(withText(news.findViewById(R.id.rv_subTab), "人物"));
        waitFor("all the news", () -> texts(news).contains("报名截止到五月底。"));
        tap(withText(news.findViewById(R.id.rv_subTab), "人物"));
        // Each poll advances the looper 100 ms so the player can start.
        waitFor("the video to play", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !played.isEmpty();
        });
        // The first source played must be the news video from the server's file path.
        assertEquals(DataSource.toDataSource(server.url() + "file/video/news3.mp4"), played.get(0));

        String before = settings.tvCacheSize.getText().toString();
        assertTrue(before, kilobytes(before) >= 300);
        afterSingleClickWindow();
        settings.findViewById(R.id.rl_delete_cache).performClick();
        // Lets the work posted by the click run for 2.1 s of looper time before the file and the
        // label are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(cached.exists());
        assertTrue(kilobytes(settings.tvCacheSize.getText().toString()) < 300);
    }

    @Test
    public void contactUsOpensTheFaqAndDialsTheServiceNumberAfterTheConfirm() throws Exception {
        // Running the welcome screen first loads the config into Hawk, including the customer
        // service entry, which the contact screen's number depends on.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor("the config", () -> Hawk.get("customer_service") != null);
        welcome.finish();
        NewMineFg mine = AppTestSupport.openMine();

        ConnectActivity connect = open(mine, R.id.connect, ConnectActivity.class);
        assertEquals("400-800-1234", ((TextView) connect.findViewById(R.id.connect_phone)).getText().toString());
        afterSingleClickWindow();
        connect.findViewById(R.id.connect_problem).performClick();
        ScottRuleAc faq = startNext(connect, ScottRuleAc.class);
        // The FAQ screen's browser must load the served page, and the server must return that page
        // with "常见问题" in it.
        assertEquals(server.url() + "app/ql/newstext/entities.html", shadowOf(faq.browserView).getLastLoadedUrl());
        assertTrue(AppTestSupport.served("app/ql/newstext/entities.html").contains("常见问题"));

        afterSingleClickWindow();
        connect.findViewById(R.id.connect_call).performClick();
        // The call button only shows a confirm dialog; nothing is dialled until "确定" is tapped.
        assertEquals(null, dialed(connect));
        tap(withText(connect.getWindow().getDecorView(), "确定"));
        assertEquals("tel:400-800-1234", dialed(connect));

        // Settings' contact entry goes through the same confirm and dials the same number.
        SettingActivity settings = open(mine, R.id.rl_setting, SettingActivity.class);
        afterSingleClickWindow();
        settings.findViewById(R.id.rl_contact_service).performClick();
        tap(withText(settings.getWindow().getDecorView(), "确定"));
        assertEquals("tel:400-800-1234", dialed(settings));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        ConnectActivity connect = open(mine, R.id.connect, ConnectActivity.class);
        afterSingleClickWindow();
        connect.findViewById(R.id.connect_report).performClick();
        FeedbackActivity feedback = startNext(connect, FeedbackActivity.class);
        // The count is taken before any submission so that growth by exactly one can be checked.
        int count = server.store().feedbacks.size();

        // An empty description is refused with a toast, and the screen stays open.
        tapAndExpect(feedback, R.id.btn_submit, "请描述您遇到的问题或建议");
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_describe)).setText("视频播放时偶尔卡顿");
        // The bug choice is stored as the type "使用问题".
        feedback.findViewById(R.id.rb_bug).performClick();
        tapAndExpect(feedback, R.id.btn_submit, "提交成功，感谢您的反馈");

        assertTrue(feedback.isFinishing());
        // Read under the store's lock because the server writes it.
        synchronized (server.store()) {
            assertEquals(count + 1, server.store().feedbacks.size());
            JsonObject stored = server.store().feedbacks.get(count);
            assertEquals("视频播放时偶尔卡顿", stored.get("describe").getAsString());
            assertEquals("使用问题", stored.get("type").getAsString());
            assertEquals(1, stored.get("memberId").getAsInt());
        }
    }

    @Test
    public void partnershipShowsItsBannersRefusesAnIncompleteFormAndStoresARequest() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        ConnectActivity connect = open(mine, R.id.connect, ConnectActivity.class);
        afterSingleClickWindow();
        connect.findViewById(R.id.connect_partner).performClick();
        PartnerActivity partner = startNext(connect, PartnerActivity.class);
        // One dot per banner of bannerType 30.
        waitFor("the partner banners", () -> ((ViewGroup) partner.mBanner.getChildAt(1)).getChildCount() == 2);
        int count = server.store().partners.size();

        // The form is validated in the order company name, phone, then email, and each refusal
        // names the first bad field.
        tapAndExpect(partner, R.id.submit, "请输入公司名称！");
        ((EditText) partner.findViewById(R.id.c_name)).setText("板仔滑板店");
        ((EditText) partner.findViewById(R.id.name)).setText("林杰");
        ((EditText) partner.findViewById(R.id.phone)).setText("1380000");
        ((EditText) partner.findViewById(R.id.email)).setText("shop@skateboardboy.example");
        ((EditText) partner.findViewById(R.id.content)).setText("周末联合办新手课");
        tapAndExpect(partner, R.id.submit, "请输入正确的电话！");
        ((EditText) partner.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) partner.findViewById(R.id.email)).setText("shop.example");
        tapAndExpect(partner, R.id.submit, "请输入正确的邮箱！");
        // None of the refusals reached the server.
        assertEquals(count, server.store().partners.size());

        ((EditText) partner.findViewById(R.id.email)).setText("shop@skateboardboy.example");
        tapAndExpect(partner, R.id.submit, "提交成功！");
        assertTrue(partner.isFinishing());
        synchronized (server.store()) {
            assertEquals(count + 1, server.store().partners.size());
            JsonObject stored = server.store().partners.get(count);
            assertEquals("板仔滑板店", stored.get("companyName").getAsString());
            assertEquals("周末联合办新手课", stored.get("description").getAsString());
            assertEquals(1, stored.get("memberId").getAsInt());
        }
    }
}
