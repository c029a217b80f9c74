package com.jalvazo.skateboardboy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.bean.VerifyBean;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import androidx.fragment.app.Fragment;

import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.adapter.VerifyAdapter;
import com.jalvazo.skateboardboy.util.XClickUtil;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.orhanobut.hawk.Hawk;
import com.xw.rxbus.RxBus;

import org.greenrobot.eventbus.EventBus;
import xyz.doikki.videoplayer.player.VideoViewManager;

import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import android.graphics.Bitmap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared by the app's tests: the stand-in server, started once in-process with Api pointed at it,
 * and waiting for results that come back from the io threads.
 */
public final class AppTestSupport {

    private static AppServer server;

    private AppTestSupport() {
    }

    /** A fresh stand-in server over store.json for each test, so that one test's writes don't reach another. */
    public static synchronized AppServer server() throws IOException {
        // Robolectric never destroys an earlier test's screens, so their polls (the mall's unread count,
        // a chat room's messages) would go on and reach this test: a logged-out one answered "请先登录"
        // clears the token this test logs in with. Ending the Rx threads ends those polls.
        io.reactivex.schedulers.Schedulers.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
        io.reactivex.schedulers.Schedulers.start();
        if (server != null) {
            server.shutdown();
        }
        server = new AppServer().start();
        // The screens of an earlier test would still hear the app-wide buses (a login's refresh, say).
        try {
            Field bus = RxBus.class.getDeclaredField("sDefault");
            bus.setAccessible(true);
            bus.set(null, null);
            // Robolectric's clock starts again with each test, so a time kept from an earlier test
            // lies in the future and would drop this test's toasts and taps.
            for (Class<?> keeper : new Class<?>[] {com.luck.picture.lib.tools.ToastUtils.class, XClickUtil.class}) {
                for (Field time : keeper.getDeclaredFields()) {
                    if (time.getType() == long.class && java.lang.reflect.Modifier.isStatic(time.getModifiers())
                            && !java.lang.reflect.Modifier.isFinal(time.getModifiers())) {
                        time.setAccessible(true);
                        time.setLong(null, 0);
                    }
                }
            }
            // ButterKnife takes taps again once the main looper has run, and an earlier test's looper
            // may have been dropped before it ran.
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Nor should those screens stay in the app's activity stack.
            Field screens = ActivityStackManager.class.getDeclaredField("mActivities");
            screens.setAccessible(true);
            ((List<?>) screens.get(ActivityStackManager.getInstance())).clear();
            // Nor a location client made for an earlier test's application.
            Field client = GDLocationUtil.class.getDeclaredField("mlocationClient");
            client.setAccessible(true);
            client.set(null, null);
            bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor should a player an earlier test's screen left with the app-wide player manager.
        VideoViewManager.instance().removeAll();
        Api.baseUrl = server.url();
        Api.FILE_URL = Api.baseUrl + "file/";
        Api.webSocketUrl = Api.baseUrl.replaceFirst("^http", "ws") + "ws";
        return server;
    }

    /**
     * Logs in through LoginActivity with a user of store.json (password mode), as a user would,
     * and returns once its new token is stored.
     */
    public static void login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd_or_code)).setText(password);
        ((CheckBox) login.findViewById(R.id.agree_protocol_v)).setChecked(true);
        // A tap inside @SingleClick's real-time window is dropped, so tap again after a while if no new token came.
        String before = Hawk.get("token", "");
        long[] tapped = {0};
        waitFor("the login of " + phone, () -> {
            boolean in = !before.equals(Hawk.get("token", ""));
            if (!in && System.currentTimeMillis() - tapped[0] > 1500) {
                tapped[0] = System.currentTimeMillis();
                login.findViewById(R.id.btn_login).performClick();
            }
            return in;
        });
    }

    /**
     * Puts the device at the position, as its GPS would report it, before a screen makes the
     * location client (server() drops an earlier test's).
     */
    public static void deviceAt(double lat, double lng) {
        GDLocationUtil.sLocation = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** Answers the picture quiz VerifyDialog asks before an SMS code is sent, with its right picture. */
    public static void passQuiz(FragmentActivity activity) throws Exception {
        waitFor("the picture quiz", () -> activity.getSupportFragmentManager().findFragmentByTag("verify_dialog") != null);
        Dialog quiz = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("verify_dialog")).getDialog();
        RecyclerView pictures = quiz.findViewById(R.id.rv_verify_pic);
        List<VerifyBean> choices = ((VerifyAdapter) pictures.getAdapter()).getData();
        int right = 0;
        while (!choices.get(right).isCorrect()) {
            right++;
        }
        shadowOf(Looper.getMainLooper()).idle();
        pictures.findViewHolderForAdapterPosition(right).itemView.findViewById(R.id.rl_item).performClick();
        quiz.findViewById(R.id.tv_sure).performClick();
    }

    /**
     * @SingleClick drops a tap within a second of the last accepted call of any annotated method;
     * ButterKnife's bindings drop one until the main looper has run since the last.
     */
    public static void afterSingleClickWindow() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home tab until the pager shows its page: a tap inside @SingleClick's real-time window is dropped. */
    public static void showTab(HomeActivity home, int tab, int page) throws Exception {
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.viewpager);
        waitFor("the home tab " + page, () -> {
            home.findViewById(tab).performClick();
            return pager.getCurrentItem() == page;
        });
    }

    /** Logs in as 13800000001, opens the home screen and its Mine tab, and waits for the profile. */
    public static NewMineFg openMine() throws Exception {
        login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        showTab(home, R.id.tab_5, 4);
        NewMineFg mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFg) mine = (NewMineFg) f;
        }
        NewMineFg found = mine;
        waitFor("my profile", () -> texts(found.getView()).contains("滑板仔阿杰"));
        afterSingleClickWindow();
        return found;
    }

    /** Runs the main looper until the condition holds, failing after twenty seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Starts the app's activity that the given one asked to start next, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            // not a screen of the app, such as the platform's permission request
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A finger dragged over the view by dy pixels and lifted: up (dy < 0) loads more, down pulls to refresh. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the device's media player open any address; returns the addresses it is given, in order. */
    public static List<DataSource> playable() {
        List<DataSource> opened = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        return opened;
    }

    /** The first fragment of the type under the activity (at any depth) that matches, or a failure. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, Predicate<T> which) {
        T found = find(activity.getSupportFragmentManager(), type, which);
        if (found == null) {
            fail("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, Predicate<T> which) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && which.test(type.cast(f))) {
                return type.cast(f);
            }
            T found = f.isAdded() ? find(f.getChildFragmentManager(), type, which) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView under the view whose text is text, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view: clicks it or its nearest clickable parent. */
    public static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The innermost shown view under root holding both the text and a view of the id, such as a list row. */
    public static View holding(View root, String text, int id) {
        if (root.getVisibility() != View.VISIBLE || root.findViewById(id) == null || !texts(root).contains(text)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = holding(((ViewGroup) root).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return root;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The page the stand-in server serves at path, fetched as the WebView would. */
    public static String served(String path) throws IOException {
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(server.url() + path).build()).execute()) {
            if (!page.isSuccessful()) fail("no page at " + path);
            return page.body().string();
        }
    }

    /** The content of the dialog shown last. */
    public static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Answers the open PictureSelector as the picker does: one picture (a small PNG in the cache),
     * compressed and cropped.
     */
    public static void pickPicture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        handOver(file, 4);
    }

    /** As {@link #pickPicture()}, with the stand-in's data file under key (720 pixels square); returns its bytes. */
    public static byte[] pickPicture(String key) throws IOException {
        byte[] bytes = server.store().fileData.get(key).bytes;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        java.nio.file.Files.write(file.toPath(), bytes);
        handOver(file, 720);
        return bytes;
    }

    private static void handOver(File file, int size) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCutPath(file.getPath());
        // where the compressor leaves it on Android 10 and later
        media.setAndroidQToPath(file.getPath());
        media.setMimeType("image/png");
        media.setSize(file.length());
        media.setWidth(size);
        media.setHeight(size);
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        PictureSelectionConfig.listener.onResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
