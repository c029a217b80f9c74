/*
 * A paged, two-column staggered grid of the dynamics a member has praised, backed by
 * UserModel.praisedDynamicList. The member id comes from the arguments in initData, and
 * refresh(int) can change it later. Pull-to-refresh restarts at page 1, and load-more asks for the
 * next page only while every loaded page has been full. getData merges each page into
 * dynamicBeanList, the list the adapter shares. A tap opens either a text detail page or a motion
 * detail page, depending on the item's content type.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.PraisedAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PraisedFragment extends MyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    PraisedAdapter praisedAdapter;
    /**
     * Shared with praisedAdapter, so positions from onItemClick index straight into it.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    UserModel userModel;
    /**
     * One-based; raised by onLoadMore and lowered again whenever that load cannot run or fails.
     */
    int pageNum = 1;
    int pageSize = 20;
    int memberId = -1;

    public static PraisedFragment newInstance(int memberId){
        PraisedFragment fragment = new PraisedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", memberId);
        fragment.setArguments(bundle);

        return fragment;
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
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initStaggeredGrid();
    }

    @Override
    protected void initData() {
        memberId = getArguments().getInt("memberId");
        userModel = new UserModel();
        getData(true);
    }

    /**
     * LayoutParams of -1, -1 are MATCH_PARENT in both directions, with 10-pixel side margins
     * around the grid.
     */
    private void initStaggeredGrid(){
        SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout.LayoutParams(-1,-1);
        params.leftMargin = 10;
        params.rightMargin = 10;
        recyclerView.setLayoutParams(params);
        // Two columns stacked vertically, so rows of different heights interleave rather than line
        // up.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        praisedAdapter = new PraisedAdapter(getAttachActivity(), dynamicBeanList);
        praisedAdapter.setHeaderAndEmpty(true);
        praisedAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(praisedAdapter);
        praisedAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData(true);
    }

    private void getData(final boolean isRefresh){
        // Besides stopping both indicators, a load-more with no member undoes its page increment:
        // pageNum goes from 1 to 2 in onLoadMore and back to 1 here.
        if(memberId <= 0){
            if(!isRefresh && pageNum > 1){
                pageNum --;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        userModel.praisedDynamicList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {
                // A null page leaves the current list untouched, even on a refresh.
                if(dynamicBeans != null) {
                    if(isRefresh){
                        dynamicBeanList.clear();
                    }
                    dynamicBeanList.addAll(dynamicBeans);
                    praisedAdapter.setNewData(dynamicBeanList);
                }

            }

            @Override
            public void onError(int code, String msg) {
                // The pageNum > 1 check keeps the index from dropping below the first page.
                if(!isRefresh && pageNum > 1){
                    pageNum --;
                }
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
                if(refreshLayout != null){
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        DynamicBean bean = dynamicBeanList.get(position);
        bundle.putInt("dynamicId", bean.getId());
        bundle.putInt("dataType", 0);
        // getContentType() may be null, so it is checked before the unboxed comparison; only type
        // 1 counts as a text dynamic.
        if(bean.getContentType() != null && bean.getContentType() == 1){
            // The text detail screen gets a page URL built from Api.baseUrl and the dynamic id.
            bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + bean.getId());
            startActivityForResult(TextDetailActivity.class, 1001, bundle);
        }else {
            bundle.putInt("type", 2);
            // Every other content type, including a null one, opens the motion detail screen with
            // type 2. The two screens use different request codes (1001 and 10000) so their
            // results can be told apart.
            startActivityForResult(MoveDetailActivity.class, 10000, bundle);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A remainder means the last page came back short. For example, 30 items give 30 % 20 =
        // 10, so loading stops, while 40 gives 0 and page 3 is requested.
        if(dynamicBeanList.size() % pageSize > 0){
            refreshLayout.finishLoadMore(1000);
        }else {
            pageNum ++;
            getData(false);
        }
    }

    /**
     * After initialisation, a negative id clears the grid locally and any other id reloads from
     * page 1. Before initialisation, the id is only written into the arguments so that initData
     * picks it up.
     */
    public void refresh(int memberId){
        if(mInitialize){
            this.memberId = memberId;
            if(memberId < 0){
                dynamicBeanList.clear();
                praisedAdapter.setNewData(dynamicBeanList);
            }else {
                pageNum = 1;
                getData(true);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("memberId", memberId);
            setArguments(bundle);
        }
    }
}
