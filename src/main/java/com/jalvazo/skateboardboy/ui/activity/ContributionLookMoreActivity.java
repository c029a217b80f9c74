/*
 * Shows a paged ranking of contribution values for one place in a single list. initData reads
 * placeId and requests page 1. Pull-to-refresh requests page 1 again, and load-more requests the
 * next page. Each response replaces contributionPersonBeanList on a refresh or appends to it on a
 * load-more. Load-more stays enabled only while full pages come back.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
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
import com.jalvazo.skateboardboy.net.response.ContributionPersonBean;
import com.jalvazo.skateboardboy.ui.adapter.MentionMeAdapter;
import com.jalvazo.skateboardboy.ui.adapter.SchoolContributionListAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.DefaultItemDecoration;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContributionLookMoreActivity extends MyActivity implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MentionMeAdapter mentionMeAdapter;
    PlaceModel placeModel;

    SchoolContributionListAdapter schoolContributionListAdapter;

    /**
     * The adapter is built over this list and setNewData is passed the same list, so the adapter
     * and this screen work on one list.
     */
    List<ContributionPersonBean> contributionPersonBeanList = new ArrayList<>();

    int placeId;
    /**
     * Serves as both the requested page size and the fullness test for load-more.
     */
    int pageSize = 20;
    int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {

        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setTitle("贡献值排行榜");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initRecycleView();
    }

    @Override
    protected void initData() {
        // The value is -1 when the intent has no "placeId", and it is sent unchanged as "id".
        placeId = getIntent().getIntExtra("placeId", -1);
        placeModel = new PlaceModel();
        getData(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void initRecycleView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));

        schoolContributionListAdapter = new SchoolContributionListAdapter(contributionPersonBeanList);
        // The empty view appears whenever the list has no entries, including after a refresh that
        // returns nothing.
        schoolContributionListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(schoolContributionListAdapter);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum advances before the request is sent. onError undoes this if the load fails.
        pageNum = pageNum+1;
        getData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        view.getId();
    }

    /**
     * Every response is applied as it arrives. Refresh responses clear the list first, and
     * load-more responses append to it.
     */
    private void getData(final boolean isRefresh){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", placeId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        placeModel.getContributionList(this, params, bindToLifecycle(), new ObserverResponseListener<List<ContributionPersonBean>>() {
            @Override
            public void onNext(List<ContributionPersonBean> contributionPersonBeans) {
                if (isRefresh) contributionPersonBeanList.clear();
                contributionPersonBeanList.addAll(contributionPersonBeans);
                schoolContributionListAdapter.setNewData(contributionPersonBeanList);
                // With pageSize 20, a page of 20 keeps load-more on, and a page of 13 or 0 turns
                // it off.
                refreshLayout.setEnableLoadMore(contributionPersonBeans.size() != 0
                        && contributionPersonBeans.size() % pageSize == 0);
            }
            // The pageNum > 1 guard keeps the counter at 1 or above. If a refresh has already
            // reset it to 1 when a load-more failure arrives, it stays 1.
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Failures show a toast and keep the list. A failed load-more steps pageNum back
                // so the same page is requested again.
                if (!isRefresh && pageNum > 1) pageNum = pageNum - 1;
                ToastUtils.s(ContributionLookMoreActivity.this, errorMsg);
            }

            @Override
            public void onComplete() {
               // refreshLayout may already be set to null by unbind. Both finish calls run because
               // this callback serves refreshes and load-mores alike.
               if (refreshLayout != null) {
                   refreshLayout.finishLoadMore(500);
                   refreshLayout.finishRefresh(500);
               }
            }
        });
    }
}
