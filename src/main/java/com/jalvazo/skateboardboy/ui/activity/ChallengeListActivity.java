/*
 * Shows a paged list of challenges for the area id passed as the "placeId" extra, and opens
 * ChallengeDetailActivity with the tapped item's id. Pull-to-refresh resets pageNum to 1 and
 * replaces challengeBeanList, while load-more increments pageNum and appends. Both paths go
 * through getData, which asks DynamicModel for a page and updates the same list that backs the
 * adapter.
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
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.ChallengeBean;
import com.jalvazo.skateboardboy.ui.adapter.ChallengeListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChallengeListActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    DynamicModel dynamicModel;
    List<ChallengeBean> challengeBeanList = new ArrayList<>();
    ChallengeListAdapter challengeListAdapter;
    /**
     * One-based page number sent to the server. Load-more advances it before requesting, and
     * onError moves it back if that request fails.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Holds -1 when the "placeId" extra is missing, and is sent unchanged as areaId.
     */
    int placeId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        challengeListAdapter = new ChallengeListAdapter(challengeBeanList);
        // With this set, the empty view is still shown when a header is present.
        challengeListAdapter.setHeaderAndEmpty(true);
        challengeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(challengeListAdapter);
        challengeListAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        placeId = getIntent().getIntExtra("placeId", -1);
        dynamicModel = new DynamicModel();
        getData(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes challengeBeanList, the list the adapter was built on and receives again
        // in setNewData.
        bundle.putInt("challengeId", challengeBeanList.get(position).getId());
        startActivity(ChallengeDetailActivity.class, bundle);
    }

    private void getData(boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("areaId", placeId);
        dynamicModel.getChallengeList(this, params, bindToLifecycle(), new ObserverResponseListener<List<ChallengeBean>>() {

            @Override
            public void onComplete() {
                // The null check covers a response that arrives after the views are unbound. Both
                // animations end after 300 ms, whichever action started them.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(300);
                    refreshLayout.finishRefresh(300);
                }
            }

            @Override
            public void onNext(List<ChallengeBean> bean) {
                if (bean != null) {
                    // A refresh discards earlier pages; load-more keeps them and appends.
                    if (isRefresh) {
                        challengeBeanList.clear();
                    }
                    challengeBeanList.addAll(bean);
                    challengeListAdapter.setNewData(challengeBeanList);
                    // Load-more stays on only after a full page. With pageSize 10, 10 items enable
                    // it and 7 disable it; 0 is ruled out separately because 0 % 10 is also 0.
                    refreshLayout.setEnableLoadMore(bean.size() == 0 ? false : bean.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(ChallengeListActivity.this, msg);
                if (!isRefresh) {
                    // Undoing the increment makes a retry ask for the same page. A failed request
                    // for page 3 returns pageNum to 2, and the next load-more asks for 3 again.
                    pageNum--;
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the request makes the first page reload even after several load-mores.
        pageNum = 1;
        getData(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; requests go straight through DynamicModel.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
