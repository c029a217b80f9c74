/*
 * Shows the rematch ranking for one match. The id from the arguments goes to
 * MatchModel.rematchList, and the returned list replaces the RematchAdapter data. Pull-to-refresh
 * repeats the same request. Both success and error end the refresh animation.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.RematchEntity;
import com.jalvazo.skateboardboy.ui.activity.RematchDetailActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.RematchAdapter;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.util.EmptyViewUtil;

import java.util.List;

/**
 * 功能: 复赛榜单
 */
public class RematchFragment extends MyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Match id, read from the "id" argument that newInstance stores.
     */
    private String mId;
    private RematchAdapter mAdapter;
    private MatchModel mMatchModel;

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
        return R.layout.fragment_rematch;
    }

    @Override
    protected void initView() {
        // getArguments() is only non-null when the fragment was built through newInstance, so
        // creating it any other way fails on this line.
        mId = getArguments().getString("id");
        mAdapter = new RematchAdapter();
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mAdapter);
        // Every row opens the same detail screen, and no position or id is passed along with it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(RematchDetailActivity.class));
        refreshLayout.setOnRefreshListener(refreshLayout1 -> getData());
        // Load-more is off because one request returns the whole list, so only pull-down refresh
        // fetches again.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        mMatchModel = new MatchModel();
        getData();
    }


    /**
     * Fetches the full list for mId, and bindToLifecycle ties the request to this fragment's
     * lifecycle. mMatchModel is created in initData, so this call relies on initData having run.
     */
    private void getData() {
        mMatchModel.rematchList(requireContext(), mId, bindToLifecycle(), new ObserverResponseListener<List<RematchEntity>>() {
            @Override
            public void onNext(List<RematchEntity> response) {
                // setNewData replaces the rows rather than appending, so a refresh never
                // duplicates them; an empty list brings up the empty view.
                mAdapter.setNewData(response);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int code, String msg) {
                // The spinner must be stopped on failure too, or the refresh header stays open.
                refreshLayout.finishRefresh();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Factory that puts the match id into the arguments Bundle, which the framework keeps when it
     * recreates the fragment, unlike a constructor argument.
     */
    public static RematchFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        RematchFragment fragment = new RematchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
