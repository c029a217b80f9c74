/*
 * Shows a member's posts in a two-column staggered grid, fetched page by page through
 * UserModel.getPhotosNew, and opens a detail screen for a tapped post. initView attaches the
 * refresh and load-more listener and builds the adapter. initData then reads memberId from the
 * arguments and loads page 1. refresh(int) lets the host switch members: it reloads right away
 * once mInitialize is set, and otherwise rewrites the arguments for initData to read later. mBeans
 * is the list the adapter holds and that item clicks index; its size decides whether load-more
 * requests another page.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.AlbumBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.PicturesAdapter;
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

public class PictureFragment extends MyFragment implements OnRefreshListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override

    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ArrayList<AlbumBean> fileBeanList = new ArrayList<>();
    ArrayList<DynamicBean> mBeans = new ArrayList<>();
    PraisedAdapter mPraisedAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    int pageNum = 1;
    int pageSize = 30;
    /**
     * -1 means no member; getData sends no request for any value of 0 or below.
     */
    int memberId = -1;

    /**
     * Stores the id in the arguments, where initData reads it.
     */
    public static PictureFragment newInstance(int memberId) {
        PictureFragment fragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    UserModel userModel;
    PicturesAdapter picturesAdapter;

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initGridView();
    }

    @Override
    protected void initData() {
        memberId = getArguments().getInt("memberId");
        userModel = new UserModel();
        getData(true);
    }

    private void initGridView() {
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is given mBeans itself, so later changes to the list are what it displays.
        mPraisedAdapter = new PraisedAdapter(getAttachActivity(), mBeans);
        mPraisedAdapter.setHeaderAndEmpty(true);
        mPraisedAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mPraisedAdapter);
        mPraisedAdapter.setOnItemClickListener(this);
    }

    private void getData(boolean refresh) {
        // A missing or non-positive id (the default is -1) makes no request; both indicators
        // are stopped and a load-more keeps its page number.
        if (memberId <= 0) {
            if (!refresh) {
                pageNum--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("memberId", memberId);
        map1.put("pageNum", pageNum);
        map1.put("pageSize", pageSize);
        userModel.getPhotosNew(getAttachActivity(), map1, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {
                // A null list is ignored and leaves the current items in place; a refresh clears
                // the old posts before the new ones are added.
                if (dynamicBeans != null) {
                    if (refresh) {
                        mBeans.clear();
                    }
                    mBeans.addAll(dynamicBeans);
                    // Hands the same mBeans list back so the adapter redraws with the grown list.
                    mPraisedAdapter.setNewData(mBeans);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Steps a failed load-more back, so the next attempt asks for the same page again.
                if (!refresh) {
                    pageNum--;
                }
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    // Both indicators close after a 500 ms delay, whether the request succeeded or
                    // failed.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With pageSize 30, 45 loaded posts leaves 15, so the last page was short and the
        // indicator simply stops after one second; 60 posts leaves 0, so page 3 is requested.
        if (mBeans.size() % pageSize > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            pageNum++;
            getData(false);
        }
    }

    /**
     * Switches the grid to another member and reloads from page 1.
     */
    public void refresh(int memberId) {
        if (mInitialize) {
            this.memberId = memberId;
            pageNum = 1;
            // A negative id empties the grid without a request, while 0 reaches getData, which
            // stops the indicators and sends nothing.
            if (memberId < 0) {
                mBeans.clear();
                mPraisedAdapter.setNewData(mBeans);
                return;
            }
            getData(true);
        } else {
            // Before initialisation the id is only saved in the arguments; initData picks it up
            // when it runs.
            Bundle bundle = new Bundle();
            bundle.putInt("memberId", memberId);
            setArguments(bundle);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        DynamicBean bean = mBeans.get(position);
        bundle.putInt("dynamicId", bean.getId());
        bundle.putInt("dataType", 0);
        // Posts with contentType 1 open TextDetailActivity with a page URL built from Api.baseUrl
        // and the post id, using request code 1001. All other posts open MoveDetailActivity with
        // type 8 and the member id, using request code 10000.
        if (bean.getContentType() != null && bean.getContentType() == 1) {
            //文章
            bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + bean.getId());
            startActivityForResult(TextDetailActivity.class, 1001, bundle);
            return;
        }
        bundle.putInt("type", 8);
        bundle.putInt("memberId", memberId);
        startActivityForResult(MoveDetailActivity.class, 10000, bundle);
    }
}
