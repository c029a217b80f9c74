/*
 * Covers the challenge tab, a place's challenge list and a challenge's page against the shared
 * server. The device is placed at fixed coordinates before each test, and the screen is 2000dp
 * tall. Most tests enter a challenge through openFromTheChallengeTab, which builds HomeActivity,
 * switches its HomeFragment to the challenge tab and taps a named row. Others build
 * PlaceDetailActivity or ChallengeDetailActivity straight from an intent extra. A new entry is
 * checked both on the page and as the last post in the server store.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.fragment.HomeChallengeFragment;
import com.jalvazo.skateboardboy.ui.fragment.HomeFragment;
import com.jalvazo.skateboardboy.view.MsgEditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The challenge tab and a place's challenges, a challenge's page and entering it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChallengeTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // The location is set before any screen builds, so lists that depend on position all see
        // the same coordinates.
        AppTestSupport.deviceAt(22.5146, 113.9436);
    }

    /**
     * Returns the first fragment of the given type. The AssertionError lists every fragment found,
     * which shows what the manager did hold.
     */
    private static <T> T only(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** From the home page's 挑战 tab into the challenge named. */
    private static ChallengeDetailActivity openFromTheChallengeTab(String name) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment homeFragment = only(home.getSupportFragmentManager().getFragments(), HomeFragment.class);
        tap(withText(homeFragment.getView(), "挑战"));
        HomeChallengeFragment challenges = only(homeFragment.getChildFragmentManager().getFragments(), HomeChallengeFragment.class);
        // The loading wait uses one known challenge's row, so the name tapped next must be on the
        // same list.
        waitFor("the challenges", () -> withText(challenges.getView(), "平地花式一周挑战") != null);
        tap(withText(challenges.getView(), name));
        return startNext(home, ChallengeDetailActivity.class);
    }

    @Test
    public void theChallengeTabAndAPlacesListOpenTheirChallenges() throws Exception {
        ChallengeDetailActivity detail = openFromTheChallengeTab("深圳湾ollie挑战");
        waitFor("the challenge", () -> "深圳湾ollie挑战".equals(detail.tvTitle.getText().toString()));
        // The count comes from the server's data: two members have entered this challenge.
        assertEquals("2", detail.tvChallengerCount.getText().toString());
        assertEquals("跳过的台阶越多越好，作品按点赞数排名。", detail.tvNotice.getText().toString());

        // placeId 1 is the place whose card shows this challenge.
        PlaceDetailActivity place = Robolectric.buildActivity(PlaceDetailActivity.class,
                new android.content.Intent().putExtra("placeId", 1)).setup().get();
        waitFor("the place's challenge", () -> texts(place.getWindow().getDecorView()).contains("2人挑战"));
        afterSingleClickWindow();
        place.findViewById(R.id.tv_more).performClick();
        ChallengeListActivity list = startNext(place, ChallengeListActivity.class);
        waitFor("the place's challenges", () -> texts(list.getWindow().getDecorView()).contains("深圳湾ollie挑战"));
        // The place's list is filtered, so a challenge that belongs to no place here must be
        // missing.
        assertFalse(texts(list.getWindow().getDecorView()).contains("平地花式一周挑战"));
        tap(withText(list.getWindow().getDecorView(), "深圳湾ollie挑战"));
        ChallengeDetailActivity again = startNext(list, ChallengeDetailActivity.class);
        waitFor("the challenge", () -> "深圳湾ollie挑战".equals(again.tvTitle.getText().toString()));
    }

    /** The participants' avatar row opens the list of who entered, latest entry first. */
    @Test
    public void theAvatarRowListsTheChallengesParticipants() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        ChallengeDetailActivity detail = openFromTheChallengeTab("深圳湾ollie挑战");
        // Two avatars match the two participants shown in the header count.
        waitFor("the participants' avatars", () -> detail.daview.getChildCount() == 2);
        afterSingleClickWindow();
        detail.daview.performClick();
        ClockListActivity people = startNext(detail, ClockListActivity.class);
        // An exact comparison checks the order as well: the later entry's member is listed first.
        waitFor("the participants", () -> texts(people.recyclerView).equals("Kickflip\n2024-04-17 18:00:00\n小鱼\n2024-04-16 18:00:00\n"));
        assertEquals("参与挑战的人", people.titleBar.getTitleView().getText().toString());
    }

    @Test
    public void aChallengeShowsItsEntriesAndTakesOneWithItsId() throws Exception {
        // Member 4 has not entered yet, so the count rises from 2 to 3 after this entry.
        AppTestSupport.login("13800000004", "grind000");
        ChallengeDetailActivity detail = openFromTheChallengeTab("深圳湾ollie挑战");
        waitFor("the entries", () -> texts(detail.viewPager).contains("我的深圳湾ollie挑战，五级台阶！")
                && texts(detail.viewPager).contains("挑战打卡，差点摔了。"));

        afterSingleClickWindow();
        detail.findViewById(R.id.btn).performClick();
        PublishActivity publish = startNext(detail, PublishActivity.class);
        MsgEditText content = publish.findViewById(R.id.et_content);
        content.setText("我的挑战作品 ");
        RecyclerView pictures = publish.findViewById(R.id.rv);
        // The add tile appears only after the adapter lays out, so it is waited for before being
        // clicked.
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        // The latest dialog offers media kinds; choosing the image option leads to the picker that
        // pickPicture answers.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        AppTestSupport.pickPicture();
        afterSingleClickWindow();
        publish.findViewById(R.id.tv_publish).performClick();

        waitFor("the entry", publish::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        Store.Post entry;
        synchronized (server.store()) {
            // The newest post is the last one in the list, read under the store's lock.
            entry = server.store().posts.get(server.store().posts.size() - 1);
        }
        // The entry must carry the challenge's ids in localPoint and localPointId, and the
        // poster's id 4.
        assertEquals(6, entry.localPoint);
        assertEquals(1, entry.localPointId);
        assertEquals(4, entry.memberId);
        // EventBus 1001 brings the header's count up
        waitFor("the new count", () -> "3".equals(detail.tvChallengerCount.getText().toString()));
        // Robolectric does not pass results between activities built by hand, so RESULT_OK is
        // delivered to the detail page here to start its list refresh.
        shadowOf(detail).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        // the list's refresh runs after its pull-down animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the entry in the list", () -> texts(detail.viewPager).contains("我的挑战作品"));
    }

    @Test
    public void enteringTakesALoginAndAMissingChallengeClosesItsPage() throws Exception {
        // Nobody is logged in, so the enter button leads to LoginActivity instead of the publish
        // screen.
        ChallengeDetailActivity detail = openFromTheChallengeTab("平地花式一周挑战");
        waitFor("the challenge", () -> "平地花式一周挑战".equals(detail.tvTitle.getText().toString()));
        afterSingleClickWindow();
        detail.findViewById(R.id.btn).performClick();
        startNext(detail, LoginActivity.class);

        // The server knows no challenge 99, so the page shows its refusal toast and finishes
        // itself.
        ChallengeDetailActivity missing = Robolectric.buildActivity(ChallengeDetailActivity.class,
                new android.content.Intent().putExtra("challengeId", 99)).setup().get();
        waitFor("the refusal", missing::isFinishing);
        assertEquals("挑战不存在", ShadowToast.getTextOfLatestToast());
    }
}
