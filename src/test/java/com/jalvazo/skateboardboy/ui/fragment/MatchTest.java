/*
 * Opens the home activity, taps the fifth title of the home fragment's indicator and works on the
 * MatchFragment that it shows. The tests go through the stage tabs: the audition lists and their
 * votes, the rematch board, the semifinal board for each stage status, and a match article's
 * sign-up through the agreement screen. openMatchTab() must run first, as it sets home and
 * homeFragment for later steps. Store reads and edits are made while holding the store's own lock.
 * The whole class runs on a very tall screen so the lists lay out many rows.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.activity.BrowserActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.MatchArticleDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.RematchDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The match tab of the home page, its stages' pages and the sign-up of an article's match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchTest {

    private AppServer server;
    /**
     * Set by openMatchTab(); the tests use it to pick up activities that a tap started.
     */
    private HomeActivity home;
    /**
     * Set by openMatchTab(), from the home activity's fragments.
     */
    private HomeFragment homeFragment;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /** Opens the app's home and taps its match tab; returns the match page. */
    private MatchFragment openMatchTab() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        homeFragment = only(home.getSupportFragmentManager().getFragments(), HomeFragment.class);
        // The fifth title view of the indicator, checked to read 赛事 before it is tapped.
        View tab = (View) ((CommonNavigator) homeFragment.magicIndicator.getNavigator()).getPagerTitleView(4);
        assertEquals("赛事", texts(tab).trim());
        tab.performClick();
        MatchFragment page = only(homeFragment.getChildFragmentManager().getFragments(), MatchFragment.class);
        // The tap must also move the home pager to page 4.
        assertEquals(4, homeFragment.viewPager.getCurrentItem());
        // Waits for a stage name, which shows only once the match data has arrived.
        waitFor("the match's stages", () -> texts(page.getView()).contains("复赛"));
        return page;
    }

    /**
     * Returns the first fragment of the type, or fails with the list that was searched.
     */
    private static <T> T only(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** Taps the tab of a stage of the match page. */
    private static void openStage(MatchFragment match, String stage) {
        // Each child of rg_stage is a TextView labelled with a stage name, matched exactly.
        ViewGroup tabs = match.getView().findViewById(R.id.rg_stage);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (stage.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no stage tab " + stage);
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    private static View row(View root, String text) {
        // A RecyclerView's own children are tried first, so the whole row is returned rather than
        // a view inside it.
        if (root instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        // Only visible groups are searched, so lists on hidden pages are not picked.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void matchTabShowsTheMatchHomeAndOpensAnArticle() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        MatchFragment match = openMatchTab();

        // The match tab hides the home page's search bar.
        assertEquals(View.GONE, homeFragment.rlSearch.getVisibility());
        String shown = texts(match.getView());
        assertTrue(shown, shown.contains("2026 滑板仔城市赛") && shown.contains("海选") && shown.contains("半决赛"));
        waitFor("the match articles", () -> texts(match.getView()).contains("城市赛报名须知"));

        AppTestSupport.afterSingleClickWindow();
        // Tapping the article's row starts MatchArticleDetailActivity.
        row(match.getView(), "城市赛报名须知").performClick();
        MatchArticleDetailActivity article = AppTestSupport.startNext(home, MatchArticleDetailActivity.class);
        waitFor("the article", () -> texts(article.getWindow().getDecorView()).contains("每人限报一次"));
    }

    @Test
    public void auditionsListByVotesAndCityAndALikeIsAVote() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        // the user lets the app have what HomeActivity asks for, and is in Shenzhen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coordinates inside Shenzhen, where the same-city list is chosen from.
        AppTestSupport.deviceAt(22.54, 113.95);
        MatchFragment match = openMatchTab();

        openStage(match, "海选");
        Fragment auditions = only(match.getChildFragmentManager().getFragments(), SeaElectionFragment.class);
        java.util.List<Fragment> lists = new java.util.ArrayList<>();
        // The audition lists in the order the manager holds them; index 0 is the hot list and
        // index 2 the same-city one.
        for (Fragment f : auditions.getChildFragmentManager().getFragments()) {
            if (f instanceof SeaElectionListFragment) lists.add(f);
        }
        waitFor("the hot auditions", () -> texts(lists.get(0).getView()).contains("碗池连招"));
        String hot = texts(lists.get(0).getView());
        // Positions in the hot list's text: the audition with the most votes comes first and the
        // one with the fewest last.
        assertTrue(hot, hot.indexOf("五级台阶") < hot.indexOf("平地花式组合") && hot.indexOf("平地花式组合") < hot.indexOf("碗池连招"));
        ((ViewGroup) auditions.getView().findViewById(R.id.rg_tab)).getChildAt(2).performClick();
        waitFor("the same-city auditions", () -> texts(lists.get(2).getView()).contains("五级台阶"));
        String city = texts(lists.get(2).getView());
        // The same-city list keeps the two Shenzhen auditions and leaves out the other one.
        assertTrue(city, city.contains("平地花式组合") && !city.contains("碗池连招"));

        AppTestSupport.afterSingleClickWindow();
        // A like on an audition counts as member 1's vote for post 604.
        row(lists.get(0).getView(), "碗池连招").findViewById(R.id.iv_like).performClick();
        waitFor("the vote", () -> {
            synchronized (server.store()) {
                return server.store().post(604).likes.contains(1);
            }
        });
        // The row is found again, and its count must read 1.
        waitFor("the count", () -> "1".equals(((TextView) row(lists.get(0).getView(), "碗池连招").findViewById(R.id.tv_count)).getText().toString()));
    }

    @Test
    public void rematchAndSemifinalBoardsShowTheMatchData() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        MatchFragment match = openMatchTab();

        openStage(match, "复赛");
        Fragment rematch = only(match.getChildFragmentManager().getFragments(), RematchFragment.class);
        waitFor("the rematch board", () -> texts(rematch.getView()).contains("北京站复赛"));
        assertTrue(texts(rematch.getView()).contains("深圳站复赛"));
        row(rematch.getView(), "深圳站复赛").performClick();
        // Tapping a rematch row starts RematchDetailActivity.
        AppTestSupport.startNext(home, RematchDetailActivity.class);

        // the semifinal stage is under way: its race board
        assertEquals("南山滑板社\nVS\n滑板仔阿杰\nVS\nKickflip", semifinalBoard(match));
    }

    /**
     * Opens the semifinal page and returns its first row half a second after its first rows show,
     * so that a late answer of another list would show too; the stage label is above it.
     */
    private static String semifinalBoard(MatchFragment match) throws Exception {
        openStage(match, "半决赛");
        Fragment semifinals = only(match.getChildFragmentManager().getFragments(), SemifinalsFragment.class);
        RecyclerView board = semifinals.getView().findViewById(R.id.recyclerView);
        // More than one child means the stage label row and at least one board row are laid out.
        waitFor("the board", () -> board.getChildCount() > 1);
        // Half a second of real time lets late answers reach the main looper, and the idle runs
        // them.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(board.getChildAt(0)).contains("当前阶段"));
        return texts(board.getChildAt(1)).trim();
    }

    /** Before the semifinal stage begins its page shows the versus board, once it is finished the completed one. */
    @Test
    public void semifinalPageShowsTheBoardOfItsStagesStatus() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        synchronized (server.store()) {
            // The third stage is the semifinal; with status 0 its page shows the versus board with
            // another pairing.
            server.store().games.get(0).stages.get(2).status = 0;
        }
        // openMatchTab() builds a new home activity each time, so the page loads the status just
        // set.
        assertEquals("滑板仔阿杰\nVS\n小鱼\nVS\nKickflip", semifinalBoard(openMatchTab()));

        synchronized (server.store()) {
            // Status 2 marks the stage finished, and the page shows the completed board instead.
            server.store().games.get(0).stages.get(2).status = 2;
        }
        assertEquals("深圳站半决赛", semifinalBoard(openMatchTab()));
    }

    @Test
    public void signingUpTakesTheAgreementOnce() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        MatchFragment match = openMatchTab();
        waitFor("the match articles", () -> texts(match.getView()).contains("城市赛报名须知"));
        AppTestSupport.afterSingleClickWindow();
        row(match.getView(), "城市赛报名须知").performClick();
        MatchArticleDetailActivity article = AppTestSupport.startNext(home, MatchArticleDetailActivity.class);
        TextView apply = article.findViewById(R.id.tv_apply);
        // The button is ready only once the app has loaded whether the member has signed up.
        waitFor("the sign-up flag", () -> apply.isEnabled() && "立即报名".equals(apply.getText().toString()));

        apply.performClick();
        // Peeked rather than taken, so it can be handed back as the agreement's result later.
        android.content.Intent toAgreement = shadowOf(article).peekNextStartedActivity();
        BrowserActivity agreement = AppTestSupport.startNext(article, BrowserActivity.class);
        TextView accept = agreement.findViewById(R.id.bt_accept);
        // The accept button starts disabled.
        assertFalse(accept.isEnabled());
        // Seven seconds of looper time later the accept button is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(accept.isEnabled());
        accept.performClick();
        assertTrue(agreement.isFinishing());
        // Robolectric does not return results itself, so the agreement's OK is handed to the
        // article here.
        shadowOf(article).receiveResult(toAgreement, Activity.RESULT_OK, null);
        waitFor("the sign-up", () -> "已报名".equals(apply.getText().toString()));
        assertFalse(apply.isEnabled());
        synchronized (server.store()) {
            // The match's sign-ups now hold member 1.
            assertTrue(server.store().games.get(0).signUps.contains(1));
        }

        // Opened again, the article shows the member signed up and takes no second sign-up.
        MatchArticleDetailActivity again = Robolectric.buildActivity(MatchArticleDetailActivity.class, article.getIntent()).setup().get();
        TextView applyAgain = again.findViewById(R.id.tv_apply);
        waitFor("the sign-up flag", () -> "已报名".equals(applyAgain.getText().toString()));
        assertFalse(applyAgain.isEnabled());
    }
}
