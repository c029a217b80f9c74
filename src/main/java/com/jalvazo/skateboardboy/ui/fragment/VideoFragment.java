/*
 * Shows a two-pane catalogue: the left list holds types and the right list holds the items of the
 * selected type. getLeftData loads the types, marks the first one selected and chains into
 * getRightData with its id. Tapping a left row loads that type's items, and tapping a right row
 * opens TeachingActivity for that item. Both lists live in fields that are cleared and refilled in
 * place and handed back to their adapters. Pull-to-refresh restarts the whole chain from the left
 * list.
 */
package com.jalvazo.skateboardboy.ui.fragment;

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
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.RightBean;
import com.jalvazo.skateboardboy.net.response.TypeBean;
import com.jalvazo.skateboardboy.ui.activity.TeachingActivity;
import com.jalvazo.skateboardboy.ui.adapter.VideoLeftAdapter;
import com.jalvazo.skateboardboy.ui.adapter.VideoRightAdapter;
import com.jalvazo.skateboardboy.ui.model.TeachingModel;
import com.jalvazo.skateboardboy.util.XClickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoFragment extends MyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    VideoLeftAdapter videoLeftAdapter;
    VideoRightAdapter videoRightAdapter;
    /**
     * Passed to the left adapter at construction and refilled in place on each load, so adapter
     * and fragment share one list, which onItemClick indexes by position.
     */
    List<TypeBean> mTypeBeanList = new ArrayList<>();
    List<RightBean> mRightBeanList = new ArrayList<>();
    TeachingModel teachingModel;

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class's status bar setting for this screen.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        refreshLayout.setOnRefreshListener(this);
        initLeftRecycleView();
        initRightRecycleView();
    }

    @Override
    protected void initData() {
        // The model must exist before getLeftData, which uses it straight away.
        teachingModel = new TeachingModel();
        getLeftData();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void initLeftRecycleView() {
        rvLeft.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        videoLeftAdapter = new VideoLeftAdapter(mTypeBeanList);
        rvLeft.setAdapter(videoLeftAdapter);
        videoLeftAdapter.setOnItemClickListener(this);
    }

    private void initRightRecycleView() {
        rvRight.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        videoRightAdapter = new VideoRightAdapter(mRightBeanList);
        rvRight.setAdapter(videoRightAdapter);
        videoRightAdapter.setOnItemClickListener(this);
    }

    private void getLeftData() {
        // When XClickUtil.isFastDoubleClick(2000) reports true, no request is made and the refresh
        // indicator is closed at once, so a pull does not leave it spinning.
        if (XClickUtil.isFastDoubleClick(2000)) {
            if (refreshLayout != null)
                refreshLayout.finishRefresh();
            return;
        }
        // The selection resets to the first type, matching the getRightData call made for index 0
        // when the types arrive.
        videoLeftAdapter.setCheckPosition(0);
        HashMap<String, Object> params = new HashMap<>();
        // Page 1 with a page size of 1000 fetches the list in one request; getRightData uses the
        // same paging.
        params.put("pageNum", 1);
        params.put("pageSize", 1000);
        teachingModel.getLeftTypeList(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<List<TypeBean>>() {
            @Override
            public void onNext(List<TypeBean> beanList) {
                // A null result keeps the old list. An empty one clears both lists and fetches nothing
                // for the right side.
                if (beanList != null) {
                    mTypeBeanList.clear();
                    mTypeBeanList.addAll(beanList);
                    videoLeftAdapter.setNewData(mTypeBeanList);
                    if (!mTypeBeanList.isEmpty()) {
                        getRightData(mTypeBeanList.get(0).getId());
                    } else {
                        mRightBeanList.clear();
                        videoRightAdapter.setNewData(mRightBeanList);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }


            @Override
            public void onComplete() {
                // refreshLayout is checked for null because the view binding's unbind sets it to
                // null.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(500);
            }
        });
    }

    private void getRightData(int typeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 1000);
        // typeId is the id of the selected left-hand TypeBean.
        params.put("typeId", typeId);
        teachingModel.getRightTypeList(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<List<RightBean>>() {
            @Override
            public void onNext(List<RightBean> beanList) {
                if (beanList != null) {
                    mRightBeanList.clear();
                    mRightBeanList.addAll(beanList);
                    videoRightAdapter.setNewData(mRightBeanList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }


            @Override
            public void onComplete() {
                // Both callbacks close the indicator, since a refresh runs the left request and
                // then this one.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(500);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads both panes from the type list, which also moves the selection back to the first
        // type.
        getLeftData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener, so the adapter's class decides the action. A left row
        // selects its type and reloads the right list. A right row opens TeachingActivity with the
        // item's id as dataId and its title as workKey.
        if (adapter instanceof VideoLeftAdapter) {
            videoLeftAdapter.setCheckPosition(position);
            getRightData(mTypeBeanList.get(position).getId());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("dataId", mRightBeanList.get(position).getId());
            bundle.putString("workKey", mRightBeanList.get(position).getTitle());
            startActivity(TeachingActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
