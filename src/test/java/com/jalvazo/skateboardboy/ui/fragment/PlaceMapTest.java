package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.ui.activity.CityActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.PlaceDetailActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The places tab (J33, J34, J36): the map around the device, its type filter, its card.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceMapTest {

    private HomeActivity home;
    private MapView map;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // 深圳 南山, a few kilometres from the places of 深圳 in store.json
        AppTestSupport.deviceAt(22.5300, 113.9500);
    }

    private void openMap() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.iv_tab_3).performClick();
        map = home.findViewById(R.id.mapView);
        ListView types = home.findViewById(R.id.fg_level_one);
        waitFor("the markers and types", () -> markers().size() == 3 && types.getAdapter() != null);
    }

    /** The place ids of the markers on the map. */
    private Set<String> markers() {
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker) ids.add(((Marker) tag).getTitle());
        }
        return ids;
    }

    private View marker(String id) {
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker && ((Marker) tag).getTitle().equals(id)) return map.getChildAt(i);
        }
        throw new AssertionError("no marker " + id);
    }

    /** Taps the row of the list showing the text: the row's own listener, else the list's. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).startsWith(text + "\n")) {
                if (!row.performClick()) list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** J33: the places near the device, narrowed by the chosen type; a marker shows its card. */
    @Test
    public void mapShowsNearbyPlacesOfTheChosenType() throws Exception {
        openMap();
        assertEquals("[1, 2, 5]", markers().toString());
        assertEquals("深圳市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());

        afterSingleClickWindow();
        tapRow(home.findViewById(R.id.fg_level_one), "滑板场");
        tapRow(home.findViewById(R.id.fg_level_two), "室外滑板场");
        waitFor("the outdoor parks", () -> markers().toString().equals("[1]"));

        marker("1").performClick();
        View card = home.findViewById(R.id.bottom_cardview);
        waitFor("the card", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("深圳湾滑板公园\n全天开放\n广东省深圳市南山区滨海大道\n3人打卡\n×\n", texts(card));
    }

    /** J34: another city from the city label; the map's places follow it. */
    @Test
    public void anotherCityBringsItsPlaces() throws Exception {
        openMap();
        afterSingleClickWindow();
        home.findViewById(R.id.ll).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        ListView cities = city.findViewById(R.id.lv_city);
        waitFor("the cities", () -> cities.getAdapter().getCount() == 3);
        tapRow(cities, "北京市");

        assertTrue(city.isFinishing());
        shadowOf(home).receiveResult(started.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitFor("the places of 北京", () -> markers().toString().equals("[4]"));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
    }

    /** J36: the card opens the place's page, which shows the place, its challenge and its counts. */
    @Test
    public void cardOpensThePlacePage() throws Exception {
        AppTestSupport.login("13800000002", "board456");
        openMap();
        marker("1").performClick();
        waitFor("the card", () -> home.findViewById(R.id.bottom_cardview).getVisibility() == View.VISIBLE);
        afterSingleClickWindow();
        home.findViewById(R.id.ll_bottom).performClick();

        PlaceDetailActivity detail = AppTestSupport.startNext(home, PlaceDetailActivity.class);
        TextView counts = detail.findViewById(R.id.tv_counts);
        waitFor("the place", () -> counts.getText().length() > 0);
        String shown = texts(detail.findViewById(R.id.rl));
        assertTrue(shown, shown.contains("深圳湾滑板公园\n已打卡\n3打卡·121浏览\n类型\n室外滑板场\n开放时间\n全天开放\n"
                + "价格\n免费\n地址\n广东省深圳市南山区滨海大道\n海边的大型户外滑板公园"));
        assertTrue(shown, shown.contains("深圳湾ollie挑战\n挑战时间：2024-03-01 00:00:00~2030-12-31 23:59:59\n2人挑战\n"));
    }
}
