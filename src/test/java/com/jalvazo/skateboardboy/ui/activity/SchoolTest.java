package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.holding;
import static com.jalvazo.skateboardboy.AppTestSupport.login;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J47-J52: a school's page from the hot schools, joining it, its owner's activities (create, all,
 * end) and an activity's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SchoolTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTestSupport.deviceAt(22.5405, 113.9531);
    }

    /** Logs in and opens the school from the hot schools' list, once its activities show. */
    private static SchoolInfoDetailActivity openSchool(String phone, String password, String school) throws Exception {
        login(phone, password);
        HotSchoolActivity hot = Robolectric.buildActivity(HotSchoolActivity.class).setup().get();
        waitFor("the hot schools", () -> withText(hot.getWindow().getDecorView(), school) != null);
        afterSingleClickWindow();
        tap(withText(hot.getWindow().getDecorView(), school));
        SchoolInfoDetailActivity page = startNext(hot, SchoolInfoDetailActivity.class);
        waitFor("the school", () -> school.equals(page.text_school_name.getText().toString()));
        return page;
    }

    private static void confirmJoin(SchoolInfoDetailActivity page) throws Exception {
        afterSingleClickWindow();
        page.findViewById(R.id.btn_skated).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("progress");
        assertEquals("一个用户只能加入一个社团，确定加入此社团吗？", texts(dialog.getDialog().getWindow().getDecorView()).split("\n")[0]);
        dialog.getDialog().findViewById(R.id.dialog_end_seal_sure).performClick();
    }

    /** Hands the picker's result over: a picture of the data file, as if picked, cropped and compressed. */
    private File pick(String key) throws Exception {
        File picture = File.createTempFile("picked", ".png");
        byte[] bytes = server.store().fileData.get(key).bytes;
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
        return picture;
    }

    @Test
    public void aSchoolPageShowsTheSchoolAndAMemberJoinsIt() throws Exception {
        SchoolInfoDetailActivity page = openSchool("13800000003", "ollie789", "南山滑板社");
        waitFor("the activities", () -> texts(page.getWindow().getDecorView()).contains("南山社周末刷街"));
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("南山区的滑板社团，每周末有活动。") && shown.contains("2人加入")
                && shown.contains("南山社夜滑") && shown.contains("南山社新年碗池赛") && shown.contains("已结束"));
        assertEquals(View.VISIBLE, page.look_more.getVisibility());
        assertEquals(View.INVISIBLE, page.btApplyActivity.getVisibility());

        confirmJoin(page);
        waitFor("the joining", () -> {
            synchronized (server.store()) {
                return server.store().place(2).clocks.contains(3);
            }
        });
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // the page reloads two seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView join = page.findViewById(R.id.btn_skated);
        waitFor("the joined button", () -> "已加入".equals(join.getText().toString()));
        assertFalse(join.isEnabled());
        assertEquals(page.getResources().getColor(R.color.color_CCCCCC),
                ((GradientDrawable) join.getBackground()).getColor().getDefaultColor());
        assertTrue(texts(page.getWindow().getDecorView()).contains("3人加入"));
    }

    @Test
    public void aSecondSchoolAndAnActivityWithoutItsTitleAreRefused() throws Exception {
        // 小鱼 is a member of 天河滑板俱乐部
        SchoolInfoDetailActivity page = openSchool("13800000002", "board456", "南山滑板社");
        confirmJoin(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        synchronized (server.store()) {
            assertFalse(server.store().place(2).clocks.contains(2));
        }
        assertTrue(page.findViewById(R.id.btn_skated).isEnabled());

        CreateSchoolActiveActivity create = Robolectric.buildActivity(CreateSchoolActiveActivity.class,
                new android.content.Intent().putExtra("id", 6)).setup().get();
        ((EditText) create.findViewById(R.id.et_description)).setText("说明");
        afterSingleClickWindow();
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void theOwnerCreatesAnActivityThatListsUnderTheSchool() throws Exception {
        SchoolInfoDetailActivity page = openSchool("13800000004", "grind000", "南山滑板社");
        waitFor("the owner's button", () -> page.btApplyActivity.getVisibility() == View.VISIBLE);
        afterSingleClickWindow();
        page.btApplyActivity.performClick();
        CreateSchoolActiveActivity create = startNext(page, CreateSchoolActiveActivity.class);

        ((EditText) create.findViewById(R.id.et_title)).setText("南山社春季刷街");
        ((EditText) create.findViewById(R.id.et_description)).setText("自带护具");
        ((EditText) create.findViewById(R.id.et_content)).setText("新人友好");
        for (int id : new int[]{R.id.ll_start_time, R.id.ll_end_time}) {
            afterSingleClickWindow();
            create.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tap(withText(create.getWindow().getDecorView(), "确定"));
        }
        assertFalse(create.tvEndTime.getText().toString().isEmpty());
        RecyclerView pictures = create.findViewById(R.id.rv);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        pick("active/2.png");
        afterSingleClickWindow();
        create.findViewById(R.id.tv_publish).performClick();

        waitFor("the activity", create::isFinishing);
        assertEquals("申请成功,等待审核", ShadowToast.getTextOfLatestToast());
        Store.Post added;
        synchronized (server.store()) {
            added = server.store().posts.get(server.store().posts.size() - 1);
        }
        assertEquals(11, added.localPoint);
        assertEquals(2, added.areaId);
        assertEquals("南山社春季刷街", added.title);
        assertEquals(create.tvStartTime.getText().toString(), added.school.startTime);
        assertEquals(1, added.files.size());

        SchoolInfoDetailActivity again = Robolectric.buildActivity(SchoolInfoDetailActivity.class, page.getIntent()).setup().get();
        waitFor("the new activity", () -> texts(again.getWindow().getDecorView()).contains("南山社春季刷街"));
    }

    @Test
    public void theOwnerSeesAllActivitiesAndEndsOne() throws Exception {
        SchoolInfoDetailActivity page = openSchool("13800000004", "grind000", "南山滑板社");
        waitFor("the activities", () -> texts(page.getWindow().getDecorView()).contains("南山社周末刷街"));
        afterSingleClickWindow();
        page.look_more.performClick();
        MoreSchoolActiveActivity all = startNext(page, MoreSchoolActiveActivity.class);
        waitFor("all activities", () -> texts(all.getWindow().getDecorView()).contains("南山滑板社春季联赛"));
        String shown = texts(all.getWindow().getDecorView());
        assertTrue(shown, shown.contains("南山社周末刷街") && shown.contains("南山社夜滑") && shown.contains("南山社新年碗池赛"));

        View stop = holding(all.getWindow().getDecorView(), "南山社周末刷街", R.id.tv_stop).findViewById(R.id.tv_stop);
        assertTrue(stop.isEnabled());
        stop.performClick();
        EndActiveActivity end = startNext(all, EndActiveActivity.class);
        RecyclerView pictures = end.findViewById(R.id.rv_list);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        pick("active/3.png");
        end.findViewById(R.id.bt_end).performClick();

        waitFor("the ending", end::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            Store.Post ended = server.store().post(606);
            assertEquals(1, ended.school.endStatus);
            assertArrayEquals(server.store().fileData.get("active/3.png").bytes, server.store().fileData.get(ended.school.imgs).bytes);
        }
        shadowOf(all).receiveResult(end.getIntent(), 444, null);
        waitFor("the stop button off", () -> !holding(all.getWindow().getDecorView(), "南山社周末刷街", R.id.tv_stop)
                .findViewById(R.id.tv_stop).isEnabled());
    }

    @Test
    public void anActivityPageShowsTheActivityAndTakesALike() throws Exception {
        SchoolInfoDetailActivity page = openSchool("13800000001", "skate123", "南山滑板社");
        waitFor("the activities", () -> texts(page.getWindow().getDecorView()).contains("南山社周末刷街"));
        tap(withText(page.getWindow().getDecorView(), "南山社周末刷街"));
        SchoolActiveDetailActivity activity = startNext(page, SchoolActiveDetailActivity.class);
        waitFor("the activity", () -> texts(activity.getWindow().getDecorView()).contains("周六下午科技园集合。"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("广东省深圳市南山区科技园"));

        afterSingleClickWindow();
        activity.findViewById(R.id.iv_like).performClick();
        waitFor("the like", () -> {
            synchronized (server.store()) {
                return server.store().post(606).likes.contains(1);
            }
        });
    }
}
