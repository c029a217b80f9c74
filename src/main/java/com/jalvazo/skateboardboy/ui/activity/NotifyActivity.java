/*
 * Shows a paged list of notifications in a pull-to-refresh list and opens a tapped item in a
 * browser screen. initView wires the refresh layout and the adapter to the shared notifyBeanList.
 * initData creates the UserModel and loads page 1. Later pulls and scrolls set pageNum and call
 * getData again. Each response either replaces or extends notifyBeanList and hands that same list
 * to the adapter, so adapter positions match the list indexes that onItemClick reads.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.NotifyBean;
import com.jalvazo.skateboardboy.ui.adapter.NotifyAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyActivity extends MyActivity implements OnRefreshListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initData, so getData must not run before that.
     */
    UserModel userModel;
    List<NotifyBean> notifyBeanList = new ArrayList<>();
    NotifyAdapter notifyAdapter;

    /**
     * pageNum is the 1-based page the next getData requests. pageSize also lets onLoadMore detect
     * that the last page has been reached.
     */
    int pageNum = 1,pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setTitle("通知");

        // One listener receives both pull-down refresh and pull-up load-more events.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notifyAdapter = new NotifyAdapter(notifyBeanList);
        // Keeps any header visible together with the empty view when the list has no items.
        notifyAdapter.setHeaderAndEmpty(true);
        notifyAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(notifyAdapter);
        notifyAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        getData(true);
    }


    /**
     * isRefresh decides whether the response replaces the list or is appended to it. The page
     * requested is whatever pageNum holds at call time. bindToLifecycle ties the request to the
     * activity's lifecycle.
     */
    private void getData(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        userModel.getNotifyList(this, map, bindToLifecycle(), new ObserverResponseListener<List<NotifyBean>>() {
            @Override
            public void onNext(List<NotifyBean> list) {
                // A null list leaves the current items untouched, while onComplete still ends the
                // spinners.
                if (list != null) {
                    if (isRefresh) {
                        notifyBeanList.clear();
                    }
                    notifyBeanList.addAll(list);
                    notifyAdapter.setNewData(notifyBeanList);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(NotifyActivity.this, message);
            }

            @Override
            public void onComplete() {
                // The binding's unbind sets refreshLayout to null, so a callback that arrives
                // after that must not touch it.
                if (refreshLayout != null) {
                    // Both are finished because this one callback serves refresh and load-more
                    // alike. The 500 ms delay keeps the indicator up briefly.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to the first page, so the refresh replaces everything.
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A count that is not a multiple of pageSize means the last page came back short, so
        // loading just stops: 45 items gives 45 % 20 = 5.
        if (notifyBeanList.size() % pageSize > 0) {
            refreshLayout.finishLoadMore(500);
        } else {
            // Otherwise the next page follows from the count: 40 items gives 40 / 20 + 1 = 3.
            pageNum = notifyBeanList.size() / pageSize + 1;
            getData(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The item's url is appended to Api.baseUrl and passed to BrowserActivity under the key
        // "url".
        bundle.putString("url", Api.baseUrl + notifyBeanList.get(position).getUrl());
        startActivity(BrowserActivity.class, bundle);
    }

    /**
     * Returns no presenter; requests go through UserModel directly.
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
