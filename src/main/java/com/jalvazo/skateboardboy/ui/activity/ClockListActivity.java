/*
 * Pages through the members tied to one object with PlaceModel.clockList, 20 rows at a time, into
 * a SkatedAdapter list with pull-to-refresh and load-more. dynamicId and objectType are read once
 * in initView and sent with every request; objectType also picks the title. pageNum is shared
 * state: onRefresh sets it to 1, onLoadMore raises it before the request, and a failed load-more
 * lowers it again. skatedBeanList is cleared only when a refresh answers, so load-more pages are
 * appended in order.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.SkatedBean;
import com.jalvazo.skateboardboy.ui.adapter.SkatedAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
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
 * The people behind an avatar row (the daview): who liked a post (objectType 1), took part in a
 * challenge (2), checked in at a place or joined a school (3), or joined an activity (4). The
 * object's id comes as "dynamicId" whatever its kind. Rows open the member's profile. The views
 * are bound by ClockListActivity_ViewBinding.
 */
public class ClockListActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * initView uses these at once, so they must already be bound when it runs.
     */
    TitleBar titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    PlaceModel placeModel;
    SkatedAdapter skatedAdapter;
    List<SkatedBean> skatedBeanList = new ArrayList<>();

    int dynamicId;
    int objectType;
    int pageNum = 1, pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_list;
    }

    @Override
    protected void initView() {
        // A missing id falls back to -1 and is still sent; a missing type falls back to 1, which
        // gets the likes title below.
        dynamicId = getInt("dynamicId", -1);
        objectType = getInt("objectType", 1);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        switch (objectType) {
            case 2:
                titleBar.setTitle("参与挑战的人");
                break;
            case 3:
                titleBar.setTitle("打卡的人");
                break;
            case 4:
                titleBar.setTitle("参与活动的人");
                break;
            default:
                titleBar.setTitle("赞过的人");
                break;
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));
        skatedAdapter = new SkatedAdapter(skatedBeanList);
        skatedAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(skatedAdapter);
        skatedAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        getData(true);
    }

    /**
     * pageNum must already hold the wanted page; isRefresh decides whether the reply replaces the
     * list or extends it.
     */
    private void getData(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("objectType", objectType);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        placeModel.clockList(this, map, bindToLifecycle(), new ObserverResponseListener<List<SkatedBean>>() {
            @Override
            public void onNext(List<SkatedBean> list) {
                // A null list changes nothing, not even the load-more state.
                if (list != null) {
                    if (isRefresh) {
                        skatedBeanList.clear();
                    }
                    // With pageSize 20, a 20- or 40-row reply keeps load-more on, while 0 or 7
                    // rows turn it off.
                    skatedBeanList.addAll(list);
                    skatedAdapter.setNewData(skatedBeanList);
                    // Only a full page can have a next one.
                    refreshLayout.setEnableLoadMore(list.size() != 0 && list.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The failed page is asked for again on the next load-more.
                if (!isRefresh && pageNum > 1) {
                    // After pages 1 and 2 have loaded, a failed page 3 leaves pageNum at 2, so the
                    // next load-more asks for page 3 again.
                    pageNum--;
                }
                ToastUtils.s(ClockListActivity.this, msg);
            }

            @Override
            public void onComplete() {
                // Both are finished because a request may come from either gesture; each ends
                // after a 500 ms delay.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging restarts before the request, so the reply replaces the list from page 1.
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onError lowers it again if this page fails.
        pageNum++;
        getData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SkatedBean bean = skatedBeanList.get(position);
        // Tapping yourself (or a row without a member) does nothing, as in the fan lists.
        if (bean.getMemberId() == null || bean.getMemberId() == (int) Hawk.get("self_id", -1)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", bean.getMemberId());
        startActivity(OthersInfoActivity.class, bundle);
    }

    /**
     * No presenter: requests go straight through PlaceModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
