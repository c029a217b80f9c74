/*
 * Drives the post screens end to end under Robolectric against the test AppServer. A feed row, a
 * news item, a picture post and a video post each open their detail screen, and a feed row's
 * avatar row opens the list of likers. Each test starts its first screen and waits on the UI
 * through the AppTestSupport helpers. It then checks both what is shown and what the server's
 * store recorded, such as a post's readNum. Store reads hold the store's monitor with
 * synchronized, so they do not interleave with other code that locks the same object.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.fragment;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** A post's detail screens, its likers and its full-screen pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Every test reaches the server through this field, mostly its store() and url().
        server = AppTestSupport.server();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void feedRowOpensItsPostFirstThenTheRestOfTheFeedAndTheReadCounts() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the feed", () -> texts(home.viewpager).contains("挑战打卡，差点摔了。"));
        // Called before each tap that starts a new screen in these tests.
        afterSingleClickWindow();
        tap(withText(home.viewpager, "挑战打卡，差点摔了。"));

        // startNext returns the screen that the tap started, typed as MoveDetailActivity.
        MoveDetailActivity move = startNext(home, MoveDetailActivity.class);
        // More than one bean means the feed beyond the tapped post has loaded.
        waitFor("the rest of the feed", () -> move.dynamicBeansList.size() > 1);
        String shown = texts(move.recyclerView);
        // The tapped post's text must come before the other post's text in the joined row texts,
        // so the opened post heads the list.
        assertTrue(shown, shown.indexOf("挑战打卡，差点摔了。") < shown.indexOf("我的深圳湾ollie挑战，五级台阶！"));
        synchronized (server.store()) {
            // The asserted value is post 16's readNum after this one opening.
            assertEquals(1, server.store().post(16).readNum);
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void richTextNewsOpensItsServedPageWhoseVideoPlaysFullScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(withText(home.getWindow().getDecorView(), "时讯"));
        waitFor("the news", () -> withText(home.viewpager, "2024 全国滑板锦标赛落幕") != null);
        afterSingleClickWindow();
        tap(withText(home.viewpager, "2024 全国滑板锦标赛落幕"));

        TextDetailActivity text = startNext(home, TextDetailActivity.class);
        waitFor("the post", () -> texts(text.rv).contains("共0条评论"));
        WebView page = text.findViewById(R.id.browserView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The WebView loads a page served by the test server, keyed by the post id 18 in the
        // query.
        assertTrue(url, url.startsWith(server.url()) && url.endsWith("/app/html/textDynamic.html?id=18"));
        // The shadow WebView only records the URL it was given, so the page is fetched over HTTP
        // to check its body.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("本届锦标赛共有 200 名选手参赛……"));
        // The page's video link calls the JavaScript interface registered as "android" with a
        // relative path.
        assertTrue(html, html.contains("android.playVideo('video/news1.mp4')"));

        // what the page's video does when tapped
        List<DataSource> played = AppTestSupport.playable();
        ((TextDetailActivity) shadowOf(page).getJavascriptInterface("android")).playVideo("video/news1.mp4");
        // The cast above shows that the interface is the TextDetailActivity itself, and its
        // playVideo starts VideoActivity.
        VideoActivity video = startNext(text, VideoActivity.class);
        // The relative path is resolved under the server's file/ prefix, so "video/news1.mp4"
        // becomes server.url() + "file/video/news1.mp4", and it is the only source played.
        assertEquals(Collections.singletonList(DataSource.toDataSource(server.url() + "file/video/news1.mp4")), played);
        synchronized (server.store()) {
            assertEquals(501, server.store().post(18).readNum);
        }
    }

    @Test
    public void pictureAndVideoPostShowsWatermarkedPicturesAndItsGoods() throws Exception {
        // as banner type 1 opens it (FeedTest)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("dynamicId", 1).putExtra("dataType", 0);
        // dynamicId 1 with dataType 0 opens the picture and video post; setup() takes the activity
        // through create, start and resume.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        waitFor("the goods", () -> texts(detail.rv).contains("七层枫木板面"));
        assertTrue(texts(detail.rv).contains("ABEC-7 轴承"));
        synchronized (server.store()) {
            assertEquals(11, server.store().post(1).readNum);
        }

        // The goods row opens the mall screen for its own goods, id 1 here.
        tap(withText(detail.rv, "七层枫木板面"));
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // picture tap below is checked against a fresh intent.
        Intent mall = shadowOf(detail).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(1, mall.getIntExtra("goodsId", -1));

        // a picture opens the full-screen preview of the watermarked pictures
        View page = detail.banner.getViewPager().getChildAt(0);
        // The banner's first page is the first picture.
        page.performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview takes its pictures as LocalMedia items from
        // PictureConfig.EXTRA_PREVIEW_SELECT_LIST.
        List<LocalMedia> pictures = preview.getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
        // the nickname's Base64 holds a "/", which the URL-safe form writes as "_"
        String mark = "text_" + Base64.encodeToString("滑板仔阿杰".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(2, pictures.size());
        // Each path keeps the file URL and adds an x-oss-process watermark parameter.
        assertTrue(pictures.get(0).getPath(), pictures.get(0).getPath().startsWith(server.url() + "file/dynamic/1.png?x-oss-process=image/watermark,"));
        // The watermark text is rebuilt here from the nickname's bytes in the platform default
        // charset, so the two encodings must match.
        assertTrue(pictures.get(1).getPath(), pictures.get(1).getPath().contains(mark));
    }

    @Test
    public void aVideoPostLeavesFullScreenOnBackAndLetsVolumeKeysThrough() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("dynamicId", 3).putExtra("dataType", 0);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        waitFor("the post", () -> detail.rv.getAdapter() != null);
        // A false return means the detail screen did not consume volume up and left it to the
        // system.
        assertFalse(detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // Full screen is entered directly on the video view, not through a tap.
        detail.videoView.startFullScreen();
        // The first back only leaves full screen, and the screen stays open.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(detail.videoView.isFullScreen());
        assertFalse(detail.isFinishing());
        // With the video no longer full screen, back finishes the screen.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void avatarRowListsWhoLikedThePostAndAnUnlikedPostShowsTheEmptyView() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // holding finds the feed row that shows this text and contains the avatar row daview.
        waitFor("the feed", () -> AppTestSupport.holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.daview) != null);
        afterSingleClickWindow();
        AppTestSupport.holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.daview).findViewById(R.id.daview).performClick();
        // This post has no likes, so the list opens empty.
        ClockListActivity nobody = startNext(home, ClockListActivity.class);
        waitFor("the empty view", () -> showsEmptyImage(nobody.recyclerView));

        // post 1, liked by three members, latest first
        Intent intent = new Intent(nobody.getIntent()).putExtra("dynamicId", 1);
        // Copies the first list's intent so its other extras stay, with only dynamicId changed to
        // 1.
        ClockListActivity likers = Robolectric.buildActivity(ClockListActivity.class, intent).setup().get();
        // The check uses equals, not contains: the list holds exactly these three names in this
        // order and nothing else.
        waitFor("the likers", () -> texts(likers.recyclerView).equals("Kickflip\n小鱼\n滑板仔阿杰\n"));
        // The title bar names the list of likers.
        assertEquals("赞过的人", likers.titleBar.getTitleView().getText().toString());
    }

    /**
     * Searches the view tree depth first for a visible ImageView whose drawable was created from
     * R.mipmap.empty. A hidden view ends the search of its whole subtree. An ImageView that has a
     * drawable decides its branch by that drawable alone.
     */
    private static boolean showsEmptyImage(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.mipmap.empty;
        }
        if (view instanceof ViewGroup) {
            // Returns on the first matching child; it returns false if no child matches or the
            // view has no children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsEmptyImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
