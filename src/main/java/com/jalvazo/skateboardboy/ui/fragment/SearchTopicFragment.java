/*
 * Lists topic strings matching the current search, one per row, with pull-to-refresh. It follows
 * the same load sequence as SearchDynamicFragment: initData creates the DynamicModel and makes the
 * first request, which also enables refresh(String). Each load fetches page 1 with up to 50
 * entries using the host activity's keyword. The response's works list replaces stringList, and
 * tapping a row opens TopicDetailActivity with that string.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.TopicListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTopicFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    TopicListAdapter topicListAdapter;
    /**
     * Shared with topicListAdapter; onItemClick reads the tapped string from here by position.
     */
    List<String> stringList = new ArrayList<>();
    DynamicModel dynamicModel;
    String keyword;
    /**
     * True while one reload for an empty keyword is still allowed; cleared after that reload and
     * set again when the keyword becomes empty.
     */
    private boolean twoEmpty = true;
    /**
     * Set by getData, so refresh does nothing before the first load.
     */
    private boolean isNoFirst = false;

    @Override
    protected void initView() {
        initRecycleView();
        refreshLayout.setOnRefreshListener(this);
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
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initData() {
        dynamicModel = new DynamicModel();
        getData();
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        topicListAdapter = new TopicListAdapter(stringList);
        // Shown when the works list is empty.
        topicListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(topicListAdapter);
        topicListAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getAttachActivity(), TopicDetailActivity.class);
        // The topic text itself travels as the "topic" extra; no id is passed.
        intent.putExtra("topic", stringList.get(position));
        startActivity(intent);
    }

    // Reloads only after the first load, when the keyword changed or once for an empty keyword
    synchronized public void refresh(String keyword) {
        if (!isNoFirst)
            return;
        // Example, outside HomeSearchActivity: refresh("") reloads once, a second refresh("") is
        // skipped, refresh("x") stores and reloads, refresh("x") again is skipped, and refresh("")
        // then stores "" and reloads.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.keyword) && twoEmpty) {
            twoEmpty = false;
            getData();
        } else if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
            twoEmpty = true;
            getData();
        } else if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            twoEmpty = false;
            getData();
        } else if (!TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
            twoEmpty = false;
            getData();
        }
    }

    private void getData() {
        isNoFirst = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        if (getActivity() instanceof HomeSearchActivity)
            keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        if (!TextUtils.isEmpty(keyword)) {
            // An empty keyword omits the parameter.
            params.put("keyword", keyword);
        }
        // Topics use searchType 3 and read only getWorks() from the response.
        params.put("searchType", 3);
        dynamicModel.getHomeSearch(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {
            @Override
            public void onNext(HomeSearchBean data) {
                if (data != null) {
                    if (data.getWorks() != null) {
                        // A null works list keeps the previous rows; otherwise the list is
                        // refilled and the adapter reset to it.
                        stringList.clear();
                        stringList.addAll(data.getWorks());
                        topicListAdapter.setNewData(stringList);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String message) {
                // Errors only toast; the rows stay as they were.
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {
                // Guarded because the bound view may be null when the callback runs.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads every time, without the keyword checks in refresh.
        getData();
    }
}
