package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.login;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J20: publishing from the home feed's add button, with a picture, a topic, a mention and a place.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        login("13800000002", "board456");
    }

    @Test
    public void aPostWithAPictureTopicMentionAndPlaceHeadsTheNewestFeed() throws Exception {
        // the user lets the app have what HomeActivity asks for, and is at 深圳湾
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTestSupport.deviceAt(22.5146, 113.9436);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the feed", () -> texts(home.viewpager).contains("深圳湾滑板公园今天人超多。"));
        afterSingleClickWindow();
        home.findViewById(R.id.rl_add).performClick();
        PublishActivity publish = startNext(home, PublishActivity.class);

        MsgEditText content = publish.findViewById(R.id.et_content);
        content.setText("周末一起去刷街 ");
        content.setSelection(content.length());
        afterSingleClickWindow();
        publish.findViewById(R.id.rl_choose_topic_conversation).performClick();
        TopicConversationListActivity topics = startNext(publish, TopicConversationListActivity.class);
        pick(topics.findViewById(R.id.recyclerView), "#碗池#");
        returnResult(publish, topics);
        afterSingleClickWindow();
        publish.findViewById(R.id.rl_notice_who).performClick();
        FansListActivity friends = startNext(publish, FansListActivity.class);
        pick(friends.findViewById(R.id.recyclerView), "滑板仔阿杰");
        returnResult(publish, friends);
        afterSingleClickWindow();
        publish.findViewById(R.id.rl_location).performClick();
        PoiSearchActivity places = startNext(publish, PoiSearchActivity.class);
        RecyclerView placeList = places.findViewById(R.id.rv);
        waitFor("the places nearby", () -> placeList.getChildCount() > 0);
        String place = ((TextView) placeList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        placeList.getChildAt(0).performClick();
        returnResult(publish, places);
        assertEquals(place, ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());

        // the add tile, then 图片 in the sheet, then the picker hands back a cropped, compressed picture
        RecyclerView pictures = publish.findViewById(R.id.rv);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        File picture = File.createTempFile("picked", ".png");
        byte[] bytes = server.store().fileData.get("dynamic/2.png").bytes;
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        media.setMimeType("image/png");
        media.setWidth(720);
        media.setHeight(720);
        media.setSize(bytes.length);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the post", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Post post = server.store().posts.get(server.store().posts.size() - 1);
        assertEquals(2, post.memberId);
        assertEquals("周末一起去刷街 #碗池# @滑板仔阿杰", post.content);
        assertEquals("碗池", post.workKey);
        assertEquals("滑板仔阿杰", post.atMembers);
        assertEquals(place, post.seat);
        assertArrayEquals(bytes, server.store().fileData.get(post.files.get(0).imgUrl).bytes);

        shadowOf(home).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        // the feed refreshes half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("the new post first in the feed", () -> headsAList(home.viewpager, "周末一起去刷街"));
    }

    private static void returnResult(Activity caller, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    private static boolean headsAList(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0
                && texts(((RecyclerView) view).getChildAt(0)).contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (headsAList(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void pick(View list, String text) throws Exception {
        waitFor(text, () -> withText(list, text) != null);
        tap(withText(list, text));
    }
}
