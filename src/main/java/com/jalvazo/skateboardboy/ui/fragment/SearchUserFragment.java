/*
 * Shows the users who match the home search keyword in a pull-to-refresh list. Every load goes
 * through getData, whether it comes from initData, from refresh or from the pull gesture. getData
 * asks DynamicModel for page 1 of up to 50 results of search type 2 and replaces the rows with the
 * returned members. The keyword is shared state: the host HomeSearchActivity supplies it, and
 * refresh compares it with the stored value to decide whether to reload. Tapping a row opens that
 * member's profile, except the row whose id is stored under self_id.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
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
import com.jalvazo.skateboardboy.net.response.OthersBaseBean;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.adapter.FansListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchUserFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    FansListAdapter fansListAdapter;
    List<OthersBaseBean> mOthersBaseBeanList = new ArrayList<>();
    DynamicModel dynamicModel;

    /**
     * Set back to true only when the keyword goes from non-empty to empty. While it is true, one
     * refresh with both keywords empty still reloads and sets it false, so later empty calls load
     * nothing.
     */
    private boolean twoEmpty = true;
    /**
     * Stays false until getData first runs, so refresh calls that arrive before initData's first
     * load are ignored.
     */
    private boolean isNoFirst = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        initRecycleView();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Must exist before getData runs, because every load uses it.
        dynamicModel = new DynamicModel();
        if (getActivity() instanceof HomeSearchActivity) {
            keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        }
        getData();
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
    public void onResume() {
        super.onResume();
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        fansListAdapter = new FansListAdapter(mOthersBaseBeanList, "notice");
        fansListAdapter.setHeaderAndEmpty(true);
        // With setHeaderAndEmpty(true), this empty image shows whenever the member list has no
        // rows.
        fansListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(fansListAdapter);
        fansListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row whose member id equals the Hawk value self_id does nothing; Hawk
        // returns -1 when that value is not stored.
        if (mOthersBaseBeanList.get(position).getMemberId() == Hawk.get("self_id", -1))
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", mOthersBaseBeanList.get(position).getMemberId());
        startActivity(OthersInfoActivity.class, bundle);
    }

    String keyword;

    /**
     * Reloads only on a keyword change. With "a" stored, refresh("a") matches no branch and loads
     * nothing, while refresh("b") stores "b" and reloads. Going from "a" to empty reloads and sets
     * twoEmpty to true, so the next empty call reloads once more.
     */
    public synchronized void refresh(String keyword) {
        if (!isNoFirst) return;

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

    /**
     * 获取用户数据
     */
    private void getData() {
        isNoFirst = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 50);
        // When the host is HomeSearchActivity, its keyword replaces the field, including a value
        // that refresh has just stored.
        if (getActivity() instanceof HomeSearchActivity)
            keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        // With an empty keyword the request is sent without a keyword parameter.
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        map.put("searchType", 2);
        // 搜索用户
        dynamicModel.getHomeSearch(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {
            @Override
            public void onNext(HomeSearchBean homeSearchBean) {
                // A null response or a null member list keeps the current rows.
                if (homeSearchBean != null && homeSearchBean.getMembers() != null) {
                    mOthersBaseBeanList.clear();
                    mOthersBaseBeanList.addAll(homeSearchBean.getMembers());
                    fansListAdapter.setNewData(mOthersBaseBeanList);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The rows are left as they were; only the message is shown.
                ToastUtils.s(getAttachActivity(), errorMsg);
            }

            @Override
            public void onComplete() {
                // Ends the pull-to-refresh animation, and the null check covers a callback that
                // arrives while the bound view is not set.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }
}
