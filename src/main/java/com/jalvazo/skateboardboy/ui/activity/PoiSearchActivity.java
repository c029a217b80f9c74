/*
 * Lets the user pick a point of interest from AMap POI search results and returns it to the
 * caller. On start it either searches by the title of a PoiItem passed as the "poi" extra, or it
 * fetches the current location first and searches by its city, district, street and AOI name.
 * Every change in the key field starts a new search, and onPoiSearched replaces the shown list
 * only for the latest query. Tapping an item finishes with RESULT_OK and the chosen PoiItem under
 * "poi"; the no-address view finishes with RESULT_OK and no data.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.ui.adapter.PoiSearchAdapter;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, TextWatcher, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_key)
    ClearEditText etKey;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Replaced by each accepted search result; item clicks index into this list, so it must match
     * what the adapter shows.
     */
    List<PoiItem> poiItemList = new ArrayList<>();
    PoiSearchAdapter poiSearchAdapter;
    PoiSearch poiSearch;
    /**
     * Set only after a successful location fix; it supplies the search city and the fallback key
     * when the field is emptied.
     */
    AMapLocation mapLocation;
    /**
     * The most recent query; onPoiSearched discards results for any other query.
     */
    private PoiSearch.Query currentQuery;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_search_list;
    }



    @Override
    protected void initView() {
        // The extra only picks the label text, and the view starts hidden either way.
        boolean isShowLocation = getIntent().getBooleanExtra("isShowLocation", false);
        tvNoAddress.setText(isShowLocation ? "重新定位" : "不显示位置");
        tvNoAddress.setVisibility(View.GONE);

        rv.setLayoutManager(new LinearLayoutManager(this));
        poiSearchAdapter = new PoiSearchAdapter(poiItemList);
        rv.setAdapter(poiSearchAdapter);
        poiSearchAdapter.setOnItemClickListener(this);
        etKey.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // A passed POI skips locating, so mapLocation stays null and the search is given an empty
        // city.
        PoiItem poiItem = getIntent().getParcelableExtra("poi");
        if(poiItem!=null){
            searchLocationPoi(poiItem.getTitle());
        }else{
            Log.e("<<<<>>>>",">><<<<<<nulllllllll<<<" );
            getLocation();
        }
    }

    @OnClick({R.id.tv_no_address, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_address:
                // RESULT_OK without an intent lets the caller tell the no-address choice apart
                // from a picked POI, which carries data.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes poiItemList, which onPoiSearched keeps identical to the adapter's data.
        bundle.putParcelable("poi", poiItemList.get(position));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field falls back to the located address, or to an empty key when no
        // location is known yet.
        if (TextUtils.isEmpty(s)) {
            searchLocationPoi(mapLocation != null ? mapLocation.getAddress() : "");
        } else {
            searchLocationPoi(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void getLocation() {
        // The progress dialog covers the wait for a fix and is hidden on both success and failure.
        showDialog();
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                hideDialog();
                if (location != null) {
                    mapLocation = location;
                    // The key joins city, district, street and AOI name with no separators.
                    searchLocationPoi(mapLocation.getCity() + mapLocation.getDistrict() + mapLocation.getStreet()+mapLocation.getAoiName());
                }
            }

            @Override
            public void failed(String errText) {
                hideDialog();
                ToastUtils.s(PoiSearchActivity.this, errText);
            }
        });
    }

    /**
     * poi搜索
     *
     * @param key
     */
    private void searchLocationPoi(String key) {
        // The category is empty; the city comes from the location when one is known, otherwise it
        // is empty.
        PoiSearch.Query query = new PoiSearch.Query(key, "", mapLocation != null ? mapLocation.getCity() : "");
        // Asks for a single page of up to 1000 results, starting at page index 0.
        query.setPageSize(1000);
        query.setPageNum(0);
        // Recorded before the request, so a reply to an earlier search that arrives late fails the
        // check in onPoiSearched.
        currentQuery = query;
        try {
            // Each search builds a new PoiSearch; if construction throws, the query is still
            // recorded but nothing is sent.
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result keeps the previous list on screen. The result code i is not checked.
        // Results for a query other than the latest one are ignored.
        if (poiResult != null && currentQuery != null && currentQuery.equals(poiResult.getQuery())) {
            // The adapter is given this same list reference, which keeps onItemClick's indices in
            // step with the rows shown.
            poiItemList = poiResult.getPois();
            for(PoiItem item:  poiItemList){
                Log.e("poiItem",item.toString());
            }
            poiSearchAdapter.setNewData(poiItemList);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
