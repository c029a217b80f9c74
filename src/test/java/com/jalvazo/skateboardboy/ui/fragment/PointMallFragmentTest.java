/*
 * Tests the points mall tab under Robolectric with member 1 logged in. setUp opens HomeActivity on
 * the mall tab, finds the PointMallFragment among its fragments and waits until the fragment's
 * WebView has loaded the mall's index page from the test server. The pay tests call the fragment
 * through the JavaScript interface registered on that WebView, as the page would, and then check
 * the orders the server stored. The account tests follow each drawer entry, and two entries of the
 * Mine tab, to a ScottRuleAc screen and check the URL it loads and the token it passes to the
 * page. Store reads take the store object's monitor.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.activity.CustomerServiceActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.ScottRuleAc;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mall, its account pages, paying and customer service. */
@RunWith(RobolectricTestRunner.class)
public class PointMallFragmentTest {

    private AppServer server;
    private HomeActivity home;
    private PointMallFragment mall;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.login("13800000001", "skate123");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.showTab(home, R.id.tab_4, 3);
        // The loop keeps the last PointMallFragment in the list. If there is none, mall stays null
        // and the wait below fails on it.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PointMallFragment) mall = (PointMallFragment) f;
        }
        // The mall page is served under app/ on the test server, and its load marks the fragment
        // as ready for each test.
        waitFor("the mall page", () -> (server.url() + "app/index.html").equals(shadowOf(mall.browserView).getLastLoadedUrl()));
        afterSingleClickWindow();
    }

    @Test
    public void mallShowsMyPointsAndTheServiceDot() throws Exception {
        assertTrue(AppTestSupport.served("app/index.html").contains("商城"));
        // Member 1's stored points show after the 积分： label once the account request returns.
        waitFor("my points", () -> "积分：14".contentEquals(mall.vSore.getText()));
        waitFor("the unread service message", () -> mall.vUnread.getVisibility() == View.VISIBLE);
    }

    @Test
    public void payingRecordsTheOrderAndGoesToTheAbsentPayApps() throws Exception {
        // The object registered under the name android is the fragment itself, so calls the page
        // makes land on payMethod.
        PointMallFragment bridge = (PointMallFragment) shadowOf(mall.browserView).getJavascriptInterface("android");
        // Channel 1 is stored as wx. With no WeChat installed the app only shows a toast, and the
        // order stays unpaid.
        bridge.payMethod("9.90", "SO1001", 1);
        waitFor("WeChat's absence", () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            // get(0) relies on the store holding no pay orders when this test starts.
            JsonObject order = server.store().payOrders.get(0);
            assertEquals("wx", order.get("channel").getAsString());
            assertEquals("SO1001", order.get("orderNo").getAsString());
            assertFalse(order.get("paid").getAsBoolean());
        }
    }

    @Test
    public void alipayRecordsTheOrderAndThePageHearsItUnpaid() throws Exception {
        PointMallFragment bridge = (PointMallFragment) shadowOf(mall.browserView).getJavascriptInterface("android");
        // Channel 2 is stored as ali. The payment fails here, and the page is told so through
        // payStatus('2') along with a toast.
        bridge.payMethod("19.90", "SO1002", 2);
        waitFor("the pay status", () -> "javascript:payStatus('2')".equals(shadowOf(mall.browserView).getLastLoadedUrl()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            JsonObject order = server.store().payOrders.get(server.store().payOrders.size() - 1);
            assertEquals("ali", order.get("channel").getAsString());
            assertEquals("SO1002", order.get("orderNo").getAsString());
            assertEquals("19.90", order.get("payMoney").getAsString());
            assertFalse(order.get("paid").getAsBoolean());
        }
    }

    @Test
    public void accountPagesOfTheDrawerAndMineOpenServedWithTheToken() throws Exception {
        String token = Hawk.get("token");
        mall.ivMore.performClick();
        waitFor("my promotion entry", () -> mall.vExtension.getVisibility() == View.VISIBLE);
        // Each drawer entry is paired with the page it must open under app/. Only the two record
        // pages carry the token in their URL, but every page receives it again through getToken
        // after loading.
        Object[][] entries = {
                {R.id.fg_mall_drawer_rule, "html/integralDescription.html"},
                {R.id.fg_mall_drawer_score_record, "html/exchangeRecord.html?token=" + token},
                {R.id.fg_mall_drawer_exchange, "html/record.html?token=" + token},
                {R.id.fg_mall_drawer_order, "index.html#/pages/order/order"},
                {R.id.fg_mall_drawer_car, "index.html#/pages/shoppingCart/shoppingCart"},
                {R.id.fg_mall_drawer_like, "index.html#/pages/collection/collection"},
                {R.id.fg_mall_drawer_address, "index.html#/pages/address/addressList"},
                {R.id.fg_mall_my_extension, "index.html#/pages/myExtension/myExtension"}};
        for (Object[] entry : entries) {
            afterSingleClickWindow();
            mall.getView().findViewById((Integer) entry[0]).performClick();
            assertServedWithToken(startNext(home, ScottRuleAc.class), (String) entry[1], token);
        }

        AppTestSupport.showTab(home, R.id.tab_5, 4);
        NewMineFg mine = AppTestSupport.fragment(home, NewMineFg.class, f -> true);
        // mPushed is waited for, because the promotion entry shows only after the member's data
        // has loaded.
        waitFor("my promotion", () -> mine.mPushed.getVisibility() == View.VISIBLE);
        afterSingleClickWindow();
        mine.getView().findViewById(R.id.orders).performClick();
        assertServedWithToken(startNext(home, ScottRuleAc.class), "index.html#/pages/order/order", token);
        afterSingleClickWindow();
        mine.mPushed.performClick();
        assertServedWithToken(startNext(home, ScottRuleAc.class), "index.html#/pages/myExtension/myExtension", token);
    }

    private void assertServedWithToken(ScottRuleAc screen, String page, String token) throws Exception {
        WebView view = screen.findViewById(R.id.browserView);
        assertEquals(server.url() + "app/" + page, shadowOf(view).getLastLoadedUrl());
        // Only the part before # is requested: the hash route is read by the page itself and is
        // never sent to the server.
        AppTestSupport.served("app/" + page.split("#")[0]);
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand.
        // That call is what makes the screen pass the token to the page.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl()); // as the page ends loading
        // The token reaches the page as a javascript: URL that calls getToken with the stored
        // token.
        waitFor("the token", () -> ("javascript:getToken('" + token + "')").equals(shadowOf(view).getLastLoadedUrl()));
    }

    @Test
    public void serviceChatShowsTheDialogueAndStoresWhatISend() throws Exception {
        mall.getView().findViewById(R.id.fg_mall_drawer_service).performClick();
        CustomerServiceActivity service = startNext(home, CustomerServiceActivity.class);
        View list = service.findViewById(R.id.recyclerView);
        // The earlier dialogue loads from the server before anything is sent.
        waitFor("the dialogue", () -> texts(list).contains("您好，订单将在48小时内发货。"));
        ((EditText) service.findViewById(R.id.et_input)).setText("想改收货地址");
        service.findViewById(R.id.tv_send).performClick();
        waitFor("my message", () -> texts(list).contains("想改收货地址"));
        synchronized (server.store()) {
            Store.ChatMessage sent = server.store().chatMessages.get(server.store().chatMessages.size() - 1);
            // The stored message has 10000 in getMember and the logged-in member 1 in setMember.
            assertEquals(10000, sent.getMember);
            assertEquals(1, sent.setMember);
        }
    }
}
