/*
 * Shows the user's block list in a refreshable list and lets an entry be unblocked. initData
 * creates the user model and requests the first page, and the result replaces the shared list that
 * the adapter renders. Tapping an entry's follow button sends an unblock request for that member.
 * On success that same entry is removed from the list with an item-removal animation.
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
import com.jalvazo.skateboardboy.net.response.OthersBaseBean;
import com.jalvazo.skateboardboy.ui.adapter.FansListAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlackListActivity extends MyActivity implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; the load callback and the unblock callback both change
     * it when their requests complete.
     */
    List<OthersBaseBean> mOthersBaseBeanList = new ArrayList<>();
    FansListAdapter fansListAdapter;
    /**
     * Created in initData. getData and cancelShield both dereference it, so neither may run before
     * initData.
     */
    UserModel userModel;

    @Override
    protected void initView() {
        titleBar.setTitle("我的屏蔽");
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        refreshLayout.setOnRefreshListener(this);
        initRecycleView();
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        getData();
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansListAdapter = new FansListAdapter(mOthersBaseBeanList, "black");
        // Lets a header and the empty placeholder show together when the list has no rows.
        fansListAdapter.setHeaderAndEmpty(true);
        fansListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(fansListAdapter);
        fansListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Requests a single page: pageNum 1 with pageSize 20; later pages are never asked for.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        userModel.getOthersBaseBeanList("black", this, map, bindToLifecycle(),
                new ObserverResponseListener<List<OthersBaseBean>>() {
                    @Override
                    public void onNext(List<OthersBaseBean> othersBaseBeans) {
                        // A null result leaves the current rows untouched. A non-null result, even
                        // an empty one, clears the rows and shows the new set, which lets the
                        // empty view appear.
                        if (othersBaseBeans != null) {
                            mOthersBaseBeanList.clear();
                            mOthersBaseBeanList.addAll(othersBaseBeans);
                            fansListAdapter.setNewData(mOthersBaseBeanList);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Failures only show the message text as a toast; the list keeps its
                        // previous contents.
                        ToastUtils.s(BlackListActivity.this, msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only closes the pull-to-refresh indicator, after a 2000 ms delay.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // Only the follow view's id is handled; clicks on other child views do nothing.
        switch (v.getId()) {
            case R.id.tv_follow:
                cancelShield(position);
                break;
        }
    }

    private void cancelShield(int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The bean is captured now because the position can be stale by the time the response
        // arrives.
        final OthersBaseBean bean = mOthersBaseBeanList.get(position);
        params.put("memberId", bean.getMemberId());
        userModel.cancelShield(this, params, this.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The index is looked up again on success, since the rows may have shifted
                // meanwhile. For example, if row 3 was tapped and row 1 was removed before the
                // reply, the bean is now found at 2. If the list was refilled and the entry is
                // gone, indexOf returns -1 and nothing is removed.
                int index = mOthersBaseBeanList.indexOf(bean);
                if (index >= 0) {
                    mOthersBaseBeanList.remove(index);
                    fansListAdapter.notifyItemRemoved(index);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(BlackListActivity.this, msg);
            }
        });
    }
}
