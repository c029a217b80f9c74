/*
 * Shows a paged list of challenges with pull-to-refresh and load-more, and a tap opens
 * ChallengeDetailActivity for that challenge. pageNum and challengeBeanList are shared state:
 * pull-to-refresh and the CHALLENGE_SUCCESS event reset to page 1 and clear the list before
 * fetching, while load-more raises pageNum and appends. Each response is appended and re-set on
 * the adapter, and load-more stays on only while the last page came back full. A failed load-more
 * moves pageNum back, so the same page is asked for again next time.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.ChallengeBean;
import com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.ChallengeListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeChallengeFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ChallengeListAdapter challengeListAdapter;
    DynamicModel dynamicModel;
    /**
     * The same list object backs the adapter and builds up pages in order; it is cleared only on a
     * reset to page 1.
     */
    List<ChallengeBean> challengeBeanList = new ArrayList<>();


    /**
     * pageNum is 1-based and is the page the next request asks for.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    public static HomeChallengeFragment newInstance() {
        return new HomeChallengeFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        challengeListAdapter = new ChallengeListAdapter(challengeBeanList);
        // Lets the empty view show even when a header is present.
        challengeListAdapter.setHeaderAndEmpty(true);
        challengeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(challengeListAdapter);
        challengeListAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

        dynamicModel = new DynamicModel();
        // The first load asks for page 1.
        getData(true);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle args = new Bundle();
        // The tapped position indexes challengeBeanList directly.
        args.putInt("challengeId", (challengeBeanList.get(position)).getId());
        startActivity(ChallengeDetailActivity.class, args);
    }

    /**
     * Sends the current pageNum and pageSize; the refresh flag only decides whether a failure
     * rolls pageNum back.
     */
    private synchronized void getData(boolean refresh) {


        HashMap<String, Object> map = new HashMap<>();

        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);

        dynamicModel.getChallengeList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<ChallengeBean>>() {
            @Override
            public void onComplete() {
                // Ends both the refresh and load-more indicators, and the null check covers the
                // views being unbound before the reply arrives.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(List<ChallengeBean> response) {
                if (response != null) {
                    challengeBeanList.addAll(response);
                    challengeListAdapter.setNewData(challengeBeanList);
                    // With pageSize 10, a reply of 10 items turns load-more on, while 7 or 0 items
                    // turn it off, since the last page was not full.
                    refreshLayout.setEnableLoadMore(response.size() != 0 && response.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String msg) {

                ToastUtils.s(getAttachActivity(), msg);

                // Undoes the increment from onLoadMore; for example, if page 3 fails, pageNum goes
                // back to 2 and the next load-more asks for 3 again.
                if (!refresh && pageNum > 1) {
                    pageNum--;
                }

                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });





    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment comes before the request, so getData asks for the next page.
        pageNum++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the list and adapter first, so old items are not mixed with the new page 1.
        pageNum = 1;
        challengeBeanList.clear();
        challengeListAdapter.setNewData(challengeBeanList);
        getData(true);
    }

    /**
     * After a 500 ms delay, scrolls to the top and starts the layout's auto refresh, which runs
     * the refresh listener.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(() -> {
                // The views are checked again inside the delayed task because they may be cleared
                // during the delay.
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();//自动刷新
                }
            }, 500);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
        // Reloads from page 1 the same way onRefresh does.
        if (eventBusEntry.getCode() == ConstData.CHALLENGE_SUCCESS) {
            pageNum = 1;
            challengeBeanList.clear();
            challengeListAdapter.setNewData(challengeBeanList);
            getData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so onMessageEvent no longer touches this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
