/*
 * Robolectric tests of the search screen reached from the home page's search bar, run against the
 * in-process AppServer. openSearch waits for the results of an empty search, then types a keyword
 * and fires the keyboard's search action, leaving the new results to load; callers wait on the all
 * tab or on a typed tab. The tests check which matches each tab shows and hides, that found rows
 * open the right detail screen, the empty view for a keyword with no match, and that a blank
 * comment is refused without reaching the server.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching from the home page, and a topic's page; a search with no result, and an empty comment refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Read only by the comment test, to count stored comments.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void aKeywordShowsOnlyWhatMatchesOnEachTabAndATopicOpensItsPage() throws Exception {
        HomeSearchActivity search = openSearch("滑板");
        View all = search.searchAllFragment.getView();
        // One expected text per section of the all tab; the wait below passes only once every one
        // of them is present.
        String[] everyKind = {"滑板仔阿杰", "南山滑板社", "滑板装备", "深圳湾滑板公园今天人超多。",
                "2024 全国滑板锦标赛落幕", "轴承多久保养一次？", "南山滑板社春季联赛"};
        waitFor("a result of every kind", () -> {
            for (String expected : everyKind) {
                if (!texts(all).contains(expected)) return false;
            }
            return true;
        });
        String shown = texts(all);
        // The failure message is the whole text, so a wrong match is visible in the report.
        assertFalse(shown, shown.contains("Kickflip"));

        // an activity found opens its own post, not the post at its row in the posts section
        afterSingleClickWindow();
        CommentsTest.row(all.findViewById(R.id.rv_activity), "南山滑板社春季联赛").performClick();
        MoveDetailActivity activity = AppTestSupport.startNext(search, MoveDetailActivity.class);
        waitFor("the activity", () -> texts(activity.getWindow().getDecorView()).contains("社团内部联赛，奖品丰厚。"));

        // each "more" link switches to its tab, which shows only its own kind
        int[] links = {R.id.tv_more_user, R.id.tv_more_topic, R.id.tv_more_dynamic, R.id.tv_more_info,
                R.id.tv_more_aq, R.id.tv_more_activity};
        // news and activities show their author, pictures and text: the newest matching news is by
        // 南山滑板社, the non-matching by Kickflip
        String[] wanted = {"南山滑板社", "滑板装备", "深圳湾滑板公园今天人超多。", "南山滑板社",
                "轴承多久保养一次？", "社团内部联赛，奖品丰厚。"};
        String[] unwanted = {"小鱼", "街式", "挑战打卡，差点摔了。", "Kickflip", "碗池怎么 drop in？",
                "周六晚上八点深圳湾集合。"};
        // tab runs 1 to 6 and indexes links, wanted and unwanted at tab - 1, since pager item 0 is
        // the all tab; for tab 3, tv_more_dynamic must show a matching post's text and hide a
        // non-matching one.
        for (int tab = 1; tab <= 6; tab++) {
            if (search.viewpager.getCurrentItem() != 0) {
                // back to the all tab, whose page the pager may have let go
                AppTestSupport.tap(AppTestSupport.withText(search.magicindicator, "全部"));
                waitFor("the all tab", () -> search.searchAllFragment.getView() != null
                        && texts(search.searchAllFragment.getView()).contains("南山滑板社春季联赛"));
            }
            afterSingleClickWindow();
            search.searchAllFragment.getView().findViewById(links[tab - 1]).performClick();
            // Each link selects the pager item of the same number.
            assertEquals(tab, search.viewpager.getCurrentItem());
            // The tab's fragment is fetched from the adapter by the index the pager now shows.
            View page = ((Fragment) search.pagerAdapter.getItem(tab)).getView();
            String want = wanted[tab - 1];
            waitFor(want + " on tab " + tab, () -> texts(page).contains(want));
            assertFalse(texts(page), texts(page).contains(unwanted[tab - 1]));
        }

        // a topic found opens its page
        View topics = ((Fragment) search.pagerAdapter.getItem(2)).getView();
        CommentsTest.row(topics.findViewById(R.id.recyclerView), "滑板装备").performClick();
        TopicDetailActivity topic = AppTestSupport.startNext(search, TopicDetailActivity.class);
        assertEquals("#滑板装备#", ((TextView) topic.findViewById(R.id.tv_topic)).getText().toString());
    }

    @Test
    public void aTopicPageShowsHowManyPostsCarryItAndThosePosts() throws Exception {
        HomeSearchActivity search = openSearch("街式");
        View topics = ((Fragment) search.pagerAdapter.getItem(2)).getView();
        afterSingleClickWindow();
        // Switches to the topics tab so its list loads before its row is tapped.
        search.searchAllFragment.getView().findViewById(R.id.tv_more_topic).performClick();
        waitFor("the topic", () -> texts(topics).contains("街式"));
        CommentsTest.row(topics.findViewById(R.id.recyclerView), "街式").performClick();
        TopicDetailActivity topic = AppTestSupport.startNext(search, TopicDetailActivity.class);

        // Compared with a trailing newline, the form texts gives for this single count view.
        waitFor("the count", () -> texts(topic.tvCount).equals("4条动态\n"));
        View list = topic.findViewById(R.id.fl_content);
        waitFor("the topic's posts", () -> texts(list).contains("老场地翻新了，地面超级平。 #街式#"));
        // No post tagged only with another topic appears.
        assertFalse(texts(list), texts(list).contains("#碗池#"));
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyViewAndAnEmptyCommentIsRefused() throws Exception {
        HomeSearchActivity search = openSearch("没有这个词");
        View all = search.searchAllFragment.getView();
        // With no match the empty view shows and the user and post sections are hidden.
        waitFor("the empty view", () -> all.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, all.findViewById(R.id.ll_user).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.ll_dynamic).getVisibility());

        // The comment check runs on a post opened by CommentsTest's helper.
        MoveDetailActivity move = CommentsTest.openPost17();
        int comments = server.store().comments.size();
        afterSingleClickWindow();
        move.findViewById(R.id.et_content).performClick();
        // The input is a dialog fragment added after tapping the field, so it is polled for by its
        // tag.
        waitFor("the comment input", () -> move.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment") != null);
        Dialog input = ((DialogFragment) move.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment")).getDialog();
        ((TextView) input.findViewById(R.id.et_comment_input)).setText("   ");
        input.findViewById(R.id.tv_comment_send).performClick();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // The input stays open and the store's comment count is unchanged.
        assertTrue(input.isShowing());
        assertEquals(comments, server.store().comments.size());
    }

    /** The search screen, opened from the home page's search bar, after searching the keyword. */
    private static HomeSearchActivity openSearch(String keyword) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.rl_search).performClick();
        HomeSearchActivity search = AppTestSupport.startNext(home, HomeSearchActivity.class);
        // the screen first shows what an empty search finds
        waitFor("the first results", () -> search.searchAllFragment.getView() != null
                && texts(search.searchAllFragment.getView()).contains("南山滑板社"));
        TextView key = search.findViewById(R.id.et_key);
        key.setText(keyword);
        // Fires the keyboard's search action as pressing search would; the results load
        // afterwards, so callers wait for them.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }
}
