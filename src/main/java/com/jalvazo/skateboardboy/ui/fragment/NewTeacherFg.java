/*
 * Loads every teaching category in one request into mTypeBeanList, which the two-column
 * NewTeachAdapter shows directly, and repeats the same request on pull-to-refresh. initView builds
 * the title bar, the refresh layout and the grid. initData creates TeachingModel and makes the
 * first request. A tapped card's position indexes that same list to pick the category handed to
 * TeachingTextDetailActivity.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.TypeBean;
import com.jalvazo.skateboardboy.ui.activity.TeachingTextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.NewTeachAdapter;
import com.jalvazo.skateboardboy.ui.model.TeachingModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The teaching tab of HomeActivity (tab_2): the teaching categories of
 * TeachingModel.getLeftTypeList as NewTeachAdapter cards. A category opens its lessons in
 * TeachingTextDetailActivity. It takes the place VideoFragment (categories and lessons side by
 * side) had in that tab.
 */
public class NewTeacherFg extends MyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The one list that both this fragment and the adapter read; each successful load replaces its
     * contents in place, so click positions match what is shown.
     */
    private final List<TypeBean> mTypeBeanList = new ArrayList<>();
    private NewTeachAdapter newTeachAdapter;
    private TeachingModel teachingModel;

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever MyFragment reports here; separately, initView has ImmersionBar fit the
        // title bar below the status bar.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_new_teacher;
    }

    @Override
    protected void initView() {
        View root = getView();
        titleBar = root.findViewById(R.id.titleBar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        // A tab has nothing to go back to.
        titleBar.getLeftView().setVisibility(View.GONE);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        ImmersionBar.setTitleBar(this, titleBar);
        refreshLayout.setOnRefreshListener(this);
        // Load-more stays off because getData fetches all categories as one page.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        newTeachAdapter = new NewTeachAdapter(mTypeBeanList);
        // The adapter shows this while the list is empty, both before the first response and after
        // a load that returns no categories.
        newTeachAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(newTeachAdapter);
        newTeachAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        teachingModel = new TeachingModel();
        getData();
    }

    /**
     * Page 1 of size 1000 holds every category.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // With page 1 and a size of 1000, any categories beyond the first 1000 are not shown.
        params.put("pageNum", 1);
        params.put("pageSize", 1000);
        teachingModel.getLeftTypeList(getContext(), params, bindToLifecycle(), new ObserverResponseListener<List<TypeBean>>() {
            @Override
            public void onNext(List<TypeBean> beanList) {
                // A null list keeps the categories already shown rather than clearing them.
                if (beanList != null) {
                    mTypeBeanList.clear();
                    mTypeBeanList.addAll(beanList);
                    // Passes the same list back, so the adapter keeps working on mTypeBeanList
                    // itself.
                    newTeachAdapter.setNewData(mTypeBeanList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The server's message is toasted, and the list keeps its previous contents.
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {
                // Guards against refreshLayout not being set; the refresh indicator closes 500 ms
                // after this call.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignores the passed layout and repeats the full load; onComplete closes the indicator.
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mTypeBeanList directly, which works because the adapter shows that
        // same list.
        TypeBean bean = mTypeBeanList.get(position);
        TeachingTextDetailActivity.start(getContext(), bean.getId(), bean.getTypeName());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
