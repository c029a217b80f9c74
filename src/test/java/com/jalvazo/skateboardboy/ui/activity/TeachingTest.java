/*
 * Exercises the teaching tab through openLesson, which walks from the home screen to a category
 * and then to the lesson "ollie 入门". One test checks that the lesson's teaching and practice pages
 * each list only their own kind, that an article opens a teaching page the server serves, and that
 * a practice video plays. Another checks that a logged-out tap sends the user to login. The upload
 * test refuses a post without a video, hands the picker's result listener a small clip, waits for
 * the stored post, then returns RESULT_OK to the lesson and waits for its reload. tab finds a
 * lesson page by its fragment's "type" argument, and find searches a view tree for the first view
 * of a class.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.TeachListFragment;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The teaching tab's categories and lessons, a lesson's teaching and practice videos, and
 * uploading a teaching video to a lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingTest {

    /**
     * Set before each test; tests use it for expected URLs and for reading stored posts and file
     * data.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /** From tab_2: a category, a lesson, its two tabs, and a row of each kind. */
    @Test
    public void aLessonShowsItsTeachingAndPracticeVideos() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        TeachingActivity teaching = openLesson();
        View page = teaching.findViewById(R.id.viewpager);
        waitFor("the teaching videos", () -> texts(page).contains("ollie 教学"));
        // Type 6 is the teaching page; it must hold no practice row.
        View teach = tab(teaching, 6);
        assertTrue(texts(teach).contains("ollie 动作要领"));
        assertFalse(texts(teach).contains("我的 ollie 练习"));

        // the first teaching row, an article, opens the served teaching page
        afterSingleClickWindow();
        tap(withText(page, "ollie 动作要领"));
        TextDetailActivity article = startNext(teaching, TextDetailActivity.class);
        // The article screen's first WebView, found depth first, holds the loaded address.
        String url = shadowOf(find(article.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(server.url() + "app/html/teachDetail.html?id=30", url);
        // A separate OkHttpClient fetch proves the server actually serves the teaching page at
        // that address.
        try (Response page0 = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page0.code());
        }

        // the practice tab shows only practice videos; a video opens in the player at the file host
        tap(withText(teaching.findViewById(R.id.magicindicator), "练习"));
        waitFor("the practice videos", () -> texts(page).contains("第一次 ollie"));
        View practice = tab(teaching, 7);
        assertTrue(texts(practice).contains("我的 ollie 练习"));
        assertFalse(texts(practice).contains("ollie 教学"));
        afterSingleClickWindow();
        tap(withText(page, "第一次 ollie"));
        MoveDetailActivity video = startNext(teaching, MoveDetailActivity.class);
        // The player container appears only after the video screen has loaded its row.
        waitFor("the video's row", () -> video.findViewById(R.id.fl_container) != null);
        // the platform's player knows the clip at the file host's address, and only that one
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "file/video/teach3.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        afterSingleClickWindow();
        video.findViewById(R.id.fl_container).performClick();
        // Playing is reached only if the player asked for the exact registered address.
        waitFor("the clip playing", () -> video.mVideoView.getCurrentPlayState() == BaseVideoView.STATE_PLAYING);
    }

    /** A logged-out user's tap on a video goes to login. */
    @Test
    public void aLoggedOutTapOnAVideoGoesToLogin() throws Exception {
        TeachingActivity teaching = openLesson();
        View page = teaching.findViewById(R.id.viewpager);
        waitFor("the teaching videos", () -> texts(page).contains("ollie 教学"));
        afterSingleClickWindow();
        tap(withText(page, "ollie 教学"));
        // No login happened in this test, so the tap starts LoginActivity instead of the video.
        startNext(teaching, LoginActivity.class);
    }

    /** 上传 -> 教学 -> PublishActivity type 2; a video is required, then it shows in the lesson. */
    @Test
    public void anUploadedTeachingVideoShowsInItsLesson() throws Exception {
        AppTestSupport.login("13800000002", "board456");
        TeachingActivity teaching = openLesson();
        View page = teaching.findViewById(R.id.viewpager);
        waitFor("the teaching videos", () -> texts(page).contains("ollie 教学"));
        afterSingleClickWindow();
        // The upload button opens a choice, and tv_teach picks a teaching upload.
        teaching.findViewById(R.id.btn).performClick();
        teaching.findViewById(R.id.tv_teach).performClick();
        PublishActivity publish = startNext(teaching, PublishActivity.class);
        int posts = server.store().posts.size();

        // Appends rather than replaces, so any text the screen prefilled is kept.
        publish.<android.widget.EditText>findViewById(R.id.et_content).append(" 脚位要站稳");
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        // The refusal sent nothing: the post count is unchanged.
        assertEquals(posts, server.store().posts.size());

        // the add tile, 视频 in the sheet, and the picker hands back a one-minute clip
        RecyclerView tiles = publish.findViewById(R.id.rv);
        waitFor("the add tile", () -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频"));
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getPath());
        media.setRealPath(clip.getPath());
        media.setMimeType("video/mp4");
        media.setDuration(60000);
        media.setSize(clip.length());
        // Calls the picker's static result listener directly with the one clip, as the picker does
        // when the user chooses.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();

        waitFor("the upload and the post", publish::isFinishing);
        // The newest post is the upload; it must carry point type 2, lesson id 1 and the lesson
        // name as its key.
        Store.Post post = server.store().posts.get(server.store().posts.size() - 1);
        assertEquals(2, post.localPoint);
        assertEquals(1, post.localPointId);
        assertEquals("ollie 入门", post.workKey);
        assertEquals(8, server.store().fileData.get(post.files.get(0).videoUrl).bytes.length);
        // Hands the lesson screen the publish result as OK, which triggers its reload.
        shadowOf(teaching).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        // the page reloads half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("the new video in the lesson", () -> texts(page).contains("脚位要站稳"));
    }

    /** From the home screen: tab_2, the category 基础动作, the lesson ollie 入门. */
    private static TeachingActivity openLesson() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.tab_2).performClick();
        View tab = home.getWindow().getDecorView();
        waitFor("the categories", () -> texts(tab).contains("碗池技巧"));
        // The category row's texts are joined by line breaks, so this checks name, subtitle and
        // lesson count together.
        assertTrue(texts(tab), texts(tab).contains("基础动作\n从零开始学滑板\n共2课"));
        tap(withText(tab, "基础动作"));
        TeachingTextDetailActivity lessons = startNext(home, TeachingTextDetailActivity.class);
        View list = lessons.getWindow().getDecorView();
        waitFor("the lessons", () -> texts(list).contains("kickflip 入门"));
        // A bowl lesson from another category must not be listed here.
        assertFalse(texts(list).contains("碗池 drop in"));
        tap(withText(list, "ollie 入门"));
        return startNext(lessons, TeachingActivity.class);
    }

    /** The page of the lesson's teaching (6) or practice (7) videos. */
    private static View tab(TeachingActivity teaching, int type) {
        for (androidx.fragment.app.Fragment f : teaching.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first TeachListFragment whose "type" argument matches, or
            // null when none does.
            if (f instanceof TeachListFragment && f.getArguments().getInt("type") == type) return f.getView();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and preorder: the view itself is checked before its children, and the first
        // match wins.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
