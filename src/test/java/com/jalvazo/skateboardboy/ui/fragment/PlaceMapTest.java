/*
 * Exercises the places tab of HomeActivity under Robolectric: the map's markers, the type filter,
 * the city picker, place search and hot schools. It also covers the + menu's screens for adding a
 * place, listing one's own places and editing a school. setUp grants the storage and camera
 * permissions and fixes the device's location before any activity is built; openMap then builds
 * HomeActivity, switches to the map tab and waits for the first markers and the type list. The
 * helpers read the map through the Marker tags on its child views, tap list rows by their first
 * line and hand a picker's result back to the screen that started it, because Robolectric only
 * records started activities and does not run them. Tests that write data check the server's store
 * after the form finishes.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.ui.activity.AddPlaceActivity;
import com.jalvazo.skateboardboy.ui.activity.CityActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.HotSchoolActivity;
import com.jalvazo.skateboardboy.ui.activity.MyVenuesActivity;
import com.jalvazo.skateboardboy.ui.activity.PlaceFeedbackActivity;
import com.jalvazo.skateboardboy.ui.activity.PoiSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.SchoolInfoDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.SearchPlaceActivity;
import com.jalvazo.skateboardboy.ui.activity.UpdatePlaceActivity;
import com.jalvazo.skateboardboy.ui.activity.PlaceDetailActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/**
 * The places tab: the map around the device, its filter, card, search, city
 * and hot schools, and the + menu's new place, my places and school editing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceMapTest {

    private AppServer server;
    private HomeActivity home;
    /**
     * Set by openMap; markers and marker read its child views, so they must not run before
     * openMap.
     */
    private MapView map;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // the user lets the app have what HomeActivity asks for, and is in 深圳 南山, a few
        // kilometres from the places of 深圳 in store.json
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Set in setUp, before any activity exists, so that every test starts from the same point
        // in 南山.
        AppTestSupport.deviceAt(22.5300, 113.9500);
    }

    private void openMap() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // tab can be clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.iv_tab_3).performClick();
        map = home.findViewById(R.id.mapView);
        ListView types = home.findViewById(R.id.fg_level_one);
        // Three markers is the starting count here ([1, 2, 5] in the first test). The type list
        // must also have its adapter, because tapRow reads rows from it.
        waitFor("the markers and types", () -> markers().size() == 3 && types.getAdapter() != null);
    }

    /** The place ids of the markers on the map. */
    private Set<String> markers() {
        // A TreeSet keeps the ids sorted, so toString gives the same result on every run and can
        // be compared to a literal such as [1, 2, 5]. The ids sort as strings, so "10" would come
        // before "2".
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            // Only children tagged with a Marker count; the MapView's other children are skipped,
            // and the marker's title holds the place id.
            if (tag instanceof Marker) ids.add(((Marker) tag).getTitle());
        }
        return ids;
    }

    private View marker(String id) {
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker && ((Marker) tag).getTitle().equals(id)) return map.getChildAt(i);
        }
        // Fails the test instead of returning null, so a missing marker is reported by its id.
        throw new AssertionError("no marker " + id);
    }

    /** Taps the row of the list showing the text: the row's own listener, else the list's. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row that is not attached to the list,
            // so a row can be read and clicked even if the list has not laid it out.
            View row = list.getAdapter().getView(i, null, list);
            // Matching the text plus a line break compares the whole first line, so tapping 滑板场
            // will not hit a row whose first line merely starts with those characters.
            if (texts(row).startsWith(text + "\n")) {
                // performClick returns false when the row has no click listener of its own. The
                // list's item click is then sent instead, with the index used as both position and
                // id.
                if (!row.performClick()) list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The places near the device, narrowed by the chosen type; a marker shows its card. */
    @Test
    public void mapShowsNearbyPlacesOfTheChosenType() throws Exception {
        openMap();
        // Places 1, 2 and 5 are the ones near the device, and the city label shows the device's
        // city.
        assertEquals("[1, 2, 5]", markers().toString());
        assertEquals("深圳市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());

        afterSingleClickWindow();
        // Choosing 滑板场 fills the second-level list, and 室外滑板场 there narrows the markers to place 1
        // alone.
        tapRow(home.findViewById(R.id.fg_level_one), "滑板场");
        tapRow(home.findViewById(R.id.fg_level_two), "室外滑板场");
        waitFor("the outdoor parks", () -> markers().toString().equals("[1]"));

        marker("1").performClick();
        View card = home.findViewById(R.id.bottom_cardview);
        waitFor("the card", () -> card.getVisibility() == View.VISIBLE);
        // The card shows place 1's name, opening hours, address and check-in count, followed by
        // its close mark ×.
        assertEquals("深圳湾滑板公园\n全天开放\n广东省深圳市南山区滨海大道\n3人打卡\n×\n", texts(card));
    }

    /** Another city from the city label; the map's places follow it. */
    @Test
    public void anotherCityBringsItsPlaces() throws Exception {
        openMap();
        afterSingleClickWindow();
        home.findViewById(R.id.ll).performClick();
        // The city picker is started for a result. Robolectric only records the intent, so the
        // test builds CityActivity from that intent itself.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        ListView cities = city.findViewById(R.id.lv_city);
        // Three cities are listed, and the rows must be there before tapRow reads them.
        waitFor("the cities", () -> cities.getAdapter().getCount() == 3);
        tapRow(cities, "北京市");

        // Picking a city finishes the picker with its result.
        assertTrue(city.isFinishing());
        // receiveResult hands the picker's result code and data to home as the reply to
        // started.intent, which is how home learns the new city.
        shadowOf(home).receiveResult(started.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // Place 4 is the only place in 北京, and the city label follows the pick.
        waitFor("the places of 北京", () -> markers().toString().equals("[4]"));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
    }

    /** The card opens the place's page, which shows the place, its challenge and its counts. */
    @Test
    public void cardOpensThePlacePage() throws Exception {
        // Member 2 is logged in, and for this member place 1 shows 已打卡 on its page.
        AppTestSupport.login("13800000002", "board456");
        openMap();
        marker("1").performClick();
        waitFor("the card", () -> home.findViewById(R.id.bottom_cardview).getVisibility() == View.VISIBLE);
        afterSingleClickWindow();
        home.findViewById(R.id.ll_bottom).performClick();

        PlaceDetailActivity detail = AppTestSupport.startNext(home, PlaceDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_place_name);
        waitFor("the place", () -> name.getText().length() > 0);
        String shown = texts(detail.findViewById(R.id.rl));
        // 3打卡·121浏览 are place 1's check-in and view counts. The challenge line that follows gives
        // its time range and its number of entrants.
        assertTrue(shown, shown.contains("深圳湾滑板公园\n已打卡\n3打卡·121浏览\n类型\n室外滑板场\n开放时间\n全天开放\n"
                + "价格\n免费\n地址\n广东省深圳市南山区滨海大道\n海边的大型户外滑板公园"));
        assertTrue(shown, shown.contains("深圳湾ollie挑战\n挑战时间：2024-03-01 00:00:00~2030-12-31 23:59:59\n2人挑战\n"));
    }

    /** Picks 人才公园滑板场 in the place search that the form's rl_location opens. */
    private static void pickTalentPark(Activity form) throws Exception {
        afterSingleClickWindow();
        form.findViewById(R.id.rl_location).performClick();
        PoiSearchActivity places = AppTestSupport.startNext(form, PoiSearchActivity.class);
        RecyclerView placeList = places.findViewById(R.id.rv);
        // The POI list fills only after its search returns, so the row is awaited before it is
        // tapped.
        waitFor("the places around", () -> withText(placeList, "人才公园滑板场") != null);
        tap(withText(placeList, "人才公园滑板场"));
        returnResult(form, places);
    }

    private static void returnResult(Activity caller, Activity picker) {
        // The picker must have finished itself on the pick, or there would be no result to
        // deliver.
        assertTrue(picker.isFinishing());
        // receiveResult finds the pending request by the intent that was started, taken here from
        // the picker's own intent, and passes the picker's code and data to the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The + menu, opened from the map. */
    private View addMenu() throws Exception {
        afterSingleClickWindow();
        home.findViewById(R.id.iv_add).performClick();
        // The + menu is a PopupWindow outside home's view tree, so its content is taken from the
        // latest popup Robolectric recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The search lists the places matching a keyword, nearest first; one opens its page. */
    @Test
    public void searchListsMatchingPlaces() throws Exception {
        AppTestSupport.login("13800000002", "board456");
        openMap();
        afterSingleClickWindow();
        home.findViewById(R.id.tv_search).performClick();
        SearchPlaceActivity search = AppTestSupport.startNext(home, SearchPlaceActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Before any keyword the list holds the places nearest first, and with the device in 南山,
        // 南山滑板社 leads.
        waitFor("the places, nearest first", () -> texts(list).startsWith("南山滑板社\n"));

        ((EditText) search.findViewById(R.id.et_key)).setText("天河");
        afterSingleClickWindow();
        search.findViewById(R.id.tv_search).performClick();
        // The keyword must drop places that don't match, such as those of 深圳湾, and keep both 天河
        // matches.
        waitFor("the matches", () -> texts(list).contains("天河体育中心广场") && !texts(list).contains("深圳湾"));
        assertTrue(texts(list).contains("天河滑板俱乐部"));

        tap(withText(list, "天河体育中心广场"));
        PlaceDetailActivity detail = AppTestSupport.startNext(search, PlaceDetailActivity.class);
        // The place page receives the tapped place's id as the placeId extra; 天河体育中心广场 is place 3.
        assertEquals(3, detail.getIntent().getIntExtra("placeId", -1));
    }

    /**
     * 新增场地 from the + menu. An incomplete form is refused; the type picker, a
     * place of the POI search and a picture from the gallery fill it; the place waits for review,
     * and 我的场地 shows it so.
     */
    @Test
    public void newPlaceIsStoredForReview() throws Exception {
        AppTestSupport.login("13800000002", "board456");
        openMap();
        addMenu().findViewById(R.id.tv_add_new).performClick();
        AddPlaceActivity add = AppTestSupport.startNext(home, AddPlaceActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("人才公园街式区");
        afterSingleClickWindow();
        // The pause and the click-window wait come before the first submit, which must be taken as
        // a fresh click.
        Thread.sleep(500);
        add.findViewById(R.id.btn_submit).performClick();
        // With only the name filled in, the submit is refused with this toast and nothing is
        // stored.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_price)).setText("免费");
        ((EditText) add.findViewById(R.id.et_open_time)).setText("08:00-22:00");
        ((EditText) add.findViewById(R.id.et_des)).setText("新修的街式区，有楼梯和扶手。");
        afterSingleClickWindow();
        add.findViewById(R.id.et_type).performClick();
        // Confirming the type picker without moving it keeps its first choices, 滑板场 and 室内滑板场.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("滑板场-室内滑板场", ((TextView) add.findViewById(R.id.et_type)).getText().toString());

        pickTalentPark(add);
        // The address is filled from the POI picked in pickTalentPark.
        assertEquals("广东省深圳市南山区科苑南路", ((TextView) add.findViewById(R.id.et_address)).getText().toString());

        RecyclerView pictures = add.findViewById(R.id.rv);
        // The picture grid first shows only an add tile, and tapping that tile starts the gallery
        // pick.
        waitFor("the add tile", () -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        // The bytes returned are the picture handed to the app, so the stored upload can be
        // compared to them byte for byte.
        byte[] bytes = AppTestSupport.pickPicture("place/3.png");

        afterSingleClickWindow();
        add.findViewById(R.id.btn_submit).performClick();
        // The form finishes only once the server has accepted the place.
        waitFor("the place", add::isFinishing);
        Store.Place place = server.store().places.get(server.store().places.size() - 1);
        assertEquals("人才公园街式区", place.name);
        assertEquals(2, place.memberId);
        // Status 0 is what 我的场地 shows below as 审核中. The type 滑板场-室内滑板场 is stored as oneType 1 and
        // twoType 11, and the latitude comes from the picked POI.
        assertEquals(0, place.status);
        assertEquals(1, place.oneType);
        assertEquals(11, place.twoType);
        assertEquals("22.5141", place.lat);
        assertEquals("免费", place.money);
        // The first loop image must name a stored file whose bytes equal the ones that were
        // picked.
        assertArrayEquals(bytes, server.store().fileData.get(place.loopImage.get(0)).bytes);

        // 我的场地 shows it, waiting for review
        addMenu().findViewById(R.id.tv_mine).performClick();
        MyVenuesActivity mine = AppTestSupport.startNext(home, MyVenuesActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor("my new place", () -> texts(list).startsWith("人才公园街式区\n审核中\n"));
    }

    /**
     * 我的场地 lists the member's places with their review state; one under review shows what
     * members reported and can be edited, which sends it back to review.
     */
    @Test
    public void myPlacesShowFeedbackAndTakeEdits() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        openMap();
        addMenu().findViewById(R.id.tv_mine).performClick();
        MyVenuesActivity mine = AppTestSupport.startNext(home, MyVenuesActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Member 1 has three places, and the one under review is listed first.
        waitFor("my places", () -> list.getAdapter().getItemCount() == 3);
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("西丽湖滑板角\n审核中\n"));
        assertTrue(shown, shown.contains("板仔滑板店\n审核通过\n"));

        // The row that shows 西丽湖滑板角 and holds a tv_feedback view; its tv_modify is found in the
        // same row below.
        View underReview = AppTestSupport.holding(list, "西丽湖滑板角", R.id.tv_feedback);
        underReview.findViewById(R.id.tv_feedback).performClick();
        PlaceFeedbackActivity feedback = AppTestSupport.startNext(mine, PlaceFeedbackActivity.class);
        RecyclerView reports = feedback.findViewById(R.id.recyclerView);
        // Both reports that members filed about this place must show.
        waitFor("the feedback", () -> texts(reports).contains("步道中间有台阶") && texts(reports).contains("晚上没有路灯"));

        underReview.findViewById(R.id.tv_modify).performClick();
        AddPlaceActivity edit = AppTestSupport.startNext(mine, AddPlaceActivity.class);
        EditText price = edit.findViewById(R.id.et_price);
        // The edit form fills in from place 7 after a request, so the price showing 免费 means the
        // place has loaded.
        waitFor("the place", () -> "免费".equals(price.getText().toString()));
        assertEquals("街区-公园", ((TextView) edit.findViewById(R.id.et_type)).getText().toString());
        price.setText("10元/次");
        afterSingleClickWindow();
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor("the edit", edit::isFinishing);
        // Place 7 keeps its name, its type 22 and its pictures; only the price changes.
        Store.Place place = server.store().place(7);
        assertEquals("10元/次", place.money);
        assertEquals("西丽湖滑板角", place.name);
        assertEquals(22, place.twoType);
        assertEquals("[place/4a.png]", place.loopImage.toString());
    }

    /** The map lists the hot schools; their page filters as the member types; a row opens the school. */
    @Test
    public void hotSchoolsFilterAsTheMemberTypes() throws Exception {
        AppTestSupport.login("13800000002", "board456");
        openMap();
        ListView top = home.findViewById(R.id.list_school_top);
        // Two hot schools are listed, in this order.
        waitFor("the hot schools", () -> top.getAdapter() != null && top.getAdapter().getCount() == 2);
        assertEquals("南山滑板社\n", texts(top.getAdapter().getView(0, null, top)));
        assertEquals("天河滑板俱乐部\n", texts(top.getAdapter().getView(1, null, top)));

        afterSingleClickWindow();
        home.findViewById(R.id.img_school_top).performClick();
        HotSchoolActivity hot = AppTestSupport.startNext(home, HotSchoolActivity.class);
        RecyclerView list = hot.findViewById(R.id.rv);
        waitFor("the schools", () -> list.getChildCount() == 2);
        ((EditText) hot.findViewById(R.id.et_key)).setText("天河");
        waitFor("the match", () -> list.getChildCount() == 1 && texts(list).contains("天河滑板俱乐部"));

        afterSingleClickWindow();
        list.getChildAt(0).performClick();
        // The school screen is only started, not built here. Its intent carries the school's place
        // id, which is 6 for 天河滑板俱乐部.
        Intent school = shadowOf(hot).getNextStartedActivity();
        assertEquals(SchoolInfoDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals(6, school.getIntExtra("placeId", -1));

        // a keyword that matches no school leaves no earlier school to tap
        ((EditText) hot.findViewById(R.id.et_key)).setText("没有这个学校");
        // A keyword with no match raises the 暂无数据 toast, and the earlier match must be gone from
        // the list as well.
        waitFor("no match", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(list), texts(list).contains("天河滑板俱乐部"));
    }

    /**
     * The + menu offers 修改院校信息 to the school's admin only and opens his school for
     * editing; an empty description is refused; a new logo, cover and description are stored and
     * the school's page shows them.
     */
    @Test
    public void schoolAdminEditsHisSchool() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        openMap();
        ListView top = home.findViewById(R.id.list_school_top);
        waitFor("the hot schools", () -> top.getAdapter() != null);
        View menu = addMenu();
        // The admin logged in as 13800000004 sees tv_update_school, and its intent carries the
        // admin's school id, 2.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_update_school).getVisibility());
        menu.findViewById(R.id.tv_update_school).performClick();
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdatePlaceActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(2, update.getIntExtra("id", -1));

        UpdatePlaceActivity edit = Robolectric.buildActivity(UpdatePlaceActivity.class, update).setup().get();
        EditText description = edit.findViewById(R.id.et_remark);
        // The form loads the school after a request, so the stored description appearing means it
        // has loaded.
        waitFor("the school", () -> description.getText().toString().equals("南山区的滑板社团，每周末有活动。"));
        assertEquals("南山滑板社", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        description.setText("");
        afterSingleClickWindow();
        Thread.sleep(500);
        edit.findViewById(R.id.btn_submit).performClick();
        // An emptied description is refused with the same toast as an incomplete place.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        description.setText("每周六晚上有夜滑。");
        afterSingleClickWindow();
        edit.findViewById(R.id.iv_logo).performClick();
        AppTestSupport.pickPicture();
        afterSingleClickWindow();
        edit.findViewById(R.id.iv_cover).performClick();
        AppTestSupport.pickPicture();
        // Moves the school to the picked POI, which is why its latitude becomes 22.5141 below.
        pickTalentPark(edit);
        afterSingleClickWindow();
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor("the edit", edit::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        Store.Place school = server.store().place(2);
        assertEquals("每周六晚上有夜滑。", school.description);
        assertEquals("22.5141", school.lat);
        // The loop images are left as they were, since only the logo and cover were picked.
        assertEquals("[place/2a.png]", school.loopImage.toString());
        // a new picture each, uploaded
        assertTrue(school.logoImg, !school.logoImg.equals("place/logo2.png") && server.store().fileData.containsKey(school.logoImg));
        // The cover must differ from the logo, which shows that two separate uploads were stored.
        assertTrue(school.coverImg, !school.coverImg.equals(school.logoImg) && server.store().fileData.containsKey(school.coverImg));

        Intent page = new Intent(home, SchoolInfoDetailActivity.class).putExtra("placeId", 2);
        // A freshly built school page loads from the server, so the new description shows only if
        // it was stored and served back.
        SchoolInfoDetailActivity shown = Robolectric.buildActivity(SchoolInfoDetailActivity.class, page).setup().get();
        waitFor("the new description", () -> texts(shown.getWindow().getDecorView()).contains("每周六晚上有夜滑。"));
    }
}
