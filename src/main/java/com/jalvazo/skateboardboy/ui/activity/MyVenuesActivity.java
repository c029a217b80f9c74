/*
 * Shows the user's own venues in a paged list with pull-to-refresh and load-more. getList fetches
 * one page of pageSize items, replacing the gathered list on refresh or appending to it on
 * load-more. It turns load-more back on only when the last page came back full. Tapping a venue
 * whose status is 1 opens its detail page, and the modify and feedback controls in a row open the
 * edit screen or the feedback screen for that venue.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.jalvazo.skateboardboy.ui.adapter.AddListAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyVenuesActivity extends MyActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AddListAdapter mAddListAdapter;
    /**
     * Gathers every page loaded since the last refresh; the adapter is given this same list object
     * each time.
     */
    private ArrayList<PlaceBean> mPlaceBeans = new ArrayList<>();
    private PlaceModel placeModel;
    private int pageSize = 20;
    /**
     * The page to request next. It is reset to 1 on refresh, raised by onLoadMore before getList
     * runs, and rolled back if that load fails.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_venues;
    }

    @Override
    protected void initView() {
        mAddListAdapter = new AddListAdapter();
        // Lets the header show together with the empty view when there are no venues.
        mAddListAdapter.setHeaderAndEmpty(true);
        mAddListAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setAdapter(mAddListAdapter);
        mAddListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlaceBean placeBean = (PlaceBean) mAddListAdapter.getData().get(position);
            if (placeBean.getStatus() == 1) {
                startActivity(new Intent(this, PlaceDetailActivity.class).putExtra("placeId", placeBean.getId()));
            }
        });
        mAddListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlaceBean placeBean = (PlaceBean) mAddListAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_modify:
                    startActivity(new Intent(this, AddPlaceActivity.class)
                            .putExtra("id", placeBean.getId())
                            .putExtra("data", getIntent().getStringExtra("levelJson")));
                    break;
                case R.id.tv_feedback:
                    PlaceFeedbackActivity.start(this, placeBean.getId());
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel<>();
        getList(true);
    }

    private void getList(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        // Records the page this call asked for, so onError can tell whether pageNum still refers
        // to it.
        final int requestPage = pageNum;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        placeModel.getMyPlaceList(this, hashMap, bindToLifecycle(), new ObserverResponseListener<List<PlaceBean>>() {
            @Override
            public void onNext(List<PlaceBean> data) {
                if (data != null) {
                    // Only a refresh drops the earlier pages; a load-more appends to them.
                    if (isRefresh) mPlaceBeans.clear();
                    mPlaceBeans.addAll(data);
                    mAddListAdapter.setNewData(mPlaceBeans);
                    // Load-more stays on only for a non-empty page whose size is a multiple of
                    // pageSize. With pageSize 20, a page of 20 items keeps it on, while 13 or 0
                    // items turn it off because there is nothing more to fetch.
                    refreshLayout.setEnableLoadMore(data.size() != 0 && (data.size() % pageSize == 0));
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed load-more undoes the increment from onLoadMore. If loading page 3
                // fails, pageNum goes back to 2, so the next load-more asks for page 3 again. If a
                // refresh has moved pageNum since the request, it is left alone.
                if (!isRefresh && pageNum == requestPage) pageNum--;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getList(true);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(2000);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before the request, so getList sends the next page number.
        pageNum++;
        getList(false);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(2000);
        }
    }

    public static void start(Context context, String levelJson) {
        Intent intent = new Intent(context, MyVenuesActivity.class);
        intent.putExtra("levelJson", levelJson);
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
