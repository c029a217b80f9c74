/*
 * Follows the board-size finder from the mall tab's drawer to its result screen and on to a goods
 * page, with a logged-in user. The test picks a use that the server supplies, sets shoe size 40
 * and a price range of 0 to 500, and checks the width, wheel size and summary the result screen
 * shows. The goods list must drop a board over the price cap and one meant for another use, and
 * tapping a listed board must load the mall's web page for its id.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.fragment.PointMallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The board-size finder from the mall's drawer, and a result opening the mall's goods page. */
@RunWith(RobolectricTestRunner.class)
public class SizeActivityTest {

    @Test
    public void chosenUseSizeAndPriceGiveTheWidthAndGoodsAndAGoodsOpensItsPage() throws Exception {
        AppServer server = AppTestSupport.server();
        AppTestSupport.login("13800000001", "skate123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selects tab_4 and expects the pager to show page 3.
        AppTestSupport.showTab(home, R.id.tab_4, 3);
        PointMallFragment mall = AppTestSupport.fragment(home, PointMallFragment.class, f -> true);
        afterSingleClickWindow();
        mall.getView().findViewById(R.id.fg_mall_drawer_size).performClick();
        SizeActivity size = startNext(home, SizeActivity.class);

        // the uses come from the server; pick the second, a shoe size and a price cap
        waitFor("the uses", () -> withText(size.rvData, "碗池") != null);
        tap(withText(size.rvData, "碗池"));
        // The size and price widgets are set directly rather than dragged.
        size.vSize.setValue(40);
        size.sbPrice.setValue(0, 500);
        assertEquals("40 码", size.vSizeValue.getText().toString());
        afterSingleClickWindow();
        size.findViewById(R.id.ac_size_click).performClick();
        // Polls the size screen's next started intent. An intent without a component is discarded
        // and polling goes on; the first one with a component ends the wait so that startNext can
        // take it.
        waitFor("the result", () -> {
            Intent next = shadowOf(size).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(size).getNextStartedActivity(); // the home screen's permission request
                return false;
            }
            return next != null;
        });
        SizeResultActivity result = startNext(size, SizeResultActivity.class);

        assertEquals("40码 · 碗池", result.vInfo.getText().toString());
        // The width and wheel size come from the server's data for size 40 and "碗池".
        assertEquals("8.25", result.vSize.getText().toString());
        assertEquals("54-56mm", result.vRound.getText().toString());
        waitFor("the goods", () -> texts(result.recyclerView).contains("入门整板 8.25"));
        String goods = texts(result.recyclerView);
        assertFalse(goods, goods.contains("碗池专业板面 8.5")); // over the price cap
        assertFalse(goods, goods.contains("枫木街式板面 8.0")); // for the street only

        tap(withText(result.recyclerView, "入门整板 8.25"));
        MallActivity goodsPage = startNext(result, MallActivity.class);
        WebView page = goodsPage.findViewById(R.id.browserView);
        // The goods page loads the web app's details route with the board's id 102 from the test
        // server.
        waitFor("the goods page", () -> (server.url() + "app/index.html#/pages/shop/details?id=102")
                .equals(shadowOf(page).getLastLoadedUrl()));
    }
}
