/*
 * Keeps a filter state and reloads the place list from getPlaceList_new whenever that state
 * changes. The state is a keyword, first- and second-level type ids and a page number. Type levels
 * load once into levelEntries; the top row shows the entries whose parent is 0. Drop-down picks go
 * through chooseLevel, which sets oneType/twoType and reloads page 1. The search box sets keyword
 * the same way. Pull-to-refresh and load-more page through the same request: a refresh replaces
 * the list, load-more adds to it.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.jalvazo.skateboardboy.ui.adapter.PlaceSearchListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.SearchPlaceFirstLevelAdapter;
import com.jalvazo.skateboardboy.ui.adapter.SearchPlaceLevelAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.DefaultItemDecoration;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches places and schools (getPlaceList_new) by name and by type, around the point PlaceFragment
 * passes: the picked "poi" (PoiItem) or else the device's "aMapLocation" (either may be missing).
 * The first-level types run along the top; tapping one drops down its second-level types, with
 * "所有" for the whole first level. Results open the place or school page, as the map card does.
 */
public class SearchPlaceActivity extends MyActivity implements View.OnClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These views are looked up in initView; none is bound by annotation.
     */
    EditText etKey;
    RecyclerView rvLevelOne;
    RecyclerView rvLevelTwo;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Created in initData before getLevels and getData, which both call it; onRefresh and
     * onLoadMore also rely on it.
     */
    PlaceModel placeModel;
    SearchPlaceFirstLevelAdapter firstLevelAdapter;
    SearchPlaceLevelAdapter levelAdapter;
    PlaceSearchListAdapter placeSearchListAdapter;
    /**
     * This is the very list handed to the adapter, so an adapter position indexes it directly in
     * onItemClick.
     */
    List<PlaceBean> placeBeanList = new ArrayList<>();
    /** Every type, both levels, as levelList gives them. */
    List<PlaceLevelEntry> levelEntries = new ArrayList<>();
    /** The first-level type whose second level is dropped down, or null. */
    PlaceLevelEntry openedLevel;

    /** Null when neither a poi nor a location came with the intent. */
    Double lat, lng;
    /**
     * Null or blank until a search sets it; while blank, no keyword is sent.
     */
    String keyword;
    /** -1: no filter on that level. */
    int oneType = -1, twoType = -1;
    /**
     * Pages start at 1. onLoadMore raises pageNum, a refresh puts it back to 1, and pageSize also
     * decides whether more pages may exist.
     */
    int pageNum = 1, pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_place;
    }

    @Override
    protected void initView() {
        etKey = findViewById(R.id.et_key);
        rvLevelOne = findViewById(R.id.rv_level_one);
        rvLevelTwo = findViewById(R.id.rv_level_two);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action or a hardware Enter starts a search. The event can be null for
            // IME actions, hence the check. Returning true consumes the key, while other actions
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });

        PoiItem poi = getIntent().getParcelableExtra("poi");
        AMapLocation location = getIntent().getParcelableExtra("aMapLocation");
        // A picked poi wins over the device location. When neither is usable, lat and lng stay
        // null and no coordinates are sent.
        if (poi != null && poi.getLatLonPoint() != null) {
            LatLonPoint point = poi.getLatLonPoint();
            lat = point.getLatitude();
            lng = point.getLongitude();
        } else if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }

        // First-level types scroll sideways in one row; the second level drops down as a vertical
        // list.
        rvLevelOne.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        firstLevelAdapter = new SearchPlaceFirstLevelAdapter();
        rvLevelOne.setAdapter(firstLevelAdapter);
        firstLevelAdapter.setOnItemClickListener((adapter, view, position) -> onFirstLevelClick(firstLevelAdapter.getItem(position)));

        rvLevelTwo.setLayoutManager(new LinearLayoutManager(this));
        levelAdapter = new SearchPlaceLevelAdapter();
        rvLevelTwo.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener((adapter, view, position) -> onSecondLevelClick(levelAdapter.getItem(position)));

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));
        placeSearchListAdapter = new PlaceSearchListAdapter(placeBeanList);
        // The empty picture appears whenever the result list is empty, including before the first
        // reply arrives.
        placeSearchListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(placeSearchListAdapter);
        placeSearchListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        // Types and the first result page are requested together, so the list does not wait for
        // the types.
        getLevels();
        getData(true);
    }

    private void getLevels() {
        placeModel.levelList(this, bindToLifecycle(), new ObserverResponseListener<List<PlaceLevelEntry>>() {
            @Override
            public void onNext(List<PlaceLevelEntry> entries) {
                // A null reply keeps whatever types were loaded before.
                if (entries == null) {
                    return;
                }
                levelEntries.clear();
                levelEntries.addAll(entries);
                // "全部" (id -1) drops the type filter altogether.
                List<PlaceLevelEntry> one = new ArrayList<>();
                one.add(new PlaceLevelEntry(-1, "全部", 0, "", true));
                for (PlaceLevelEntry entry : entries) {
                    // A parent id of 0 marks a first-level type. Each one is unselected, so only
                    // "全部" starts highlighted. These are the same objects kept in levelEntries.
                    if (entry.getParentId() != null && entry.getParentId() == 0) {
                        entry.setSelect(false);
                        one.add(entry);
                    }
                }
                firstLevelAdapter.setNewData(one);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SearchPlaceActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onFirstLevelClick(PlaceLevelEntry item) {
        if (item == null) {
            return;
        }
        // A second tap on the open type closes its drop-down.
        if (openedLevel != null && openedLevel.getId().equals(item.getId())) {
            closeLevelTwo();
            return;
        }
        List<PlaceLevelEntry> two = new ArrayList<>();
        // The tapped type's children are gathered, and a child is marked only if it is the current
        // twoType under the current oneType. With oneType 5 and twoType 12, reopening type 5 marks
        // child 12, while opening type 7 marks none.
        for (PlaceLevelEntry entry : levelEntries) {
            if (entry.getParentId() != null && entry.getParentId().equals(item.getId())) {
                entry.setSelect(entry.getId() == twoType && item.getId() == oneType);
                two.add(entry);
            }
        }
        // For "全部" this sends oneType -1 through chooseLevel, which removes the type filter.
        if (item.getId() == -1 || two.isEmpty()) {
            // Nothing below it: the type is chosen as a whole.
            closeLevelTwo();
            chooseLevel(item, null);
            return;
        }
        // The extra "所有" entry (id -2) goes first, and it is marked when this type is filtered
        // without a second level.
        two.add(0, new PlaceLevelEntry(-2, "所有", item.getId(), "", item.getId() == oneType && twoType == -1));
        // Remembering the open type lets a second tap close it and tells onSecondLevelClick which
        // parent the pick belongs to.
        openedLevel = item;
        levelAdapter.setNewData(two);
        rvLevelTwo.setVisibility(View.VISIBLE);
    }

    private void onSecondLevelClick(PlaceLevelEntry item) {
        // The parent must be read before closeLevelTwo clears openedLevel, otherwise it would
        // always be null here.
        PlaceLevelEntry parent = openedLevel;
        closeLevelTwo();
        if (item == null || parent == null) {
            return;
        }
        // Picking "所有" (id -2) selects the whole first level, the same as a type with no children.
        chooseLevel(parent, item.getId() == -2 ? null : item);
    }

    /** Filters by first (and second) level type; the chip shows the second level's name. */
    private void chooseLevel(PlaceLevelEntry first, PlaceLevelEntry second) {
        // Picking child 12 under type 5 gives oneType 5 and twoType 12, and the chip shows the
        // child's name. Picking "所有" gives twoType -1 and no extra name.
        oneType = first.getId();
        twoType = second == null ? -1 : second.getId();
        first.setShowName(second == null ? null : second.getName());
        firstLevelAdapter.onItemSelected(first);
        // Every new type filter restarts from page 1.
        getData(true);
    }

    private void closeLevelTwo() {
        openedLevel = null;
        // The drop-down is hidden with GONE, so the result list below takes back its space.
        rvLevelTwo.setVisibility(View.GONE);
    }

    private void search() {
        // The text is trimmed, so blank input clears the keyword filter on the next request.
        keyword = etKey.getText().toString().trim();
        hideSoftKeyboard();
        closeLevelTwo();
        getData(true);
    }

    private void getData(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh resets the page; load-more keeps the number onLoadMore already
            // raised.
            pageNum = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        // Coordinates are sent only as a pair.
        if (lat != null && lng != null) {
            map.put("lat", lat);
            map.put("lng", lng);
        }
        // A level at -1 is sent as a blank value. For example, oneType 5 with twoType -1 sends
        // oneType=5 and a blank twoType.
        map.put("oneType", oneType > -1 ? oneType : "");
        map.put("twoType", twoType > -1 ? twoType : "");
        placeModel.getPlaceList_new(this, map, bindToLifecycle(), new ObserverResponseListener<List<PlaceBean>>() {
            @Override
            public void onNext(List<PlaceBean> list) {
                // A refresh replaces the list and load-more appends to it, both within the same
                // shared list.
                if (isRefresh) {
                    placeBeanList.clear();
                }
                if (list != null) {
                    placeBeanList.addAll(list);
                }
                placeSearchListAdapter.setNewData(placeBeanList);
                if (refreshLayout != null) {
                    // Load-more stays on only after a full page. With pageSize 20, a page of 20
                    // keeps it on, while 13 results or an empty or null reply turn it off.
                    refreshLayout.setEnableLoadMore(list != null && list.size() != 0 && list.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the onLoadMore increment: if page 3 fails, pageNum goes back to 2, so the
                // next load-more asks for page 3 again.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.s(SearchPlaceActivity.this, msg);
            }

            @Override
            public void onComplete() {
                // Both indicators are ended after 500 ms, since this callback does not know
                // whether a refresh or a load-more was running.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number goes up before the request, and onError lowers it again if the request
        // fails.
        pageNum++;
        getData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Detail pages need an account, as the map card does.
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            startActivity(LoginActivity.class);
            return;
        }
        // The position reads placeBeanList directly, because the adapter shows that same list.
        PlaceBean bean = placeBeanList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("placeId", bean.getId());
        // A null isSchool, or any value other than 1, opens the place page.
        if (bean.isSchool() != null && bean.isSchool() == 1) {
            startActivity(SchoolInfoDetailActivity.class, bundle);
        } else {
            startActivity(PlaceDetailActivity.class, bundle);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Back only closes the screen; tv_search does the same as the keyboard's search key.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
