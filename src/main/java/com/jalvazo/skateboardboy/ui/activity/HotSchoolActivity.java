/*
 * Shows a list of hot places filtered by the text typed into etKey, and opens a detail screen for
 * a tapped entry. initData sets up the model and loads the list once with an empty keyword, and
 * each later text change stores the new keyword and loads again. getData fills the shared
 * placeBeanList that the adapter displays and numbers its rows. A tapped row's place id goes to
 * SchoolInfoDetailActivity, and a location picked on a returning screen also triggers a reload.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.jalvazo.skateboardboy.ui.adapter.HotPlaceListAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.xw.util.EmptyViewUtil;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotSchoolActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, TextWatcher {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_key)
    ClearEditText etKey;
    /**
     * Shared with the adapter: getData replaces its contents in place, and the click handler
     * indexes it by adapter position.
     */
    List<PlaceBean> placeBeanList = new ArrayList<>();
    PlaceModel placeModel;
    PlaceLevelEntry Entry = new PlaceLevelEntry();
    HotPlaceListAdapter htPlaceListAdapter;
    PoiItem poiItem;
    AMapLocation aMapLocation;
    /**
     * Starts empty, so the first request asks for the unfiltered list.
     */
    String keyWord = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_school_list;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        htPlaceListAdapter = new HotPlaceListAdapter(placeBeanList);
        // The adapter shows this view whenever the list has no rows, including after an empty
        // response.
        htPlaceListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        rv.setAdapter(htPlaceListAdapter);
        htPlaceListAdapter.setOnItemClickListener(this);

        etKey.addTextChangedListener(this);
        etKey.setFocusable(true);
        etKey.setFocusableInTouchMode(true);
        // Focus and the soft keyboard are raised at once so the user can type a keyword right
        // away.
        etKey.requestFocus();
        showSoftKeyboard();
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        // Read here, before getData, from the extras named poi and aMapLocation; either is null if
        // the starting intent lacks it.
        poiItem = getIntent().getParcelableExtra("poi");
        aMapLocation = getIntent().getParcelableExtra("aMapLocation");
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // Captures the keyword this request was sent with, so the reply can be checked against
        // whatever keyWord holds when it arrives.
        final String requestKey = keyWord;
        map.put("keyWord", keyWord);
        map.put("pageNum", 1);
        // Only the first page of up to 100 entries is requested; no later pages are loaded.
        map.put("pageSize", 100);
        placeModel.getHotPlaceList(HotSchoolActivity.this, map, bindToLifecycle(), new ObserverResponseListener<List<PlaceBean>>() {
            @Override
            public void onNext(List<PlaceBean> result) {
                // A response for a keyword other than the current one is ignored.
                if (!requestKey.equals(keyWord)) {
                    return;
                }
                // A null or empty result clears the rows on screen and shows a toast.
                if (result != null && result.size() > 0) {
                    placeBeanList.clear();
                    placeBeanList.addAll(result);
                    for (int i = 0; i < placeBeanList.size(); i++) {
                        // Rows are numbered from 1 in response order, so the third place gets sort
                        // 3.
                        placeBeanList.get(i).setSort(i + 1);
                    }
                    htPlaceListAdapter.setNewData(placeBeanList);
                } else {
                    placeBeanList.clear();
                    htPlaceListAdapter.setNewData(placeBeanList);
                    ToastUtils.s(HotSchoolActivity.this, "暂无数据");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // An error only shows its message; the rows already on screen stay as they were.
                ToastUtils.s(HotSchoolActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @LoginCheck
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position is the adapter position, which is a valid index here because the adapter shows
        // this same list.
        bundle.putInt("placeId", placeBeanList.get(position).getId());
        startActivity(SchoolInfoDetailActivity.class, bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence v, int start, int before, int count) {
        if (TextUtils.isEmpty(v)) {
            keyWord = "";
        }
        // Every keystroke sends a request; replies for keys typed over in the meantime are dropped
        // by the check in getData.
        keyWord = v.toString();
        getData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: with data the new poi is stored and the list reloaded, and
        // without data the poi is cleared and no reload happens.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                poiItem = data.getParcelableExtra("poi");
                getData();
            } else {
                poiItem = null;
            }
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
