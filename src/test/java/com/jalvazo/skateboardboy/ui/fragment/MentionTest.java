package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.drag;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A member's profile by nickname: a post's @mention in the newest feed opens that member's profile through open/member/info/name. */
@RunWith(RobolectricTestRunner.class)
public class MentionTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void aMentionInAFeedPostOpensThatMembersProfile() throws Exception {
        AppTestSupport.login("13800000002", "board456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeNormalFragment newest = AppTestSupport.fragment(home, HomeNormalFragment.class, f -> f.type == 1);
        String post = "新买的板面到了，周末和@滑板仔阿杰 去天河试板。 #滑板装备#";
        waitFor("the newest posts", () -> newest.homeListAdapter != null && newest.homeListAdapter.getData().size() >= 10);
        // The topic row above comes in its own answer and makes the list shorter. Landing after the scroll,
        // it would take the list off its end, and the pull would load nothing.
        waitFor("the topics", () -> texts(AppTestSupport.fragment(home, DynamicFragment.class, f -> true).mRecyclerView).contains("#街式#"));
        // It is an older post: the user scrolls to the end of the first page and pulls up for more.
        newest.recyclerView.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag(newest.refreshLayout, -600);
        waitFor("the next page", () -> contents(newest).contains(post));
        int row = contents(newest).indexOf(post);
        newest.recyclerView.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = (TextView) newest.homeListAdapter.getViewByPosition(row, R.id.tv_content);
        int at = post.indexOf("@滑板仔阿杰");
        ((Spanned) content.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);

        OthersInfoActivity other = startNext(home, OthersInfoActivity.class);
        assertEquals("滑板仔阿杰", other.getIntent().getStringExtra("nickName"));
        waitFor("滑板仔阿杰's profile", () -> texts(other.getWindow().getDecorView()).startsWith("滑板仔阿杰\n已关注\n95后\n"));
    }

    private static List<String> contents(HomeNormalFragment feed) {
        List<String> out = new ArrayList<>();
        for (DynamicBean p : feed.homeListAdapter.getData()) out.add(p.getContent());
        return out;
    }
}
