/*
 * Shows the school activities for one area in a list. It first asks for the device location, then
 * requests the activity list for that area and the located city, and puts the result into the
 * adapter. Tapping a row opens that activity's detail page, and tapping the stop control in a row
 * opens the screen for ending that activity. When a result comes back for request code 444, the
 * whole location-then-load sequence runs again.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.adapter.SchoolActivityAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.GDLocationUtil;

import java.util.HashMap;
import java.util.List;

public class MoreSchoolActiveActivity extends MyActivity  {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView and filled only by getData, so it stays empty until both the location
     * request and the list request succeed.
     */
    private SchoolActivityAdapter mSchoolActivityAdapter;
    private DynamicModel mDynamicModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_school_active;
    }

    @Override
    protected void initView() {
        mSchoolActivityAdapter = new SchoolActivityAdapter();
        mRecyclerView.setAdapter(mSchoolActivityAdapter);
        // Looks the item up by position at click time, so the id is the one for the row currently
        // shown.
        mSchoolActivityAdapter.setOnItemClickListener((adapter, view, position) -> SchoolActiveDetailActivity.start(this, mSchoolActivityAdapter.getItem(position).getId()));

        // The canEdit extra defaults to false when it is missing; start always sets it.
        mSchoolActivityAdapter.setCanEdit(getIntent().getBooleanExtra("canEdit", false));
        mSchoolActivityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DynamicBean item = (DynamicBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_stop) {
                EndActiveActivity.start(this, item.getId());
            }
        });
    }

    @Override
    protected void initData() {
        // The model must exist before preLoad runs, because a successful location callback ends in
        // getData, which uses it.
        mDynamicModel = new DynamicModel<>();
        preLoad();
    }

    private void preLoad() {
        // Both location callbacks switch to the UI thread before they touch the adapter or show a
        // toast. If the location fails, no list request is made at all.
        GDLocationUtil.getLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation aMapLocation) {
                runOnUiThread(() -> getData(aMapLocation));
            }

            @Override
            public void failed(String message) {
                runOnUiThread(() -> Toast.makeText(MoreSchoolActiveActivity.this, message, Toast.LENGTH_SHORT).show());
            }

        });
    }
    private void getData(AMapLocation location) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The id key matches the extra under which start stores the area id.
        hashMap.put("areaId", getInt("id"));
        // Page 1 with a page size of 999 asks for the whole list in one request; this screen has
        // no load-more.
        hashMap.put("pageNum", 1);
        hashMap.put("pageSize", 999);
        hashMap.put("dataType", 14);
        hashMap.put("city", location.getCity());
        mDynamicModel.getDynamicList(this, hashMap,bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> data) {
                // Replaces the shown list each time, so a reload after request 444 does not add
                // duplicate rows.
                mSchoolActivityAdapter.setNewData(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(MoreSchoolActiveActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444) {
            preLoad();
        }
    }

    public static void start(Context context, int areaId, boolean canEdit) {
        Intent intent = new Intent(context, MoreSchoolActiveActivity.class);
        intent.putExtra("id", areaId);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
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
