/*
 * Robolectric tests that drive the app's school screens against the in-process AppServer that
 * AppTestSupport starts, with the device placed at fixed coordinates and a tall screen so more
 * list rows are laid out. Most tests go through openSchool, which logs a given user in, taps the
 * school on the hot schools list and returns its page once the name shows. From there they join
 * the school, publish, list or end activities, or like one. Each test checks both what the screens
 * show and what the server's Store now holds, sometimes locking the store while reading values the
 * app may be changing.
 */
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

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.PointMallFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A school's page from the hot schools, joining it, its owner's activities (create, all,
 * end) and an activity's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SchoolTest {

    /**
     * Set fresh for each test in setUp; its store() is the server-side state that the assertions
     * read.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Fixes the device's location before any screen asks for it; the place picker in the
        // creation test lists places around this point.
        AppTestSupport.deviceAt(22.5405, 113.9531);
    }

    /** Logs in and opens the school from the hot schools' list, once its activities show. */
    private static SchoolInfoDetailActivity openSchool(String phone, String password, String school) throws Exception {
        login(phone, password);
        HotSchoolActivity hot = Robolectric.buildActivity(HotSchoolActivity.class).setup().get();
        // The list loads asynchronously, so the tap waits until a view carrying the school's name
        // exists.
        waitFor("the hot schools", () -> withText(hot.getWindow().getDecorView(), school) != null);
        afterSingleClickWindow();
        tap(withText(hot.getWindow().getDecorView(), school));
        SchoolInfoDetailActivity page = startNext(hot, SchoolInfoDetailActivity.class);
        // Returning once the name is bound means the page's first load finished, but its
        // activities list may still be loading, which callers wait for separately.
        waitFor("the school", () -> school.equals(page.text_school_name.getText().toString()));
        return page;
    }

    /**
     * Taps the join button and confirms the one-school-per-user warning; the dialog is found by
     * the "progress" tag the page gives it, and only the first line of its texts is compared.
     */
    private static void confirmJoin(SchoolInfoDetailActivity page) throws Exception {
        afterSingleClickWindow();
        page.findViewById(R.id.btn_skated).performClick();
        // Idles the main looper so the dialog fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("progress");
        assertEquals("一个用户只能加入一个社团，确定加入此社团吗？", texts(dialog.getDialog().getWindow().getDecorView()).split("\n")[0]);
        dialog.getDialog().findViewById(R.id.dialog_end_seal_sure).performClick();
    }

    @Test
    public void aSchoolPageShowsTheSchoolAndAMemberJoinsIt() throws Exception {
        SchoolInfoDetailActivity page = openSchool("13800000003", "ollie789", "南山滑板社");
        waitFor("the activities", () -> texts(page.getWindow().getDecorView()).contains("南山社周末刷街"));
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("南山区的滑板社团，每周末有活动。") && shown.contains("2人加入")
                && shown.contains("南山社夜滑") && shown.contains("南山社新年碗池赛") && shown.contains("已结束"));
        // As a member, the "more" link shows but the owner's create button stays invisible.
        assertEquals(View.VISIBLE, page.look_more.getVisibility());
        assertEquals(View.INVISIBLE, page.btApplyActivity.getVisibility());

        confirmJoin(page);
        // Waits on the store rather than the screen, locking it because the server may be writing
        // to it at the same time.
        waitFor("the joining", () -> {
            synchronized (server.store()) {
                return server.store().place(2).clocks.contains(3);
            }
        });
        // the store holds the member before the answer reaches the screen
        waitFor("the joined toast", () -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // the page reloads two seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView join = page.findViewById(R.id.btn_skated);
        waitFor("the joined button", () -> "已加入".equals(join.getText().toString()));
        // After the reload the button reads as joined, is disabled, and its GradientDrawable fill
        // is the grey color_CCCCCC, read from the drawable's color state list.
        assertFalse(join.isEnabled());
        assertEquals(page.getResources().getColor(R.color.color_CCCCCC),
                ((GradientDrawable) join.getBackground()).getColor().getDefaultColor());
        // The member count rises from 2 to 3 with the new member.
        assertTrue(texts(page.getWindow().getDecorView()).contains("3人加入"));
    }

    /**
     * The logged-in user already belongs to another school, so joining is refused; the create
     * screen's field checks are then walked one by one.
     */
    @Test
    public void aSecondSchoolAndAnActivityMissingAFieldAreRefused() throws Exception {
        // 小鱼 is a member of 天河滑板俱乐部
        SchoolInfoDetailActivity page = openSchool("13800000002", "board456", "南山滑板社");
        confirmJoin(page);
        // Three seconds is more than the two-second reload seen in the joining test, so an
        // accepted join would have reached the store by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        synchronized (server.store()) {
            assertFalse(server.store().place(2).clocks.contains(2));
        }
        assertTrue(page.findViewById(R.id.btn_skated).isEnabled());

        // Post count before the attempts; the final assertion checks that no refused publish added
        // a post.
        int posts = server.store().posts.size();
        // Built directly with an id extra rather than opened from a school page.
        CreateSchoolActiveActivity create = Robolectric.buildActivity(CreateSchoolActiveActivity.class,
                new android.content.Intent().putExtra("id", 6)).setup().get();
        // Each refusal names the first missing field, so filling the fields one at a time walks
        // the messages in the order publish checks them: title, description, content, picture,
        // start time, end time.
        refused(create, "请输入活动标题");
        ((EditText) create.findViewById(R.id.et_title)).setText("天河社夜滑");
        refused(create, "请输入使用说明");
        ((EditText) create.findViewById(R.id.et_description)).setText("说明");
        refused(create, "请输入活动简介");
        ((EditText) create.findViewById(R.id.et_content)).setText("每周五");
        refused(create, "请选择活动图片");
        RecyclerView pictures = create.findViewById(R.id.rv);
        // The picture grid fills in after setup; its first child is the tile that opens the
        // picker.
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        AppTestSupport.pickPicture("active/2.png");
        refused(create, "请选择活动开始时间");
        // an end date before any start date is refused as too early
        pickDate(create, R.id.ll_end_time);
        assertEquals("结束时间早于开始时间", ShadowToast.getTextOfLatestToast());
        // The refused end date is not written into the end field.
        assertEquals("", create.tvEndTime.getText().toString());
        pickDate(create, R.id.ll_start_time);
        refused(create, "请选择活动结束时间");
        assertEquals(posts, server.store().posts.size());
    }

    /** Taps publish after the toast's 1.5 s window; the screen names what is missing and stays. */
    private static void refused(CreateSchoolActiveActivity create, String message) throws Exception {
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_publish).performClick();
        // Each refused tap raises a new toast, so the latest toast is the message for this tap.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused publish leaves the screen open.
        assertFalse(create.isFinishing());
    }

    /** Opens the date picker of the row and confirms the date it shows. */
    private static void pickDate(CreateSchoolActiveActivity create, int row) throws Exception {
        // Same pause and idle as in refused, before tapping the row.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(row).performClick();
        // Lets the picker dialog show before its confirm button is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        tap(withText(create.getWindow().getDecorView(), "确定"));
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
        ((EditText) create.findViewById(R.id.et_content)).setText("新人友好 ");
        create.etContent.setSelection(create.etContent.length());
        afterSingleClickWindow();
        // Topic picking reuses PublishTest's list tap and its hand-back of the result to the
        // create screen.
        create.findViewById(R.id.rl_choose_topic_conversation).performClick();
        TopicConversationListActivity topics = startNext(create, TopicConversationListActivity.class);
        PublishTest.pick(topics.findViewById(R.id.recyclerView), "#碗池#");
        PublishTest.returnResult(create, topics);

        // the place: the places around the device, then those matching a keyword
        afterSingleClickWindow();
        create.findViewById(R.id.rl_location).performClick();
        PoiSearchActivity places = startNext(create, PoiSearchActivity.class);
        RecyclerView placeList = places.findViewById(R.id.rv);
        waitFor("the places around", () -> withText(placeList, "深圳湾公园") != null);
        ((EditText) places.findViewById(R.id.et_key)).setText("人才公园");
        // The keyword search has replaced the nearby list once the nearby place is gone from it.
        waitFor("the matching place", () -> withText(placeList, "深圳湾公园") == null);
        PublishTest.pick(placeList, "人才公园滑板场");
        PublishTest.returnResult(create, places);
        assertEquals("人才公园滑板场", create.tvAddress.getText().toString());

        // the prizes: the mall's choice page hands back two of goods 101 and one of goods 2
        afterSingleClickWindow();
        create.findViewById(R.id.tv_prize).performClick();
        MallActivity mall = startNext(create, MallActivity.class);
        WebView shop = mall.findViewById(R.id.browserView);
        // The mall screen loads the goods choice page of the server's web app; the test waits for
        // that URL before acting as the page.
        waitFor("the choice page", () -> (server.url() + "app/index.html#/pages/shop/choiceShop").equals(shadowOf(shop).getLastLoadedUrl()));
        JsonArray chosen = new JsonArray();
        int total = 0;
        // Each pair is a goods id and a count; an item's totalPrice is the goods' price times its
        // count, and total sums the items. totalNum 3 is the counts 2 + 1.
        for (int[] pick : new int[][]{{101, 2}, {2, 1}}) {
            Store.Goods goods = server.store().goods.stream().filter(g -> g.id == pick[0]).findFirst().get();
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", goods.id);
            item.addProperty("name", goods.name);
            item.addProperty("cartNum", pick[1]);
            item.addProperty("totalPrice", goods.price * pick[1]);
            chosen.add(item);
            total += goods.price * pick[1];
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("totalNum", 3);
        choice.addProperty("totalPrice", total);
        choice.add("choiceList", chosen);
        ((PointMallFragment) shadowOf(shop).getJavascriptInterface("android")).choiceList(choice.toString());
        PublishTest.returnResult(create, mall);
        // The count and price views are read together as one string.
        assertEquals("共3件，商品总价：￥136.98", create.tvGoodsCount.getText() + "" + create.tvGoodsPrice.getText());
        // Each prize row shows name, count and a price; the unit prices stored as 798 and 12900
        // hundredths appear as ￥7.98 and ￥129.00.
        waitFor("the prizes", () -> texts(create.llActiveGoods).startsWith("枫木街式板面 8.0\nx2\n￥7.98\nABEC-7 轴承\nx1\n￥129.00\n"));
        pickDate(create, R.id.ll_start_time);
        pickDate(create, R.id.ll_end_time);
        // Confirming the picker's dates for start and then end is accepted, unlike end before
        // start in the refusal test.
        assertFalse(create.tvEndTime.getText().toString().isEmpty());
        RecyclerView pictures = create.findViewById(R.id.rv);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        AppTestSupport.pickPicture("active/2.png");
        afterSingleClickWindow();
        create.findViewById(R.id.tv_publish).performClick();

        // Publishing finishes the screen once the server accepts the activity.
        waitFor("the activity", create::isFinishing);
        assertEquals("申请成功,等待审核", ShadowToast.getTextOfLatestToast());
        Store.Post added;
        synchronized (server.store()) {
            // The new post is the last entry of the store's posts.
            added = server.store().posts.get(server.store().posts.size() - 1);
        }
        assertEquals(11, added.localPoint);
        assertEquals(2, added.areaId);
        assertEquals("南山社春季刷街", added.title);
        // The stored start time equals the text shown in the start field.
        assertEquals(create.tvStartTime.getText().toString(), added.school.startTime);
        assertEquals(1, added.files.size());
        // The topic picked as #碗池# is stored without its hash signs.
        assertEquals("碗池", added.workKey);
        assertEquals("人才公园滑板场", added.seat);
        // Goods are stored three ways, in the order chosen: ids joined by commas, id:count pairs,
        // and id:unit price in hundredths.
        assertEquals("101,2", added.school.goodsId);
        assertEquals("101:2,2:1", added.school.goodsSpecId);
        assertEquals("101:798,2:12900", added.school.goodsPrices);

        // A new page from the same intent loads the school afresh, so the new activity shows in
        // its list.
        SchoolInfoDetailActivity again = Robolectric.buildActivity(SchoolInfoDetailActivity.class, page.getIntent()).setup().get();
        waitFor("the new activity", () -> texts(again.getWindow().getDecorView()).contains("南山社春季刷街"));
        tap(withText(again.getWindow().getDecorView(), "南山社春季刷街"));
        SchoolActiveDetailActivity activity = startNext(again, SchoolActiveDetailActivity.class);
        waitFor("its prizes", () -> texts(activity.getWindow().getDecorView()).contains("枫木街式板面 8.0\nx2\n七层枫木\n总价值:￥7.98"));
    }

    @Test
    public void theOwnerSeesAllActivitiesAndEndsOne() throws Exception {
        SchoolInfoDetailActivity page = openSchool("13800000004", "grind000", "南山滑板社");
        waitFor("the activities", () -> texts(page.getWindow().getDecorView()).contains("南山社周末刷街"));
        afterSingleClickWindow();
        page.look_more.performClick();
        MoreSchoolActiveActivity all = startNext(page, MoreSchoolActiveActivity.class);
        // Waits for an activity name only this screen is checked for, then confirms the three seen
        // on the school page are listed too.
        waitFor("all activities", () -> texts(all.getWindow().getDecorView()).contains("南山滑板社春季联赛"));
        String shown = texts(all.getWindow().getDecorView());
        assertTrue(shown, shown.contains("南山社周末刷街") && shown.contains("南山社夜滑") && shown.contains("南山社新年碗池赛"));

        // Finds the row holding this title and takes its stop view, which starts out enabled.
        View stop = holding(all.getWindow().getDecorView(), "南山社周末刷街", R.id.tv_stop).findViewById(R.id.tv_stop);
        assertTrue(stop.isEnabled());
        stop.performClick();
        EndActiveActivity end = startNext(all, EndActiveActivity.class);
        RecyclerView pictures = end.findViewById(R.id.rv_list);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        AppTestSupport.pickPicture("active/3.png");
        end.findViewById(R.id.bt_end).performClick();

        waitFor("the ending", end::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // Post 606 is the activity just ended; endStatus 1 and an imgs key whose stored bytes
            // equal the picked file show the end and its upload were saved.
            Store.Post ended = server.store().post(606);
            assertEquals(1, ended.school.endStatus);
            assertArrayEquals(server.store().fileData.get("active/3.png").bytes, server.store().fileData.get(ended.school.imgs).bytes);
        }
        // Robolectric does not return a result from a finished activity by itself, so it is
        // delivered by hand; after it the list row's stop view turns off.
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
        // The address line shows alongside the description.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("广东省深圳市南山区科技园"));

        afterSingleClickWindow();
        activity.findViewById(R.id.iv_like).performClick();
        // The like is checked in the store, as an entry in the likes of post 606.
        waitFor("the like", () -> {
            synchronized (server.store()) {
                return server.store().post(606).likes.contains(1);
            }
        });
    }
}
