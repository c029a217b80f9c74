/*
 * Sets up a VoteAdapter list with an empty-view placeholder. When data init runs, it sends a
 * match-dynamic request through MatchModel for the first page, 20 items per page. The result
 * arrives through the listener's three callbacks.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.adapter.VoteAdapter;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.util.EmptyViewUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 功能: 复赛列表
 */
public class RematchListFragment extends MyFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private VoteAdapter mAdapter;
    private MatchModel mMatchModel;
    /**
     * Paging state: pageNum is 1-based here and is not changed in this class, so every request
     * asks for the first page.
     */
    private int pageNum = 1;
    /**
     * Number of items per page sent with the request.
     */
    private int pageSize = 20;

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
        return R.layout.fragment_rematch_list;
    }

    @Override
    protected void initView() {
        // The empty view shows whenever the adapter holds no items.
        mAdapter = new VoteAdapter();
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mMatchModel = new MatchModel();

        // Parameters go in a map keyed by name; the first call sends {pageNum=1, pageSize=20}.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        // bindToLifecycle ties the request to this fragment's lifecycle, and the result comes back
        // as a list of DynamicBean.
        mMatchModel.matchDynamic(requireContext(), params, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> data) {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
