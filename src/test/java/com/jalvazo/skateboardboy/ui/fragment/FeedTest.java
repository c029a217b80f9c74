/*
 * Drives the home activity under Robolectric, with no login call, against the server from
 * AppTestSupport. It covers the newest feed's paging and its video row, the hot feed's order, the
 * news type filter, the questions and activities tabs, and where each home banner leads. Fragments
 * are found through AppTestSupport.fragment with a predicate. The row texts and content strings
 * are checked against what the server's seeded store returns.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static com.jalvazo.skateboardboy.AppTestSupport.drag;
import static com.jalvazo.skateboardboy.AppTestSupport.fragment;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;

import com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.DynamicDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.ScottRuleAc;
import com.jalvazo.skateboardboy.ui.activity.SizeActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.youth.banner.Banner;
import android.view.View;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** The home feeds. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Used for its base url, which the expected video and page addresses are built from.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void newestFeedLoadsPagesAndPlaysAVideoRowAndHotFeedPutsTheMostLikedFirst() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeNormalFragment newest = fragment(home, HomeNormalFragment.class, f -> f.type == 1);
        waitFor("the newest posts", () -> texts(newest.recyclerView).contains("深圳湾滑板公园今天人超多。"));
        // The topic row above comes in its own answer and makes the list shorter. Landing after the scroll,
        // it would take the list off its end, and the pull would load nothing.
        waitFor("the topics", () -> texts(fragment(home, DynamicFragment.class, f -> true).mRecyclerView).contains("#街式#"));

        // 17 posts: a full first page, then the last 7, after which loading more stops.
        newest.recyclerView.scrollToPosition(9);
        // Runs the main looper so the scroll is laid out before the drag reaches the refresh
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Drags up by 600 pixels past the list's end, which asks the feed for its next page.
        drag(newest.refreshLayout, -600);
        waitFor("the second page", () -> newest.homeListAdapter.getData().size() == 17);
        // Loading more is turned off once the last, short page of 7 has arrived.
        assertFalse(newest.refreshLayout.isEnableLoadMore());

        // The video post (the 15th) plays in its own row when tapped, from the file host.
        List<DataSource> played = AppTestSupport.playable();
        // Position 14 is the 15th post, the video one.
        newest.recyclerView.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        // Lets the single-click window pass, so the tap on the row is not dropped.
        AppTestSupport.afterSingleClickWindow();
        newest.homeListAdapter.getViewByPosition(14, R.id.fl_container).performClick();
        // The one video view is moved into the tapped row's container.
        assertEquals(newest.homeListAdapter.getViewByPosition(14, R.id.fl_container), newest.mVideoView.getParent());
        // Exactly one source was played, made from the server's url and the video file's path.
        assertEquals(Collections.singletonList(DataSource.toDataSource(server.url() + "file/video/3.mp4")), played);

        home.findViewById(R.id.rb_hot).performClick();
        HomeNormalFragment hot = fragment(home, HomeNormalFragment.class, f -> f.type == 2);
        // startsWith holds only when the most liked post's text is the first row's.
        waitFor("the hot posts", () -> texts(hot.recyclerView).startsWith("今天在深圳湾终于站住了第一个kickflip！"));
    }

    @Test
    public void newsTypeRowFiltersTheNews() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The news tab's title comes with a later answer, so it is waited for before the tap.
        waitFor("the news tab", () -> withText(home.getWindow().getDecorView(), "时讯") != null);
        tap(withText(home.getWindow().getDecorView(), "时讯"));
        NewsFragment news = fragment(home, NewsFragment.class, f -> true);
        waitFor("the news", () -> texts(news.recyclerView).contains("街式世界杯中国站报名开启"));
        waitFor("the news types", () -> withText(news.rvSubTab, "品牌") != null);

        tap(withText(news.rvSubTab, "品牌"));

        // Waits until a headline outside the brand type is gone, then checks a brand one remains.
        waitFor("the brand news alone", () -> !texts(news.recyclerView).contains("街式世界杯中国站报名开启"));
        assertTrue(texts(news.recyclerView).contains("国产板面品牌推出新系列"));
        // contents() gives one string for the whole list, so this holds only when a single post
        // with that content remains.
        assertEquals("新系列采用七层枫木……", contents(news.homeListAdapter.getData()));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void questionsAndActivitiesTabsShowOnlyTheirOwnKind() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_follow).performClick();
        AnswersFragment answers = fragment(home, AnswersFragment.class, f -> true);
        waitFor("the questions", () -> texts(answers.recyclerView).contains("#轴承多久保养一次？#"));
        // The questions tab holds just three posts, and the newest feed's post is not among them.
        assertEquals(3, answers.mAdapter.getData().size());
        assertFalse(texts(answers.recyclerView).contains("深圳湾滑板公园今天人超多。"));

        home.findViewById(R.id.rb_local).performClick();
        ActiveListFragment activities = fragment(home, ActiveListFragment.class, f -> true);
        waitFor("the activities", () -> texts(activities.recyclerView).contains("周六晚上八点深圳湾集合。"));
        for (DynamicBean post : activities.activeListAdapter.getData()) {
            // Every activity post has a local point of 7 or 11; the message names the post that
            // fails.
            assertTrue(post.getContent(), post.getLocalPoint() == 7 || post.getLocalPoint() == 11);
        }
    }

    /**
     * Joins each post's content with one space between, none in front; an empty list gives an
     * empty string.
     */
    private static String contents(List<DynamicBean> posts) {
        StringBuilder out = new StringBuilder();
        for (DynamicBean p : posts) {
            out.append(out.length() > 0 ? " " : "").append(p.getContent());
        }
        return out.toString();
    }

    @Test
    public void eachHomeBannerOpensItsTargetWithItsData() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DynamicFragment dynamic = fragment(home, DynamicFragment.class, f -> true);
        // The banner's pager gets an adapter only once its pictures arrive, so both the adapter
        // and a count above zero are waited for.
        waitFor("the banners", () -> dynamic.mBanner.getViewPager().getAdapter() != null
                && dynamic.mBanner.getViewPager().getAdapter().getCount() > 0);

        Intent post = tapBanner(home, dynamic.mBanner, 0);
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1, post.getIntExtra("dynamicId", -1));
        Intent challenge = tapBanner(home, dynamic.mBanner, 1);
        assertEquals(ChallengeDetailActivity.class.getName(), challenge.getComponent().getClassName());
        assertEquals(1, challenge.getIntExtra("challengeId", -1));
        // Banner 2 is only checked for which screen it opens.
        assertEquals(ScottRuleAc.class.getName(), tapBanner(home, dynamic.mBanner, 2).getComponent().getClassName());
        Intent text = tapBanner(home, dynamic.mBanner, 3);
        assertEquals(TextDetailActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(server.url() + "app/html/textDynamic.html?id=18", text.getStringExtra("url"));
        Intent match = tapBanner(home, dynamic.mBanner, 4);
        assertEquals(20, match.getIntExtra("dynamicId", -1));
        assertEquals(2, match.getIntExtra("dataType", -1));
        assertEquals(SizeActivity.class.getName(), tapBanner(home, dynamic.mBanner, 5).getComponent().getClassName());
        // Banner 6 passes its web address in the url extra.
        assertEquals("https://skatepark.example/", tapBanner(home, dynamic.mBanner, 6).getStringExtra("url"));
        Intent outside = tapBanner(home, dynamic.mBanner, 7);
        // Banner 7 leaves the app with a view action on its address.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://skatepark.example/map", outside.getDataString());
    }

    /** Swipes the banner to its picture at index, taps it and returns what that started. */
    private static Intent tapBanner(HomeActivity home, Banner banner, int index) throws Exception {
        ViewPager pager = banner.getViewPager();
        // Rounds the current item down to the first of its run of eight; with current item 9,
        // first is 8, and index 3 sets item 11.
        int first = pager.getCurrentItem() - pager.getCurrentItem() % 8;
        // No smooth scroll, so the page is in place after one idle.
        pager.setCurrentItem(first + index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge matches the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                Intent started = shadowOf(home).getNextStartedActivity();
                // Fails with the banner's index when the tap started nothing.
                assertTrue("banner " + index + " opened nothing", started != null);
                return started;
            }
        }
        // Reached when no child lines up with the scroll offset, so no page is on screen.
        throw new AssertionError("banner " + index + " is not shown");
    }

}
