/*
 * Covers the first start and its privacy consent, the one-time guides, the served notice and the
 * app update, using Robolectric activities, the Hawk store and the test server. Consent and guide
 * flags are read from Hawk, so each test that needs no pop-up puts "agreement" first. Delays in
 * the app are passed by idling the main looper for set times, while waits on server data poll with
 * waitFor. fetch reads served pages directly over HTTP, so a URL the app loads is checked against
 * the content the server sends back. updateDialog finds the update prompt among dialog fragments
 * tagged "progress".
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The first run (privacy consent, guides), the announcement and the app update.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    private static String fetch(String url) throws Exception {
        // The response is closed by try-with-resources; any status other than 200 fails with the
        // URL as the message.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }

    @Test
    public void agreeingStoresTheConsentAndTheNextStartShowsNoPopup() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull("the privacy pop-up", home.findViewById(R.id.ok));

        home.findViewById(R.id.click_text).performClick();
        BrowserActivity browser = startNext(home, BrowserActivity.class);
        // The WebView shadow records the URL the browser loaded, and fetching that URL confirms
        // the server serves the policy page.
        String policy = shadowOf((WebView) browser.findViewById(R.id.browserView)).getLastLoadedUrl();
        assertTrue(fetch(policy).contains("隐私政策"));

        home.findViewById(R.id.ok).performClick();
        assertTrue(Hawk.get("agreement", false));
        assertNull(home.findViewById(R.id.ok));
        // Idling six seconds passes the delay before the home guide, which sets its flag when it
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("the home guide was shown", Hawk.get("GUIDE_HOME", false));

        // A second start reads the stored consent, so no pop-up is shown.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(again.findViewById(R.id.ok));
    }

    @Test
    public void thePlacesAndMineTabsShowTheirGuideOnTheFirstTapOnly() throws Exception {
        Hawk.put("agreement", true);
        AppTestSupport.login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();

        home.findViewById(R.id.iv_tab_3).performClick();
        PopupWindow guide = latestPopup();
        assertTrue(guide.isShowing());
        assertTrue(Hawk.get("GUIDE_PLACE", false));
        guide.dismiss();

        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        // Each check idles 200 ms of main-looper time, so the guide's delay after the Mine data
        // arrives can elapse while the test polls.
        waitFor("the Mine guide, a second after the Mine tab's data", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return guide.isShowing();
        });
        assertTrue(Hawk.get("GUIDE_MINE", false));
        guide.dismiss();

        afterSingleClickWindow();
        home.findViewById(R.id.iv_tab_3).performClick();
        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(guide.isShowing());
        // After the first taps, no new popup is created, so the latest popup is still the
        // dismissed guide.
        assertTrue(latestPopup() == guide);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void cancellingThePrivacyPopupClosesTheApp() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        home.findViewById(R.id.cancel).performClick();

        assertTrue(home.isFinishing());
        assertFalse(Hawk.get("agreement", false));
        // Android then destroys the screen, which never had a location client.
        controller.pause().stop().destroy();
        assertTrue(home.isDestroyed());
    }

    @Test
    public void theNoticeOpensOverHomeOnTheServedPage() throws Exception {
        Hawk.put("agreement", true);
        // The launcher stores the notice from open/configs (its skip to Home is LaunchTest's).
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // 2100 ms of idling lets the launcher's timed steps run, and the config request then
        // stores the notice flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor("the config", () -> Hawk.get("notice_tag", false));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The notice opens only after a delay on the home screen, which this idling passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        WebviewDialogActivity notice = startNext(home, WebviewDialogActivity.class);

        String page = shadowOf((WebView) notice.findViewById(R.id.ac_webview_dialog_webview)).getLastLoadedUrl();
        assertEquals(server.url() + "app/html/notice.html?v=1", page);
        assertTrue(fetch(page).contains("新手教学活动"));
        // Opening the notice clears its flag, so it is not shown again.
        assertFalse(Hawk.get("notice_tag", true));
        notice.findViewById(R.id.ac_webview_dialog_close).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Hawk.put("agreement", true);
        // Only the bytes matter here; they are compared with the file the app writes.
        byte[] apk = "PK-newer-build-10310".getBytes("UTF-8");
        // Raising the store's version above its default, which the last test shows gives no
        // update, makes the update prompt appear; the file is stored under objectKey so the
        // download finds it.
        synchronized (server.store()) {
            Store.Version v = server.store().version;
            v.versionCode = 10310;
            v.version = "1.3.10";
            v.objectKey = "apk/skateboardboy-1.3.10.apk";
            server.store().fileData.put(v.objectKey, new Store.StoredFile(apk, "application/vnd.android.package-archive"));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the update dialog", () -> updateDialog(home) != null);
        assertEquals("最新版本：1.3.10",
                ((android.widget.TextView) updateDialog(home).findViewById(R.id.dialog_update_version)).getText().toString());

        updateDialog(home).findViewById(R.id.dialog_update_sure).performClick();

        // An array holds the result because the lambda cannot assign a local; each poll takes the
        // next started intent and keeps the one with ACTION_VIEW.
        Intent[] install = new Intent[1];
        waitFor("the install intent", () -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.jalvazo.skateboardboy.fileprovider", install[0].getData().getAuthority());
        // The installer's content URI ends with the file's name in the cache directory, and that
        // file must hold exactly the served bytes.
        File file = new File(home.getCacheDir(), install[0].getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadClosesItsProgressDialog() throws Exception {
        Hawk.put("agreement", true);
        synchronized (server.store()) {
            server.store().version.versionCode = 10310;
            // No file is stored under this key, so the download fails.
            server.store().version.objectKey = "apk/not-uploaded.apk";
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the update dialog", () -> updateDialog(home) != null);
        updateDialog(home).findViewById(R.id.dialog_update_sure).performClick();
        // The latest dialog right after confirming is the download progress.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the progress dialog to close", () -> !progress.isShowing());
    }

    @Test
    public void theSameVersionShowsNoUpdateAndSettingsSaysSo() throws Exception {
        Hawk.put("agreement", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTestSupport.afterSingleClickWindow();

        setting.findViewById(R.id.rl_version).performClick();

        // The toast confirms the check ran, and neither activity may show the update prompt.
        waitFor("the toast", () -> "您已是最新版！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog(home));
        assertNull(updateDialog(setting));
    }

    private static Dialog updateDialog(androidx.fragment.app.FragmentActivity activity) {
        // A dialog under this tag counts only when it has the confirm button, so another dialog
        // using the same tag yields null.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("progress");
        return f == null || f.getDialog() == null || f.getDialog().findViewById(R.id.dialog_update_sure) == null
                ? null : f.getDialog();
    }
}
