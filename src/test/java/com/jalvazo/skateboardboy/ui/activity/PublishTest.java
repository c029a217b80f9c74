/*
 * Drives publishing through PublishActivity against the test server. The account 13800000002
 * reaches the publish screen straight from the add button, while 13800000001 gets a menu of news,
 * question and activity. The post test fills the screen by starting each picker (topic, friend,
 * place) and handing its result back with returnResult, because a shadow activity gets no result
 * unless one is delivered. After a publish, the last entry of the store's posts is taken as the
 * new post and its fields are checked. The matching list is then refreshed and must show the new
 * text in its first row. refused opens the screen directly with a type and dynamicType and checks
 * that publish is blocked with a toast and nothing is stored.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.ActiveListFragment;
import com.jalvazo.skateboardboy.ui.fragment.AnswersFragment;
import com.jalvazo.skateboardboy.ui.fragment.NewsFragment;
import com.jalvazo.skateboardboy.view.MsgEditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing from the home feed's add button, with a picture, a topic, a mention and a place,
 * and the news, questions and activities of the privileged menu, each heading its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void aPostWithAPictureTopicMentionAndPlaceHeadsTheNewestFeed() throws Exception {
        // Posts from this account are stored with memberId 2.
        login("13800000002", "board456");
        // the user lets the app have what HomeActivity asks for, and is at 深圳湾
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fixed location lets the place picker list places near it.
        AppTestSupport.deviceAt(22.5146, 113.9436);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the feed", () -> texts(home.viewpager).contains("深圳湾滑板公园今天人超多。"));
        afterSingleClickWindow();
        // For this account the add button opens the publish screen directly, with no menu.
        home.findViewById(R.id.rl_add).performClick();
        PublishActivity publish = startNext(home, PublishActivity.class);

        MsgEditText content = publish.findViewById(R.id.et_content);
        // The trailing space and the cursor at the end place the topic and the mention after the
        // typed text, giving the stored content "周末一起去刷街 #碗池# @滑板仔阿杰".
        content.setText("周末一起去刷街 ");
        content.setSelection(content.length());
        afterSingleClickWindow();
        publish.findViewById(R.id.rl_choose_topic_conversation).performClick();
        TopicConversationListActivity topics = startNext(publish, TopicConversationListActivity.class);
        pick(topics.findViewById(R.id.recyclerView), "#碗池#");
        // Each picker finishes itself on the tap, and returnResult passes its result to the
        // publish screen.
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
        // The name is read before the tap, then must match both the address shown and the post's
        // seat.
        String place = ((TextView) placeList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        placeList.getChildAt(0).performClick();
        returnResult(publish, places);
        assertEquals(place, ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());

        // the add tile, then 图片 in the sheet, then the picker hands back a cropped, compressed picture
        RecyclerView pictures = publish.findViewById(R.id.rv);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        // With no picture chosen yet, the first tile of the grid is the add tile.
        pictures.getChildAt(0).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        // pickPicture returns the bytes it hands back, which are compared below with what the
        // server stored.
        byte[] bytes = AppTestSupport.pickPicture("dynamic/2.png");

        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();
        // The publish screen finishes once the server has taken the post.
        waitFor("the post", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Posts are appended, so the last one is the new post.
        Store.Post post = server.store().posts.get(server.store().posts.size() - 1);
        assertEquals(2, post.memberId);
        assertEquals("周末一起去刷街 #碗池# @滑板仔阿杰", post.content);
        // workKey holds the topic without its # marks.
        assertEquals("碗池", post.workKey);
        assertEquals("滑板仔阿杰", post.atMembers);
        assertEquals(place, post.seat);
        // The picture's imgUrl is the key of its bytes in the store's fileData.
        assertArrayEquals(bytes, server.store().fileData.get(post.files.get(0).imgUrl).bytes);

        // Delivers RESULT_OK to home for the publish screen's intent, which identifies the request
        // home made.
        shadowOf(home).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        // the feed refreshes half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // headsAList accepts any list in the home's pager whose first row holds the text.
        waitFor("the new post first in the feed", () -> headsAList(home.viewpager, "周末一起去刷街"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // a phone tall enough to show the Q&A list under the home page's header
    public void aMemberWhoRunsActivitiesAsksAQuestionThatHeadsTheQAndAList() throws Exception {
        // For this account the add button opens the menu.
        login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the feed", () -> texts(home.viewpager).contains("深圳湾滑板公园今天人超多。"));
        afterSingleClickWindow();
        home.findViewById(R.id.rl_add).performClick();
        // The latest popup window is the menu that the add button just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pop_menu_sendAnswers).performClick();
        PublishActivity publish = startNext(home, PublishActivity.class);

        ((EditText) publish.findViewById(R.id.et_title)).setText("碗池怎么练 pump？");
        ((EditText) publish.findViewById(R.id.et_content)).setText("总是越滑越慢。");
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the question", publish::isFinishing);
        Store.Post post = server.store().posts.get(server.store().posts.size() - 1);
        // localPoint 9 marks a question, the same 9 that refused passes as the question type.
        assertEquals(9, post.localPoint);
        // The stored title wraps the typed one in # marks, so "碗池怎么练 pump？" becomes "#碗池怎么练
        // pump？#".
        assertEquals("#碗池怎么练 pump？#", post.title);

        // A new home screen loads its lists from the store again, so the question is included.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        again.findViewById(R.id.rb_follow).performClick();
        // Runs the tab switch's pending main-thread work so the answers fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        // find also searches nested fragment managers, where the answers fragment can sit.
        View answers = find(again.getSupportFragmentManager(), AnswersFragment.class).getView();
        RecyclerView questions = answers.findViewById(R.id.recyclerView);
        waitFor("the question first", () -> questions.getChildCount() > 0
                && texts(questions.getChildAt(0)).contains("碗池怎么练 pump？"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aMemberWhoRunsActivitiesPublishesNewsThatHeadsTheNewsList() throws Exception {
        login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the news tab before its fragment is looked up.
        tap(withText(home.getWindow().getDecorView(), "时讯"));
        NewsFragment news = AppTestSupport.fragment(home, NewsFragment.class, f -> true);
        RecyclerView newsList = news.getView().findViewById(R.id.recyclerView);
        waitFor("the news", () -> texts(newsList).contains("街式世界杯中国站报名开启"));
        // The news list is already loaded before publishing, so its first row later shows the
        // refresh.
        PublishActivity publish = fromMenu(home, R.id.pop_menu_sendNews);

        RecyclerView newsTypes = publish.findViewById(R.id.rv_news_type);
        // The news types come from the server, so they are awaited before the tap.
        waitFor("the news types", () -> withText(newsTypes, "品牌") != null);
        tap(withText(newsTypes, "品牌"));
        ((EditText) publish.findViewById(R.id.et_content)).setText("板仔滑板店周末上新");
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the news item", publish::isFinishing);
        Store.Post post = server.store().posts.get(server.store().posts.size() - 1);
        // dynamicType 1 marks news, and choosing 品牌 stored newsletter "2".
        assertEquals(1, post.dynamicType);
        assertEquals("2", post.newsletter);

        // As in the post test, home gets RESULT_OK and the list refreshes after 500 ms.
        shadowOf(home).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("the news item first", () -> newsList.getChildCount() > 0
                && texts(newsList.getChildAt(0)).contains("板仔滑板店周末上新"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aMemberWhoRunsActivitiesStartsOneThatHeadsTheActivitiesList() throws Exception {
        login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the tab that holds the activities list.
        home.findViewById(R.id.rb_local).performClick();
        View activities = AppTestSupport.fragment(home, ActiveListFragment.class, f -> true).getView();
        RecyclerView list = activities.findViewById(R.id.recyclerView);
        waitFor("the activities", () -> texts(list).contains("周六晚上八点深圳湾集合。"));
        PublishActivity publish = fromMenu(home, R.id.pop_menu_sendActive);

        ((EditText) publish.findViewById(R.id.et_content)).setText("周日上午人才公园刷街");
        RecyclerView pictures = publish.findViewById(R.id.rv);
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        // An activity needs a picture; the returned bytes are not checked here.
        AppTestSupport.pickPicture();
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the activity", publish::isFinishing);
        Store.Post post = server.store().posts.get(server.store().posts.size() - 1);
        // localPoint 7 marks an activity, the type that refused uses for the picture check.
        assertEquals(7, post.localPoint);
        // The one picked picture is stored as the activity's only file.
        assertEquals(1, post.files.size());

        // the list takes it when pulled down
        AppTestSupport.drag(activities.findViewById(R.id.refreshLayout), 600);
        // After the drag, the new activity must head the list.
        waitFor("the activity first", () -> list.getChildCount() > 0
                && texts(list.getChildAt(0)).contains("周日上午人才公园刷街"));
    }

    /** Taps the home's add button, then the item of the privileged menu, which opens the publish screen. */
    private static PublishActivity fromMenu(HomeActivity home, int item) throws Exception {
        // Called before the add button's tap, as before every tap that starts a screen in this
        // file.
        afterSingleClickWindow();
        home.findViewById(R.id.rl_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The item's id chooses which kind of post the publish screen makes.
        menu.getContentView().findViewById(item).performClick();
        return startNext(home, PublishActivity.class);
    }

    @Test
    public void postsMissingWhatTheirKindNeedsAreRefused() throws Exception {
        login("13800000001", "skate123");
        // The count is taken before the four refusals and must not change.
        int posts = server.store().posts.size();
        // type 1 with dynamicType 0 and empty text asks for content.
        refused(1, 0, "", "请输入内容");
        // type 1 with dynamicType 1 is news, which needs a category even when it has text.
        refused(1, 1, "全国赛开赛", "请选择时讯分类");
        // type 9 needs a title, and this screen never gets one.
        refused(9, 0, "没有标题的问题", "请输入问答标题");
        // type 7 needs a picture, and none is chosen.
        refused(7, 0, "没有图片的活动", "请选择活动图片");
        assertEquals(posts, server.store().posts.size());
    }

    /** Opens the publish screen as HomeFragment.toAdd does, types the text and taps publish. */
    private static void refused(int type, int dynamicType, String text, String message) throws Exception {
        // PublishActivity reads both extras to choose the checks it runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("type", type).putExtra("dynamicType", dynamicType);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        // the toast shows one message in 1.5 s
        Thread.sleep(1600);
        // The tap runs this type's checks, and the failing one is shown as a toast.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused post leaves the screen open.
        assertFalse(publish.isFinishing());
        // lets the screen's pending main-thread work (the news types' answer) finish within this test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks fragments and their child fragments depth first and returns the first instance of
     * kind, or null when none is found.
     */
    private static Fragment find(FragmentManager manager, Class<?> kind) {
        for (Fragment f : manager.getFragments()) {
            if (kind.isInstance(f)) return f;
            Fragment found = find(f.getChildFragmentManager(), kind);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Passes the picker's result code and data to the caller, as the framework would on finish;
     * picker.getIntent() lets the shadow find the request code the caller started it with.
     */
    static void returnResult(Activity caller, Activity picker) {
        // A picker that has not finished has no result to pass.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /**
     * Searches depth first for a RecyclerView whose first child's text contains the text; a match
     * in any later row does not count.
     */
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

    /**
     * Waits for the row to show, then taps it, using the text itself as the wait's label.
     */
    static void pick(View list, String text) throws Exception {
        waitFor(text, () -> withText(list, text) != null);
        tap(withText(list, text));
    }
}
