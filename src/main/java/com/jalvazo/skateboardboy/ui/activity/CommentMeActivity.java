/*
 * Shows a paged list of comment records fetched through UserModel and opens a detail screen for
 * the tapped record. Pull-to-refresh resets the page to 1 and replaces the list. Load-more
 * advances the page and appends to it. Both paths go through getData, which sends pageSize and
 * pageNum and updates the shared commentMeBeanList that the adapter displays. Load-more stays
 * enabled only while the last page came back full. A failed load-more rolls pageNum back, so the
 * same page is requested again next time.
 */
package com.jalvazo.skateboardboy.ui.activity;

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
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentMeBean;
import com.jalvazo.skateboardboy.ui.adapter.CommentMeAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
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

public class CommentMeActivity extends MyActivity implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    CommentMeAdapter commentMeAdapter;
    List<CommentMeBean> commentMeBeanList = new ArrayList<>();
    /**
     * Sets the request size and also the fullness test that decides whether another page may
     * exist.
     */
    int pageSize = 20;
    /**
     * Pages are 1-based, and this value is the page of the next or current request, not of the
     * last success.
     */
    int pageNum = 1;
    UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setTitle("评论我的");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initRecycleView();
    }

    @Override
    protected void initData() {
        // The model is created before the first request, because getData dereferences it.
        userModel = new UserModel();
        getData(true);

    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));

        commentMeAdapter = new CommentMeAdapter(commentMeBeanList);
        // Lets the empty view appear even when a header is present, so an empty result still shows
        // the placeholder.
        commentMeAdapter.setHeaderAndEmpty(true);
        commentMeAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(commentMeAdapter);
        commentMeAdapter.setOnItemChildClickListener(this);
        commentMeAdapter.setOnItemClickListener(this);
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
        // Refresh always restarts from the first page, whatever page load-more had reached.
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent, and onError undoes this if the request
        // fails.
        pageNum++;
        getData(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

        }
    }

    private void getData(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        userModel.getCommentMeList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentMeBean>>() {
            @Override
            public void onNext(List<CommentMeBean> beanList) {
                // A null list changes nothing, so both the displayed data and the load-more
                // setting stay as they were.
                if (beanList != null) {
                    // On refresh, old rows are dropped first, so page 1 replaces rather than
                    // duplicates the earlier contents.
                    if (isRefresh) {
                        commentMeBeanList.clear();
                    }
                    commentMeBeanList.addAll(beanList);
                    commentMeAdapter.setNewData(commentMeBeanList);
                    // A page is treated as possibly not the last only when it is non-empty and a
                    // multiple of pageSize. For example, 20 items enable load-more, while 13 or 0
                    // items disable it.
                    refreshLayout.setEnableLoadMore(beanList.size() != 0 && beanList.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(CommentMeActivity.this, msg);
                // A failed refresh keeps pageNum at 1, while a failed load-more steps back to the
                // last page that was requested successfully.
                if (!isRefresh) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // The null check guards against the views having been cleared by unbinding. Both
                // finish calls are made, since this callback does not know which gesture started
                // the request.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list index is used directly, so it must match the adapter's data position.
        CommentMeBean commentMeBean = commentMeBeanList.get(position);
        Bundle bundle = new Bundle();
        // Records with objectType 1 open a place screen keyed by objectId, and every other
        // objectType opens a detail screen for a dynamic entry.
        if (commentMeBean.getObjectType() == 1) {
            bundle.putInt("placeId", commentMeBean.getObjectId());
            startActivity(PlaceDetailActivity.class, bundle);
        } else {
            bundle.putInt("position", position);
            bundle.putInt("dynamicId", commentMeBean.getObjectId());
            // contentType is compared only after the null check, because comparing a null boxed
            // value with 1 would throw on unboxing.
            if (commentMeBean.getContentType() != null && commentMeBean.getContentType() == 1) {
                // For example, objectType 2 with contentType 1 takes the else branch and gets
                // dataType 2 plus the teachDetail page URL with id set to objectId.
                if (commentMeBean.getObjectType() == 0) {
                    bundle.putInt("dataType", 0);
                    bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + commentMeBean.getObjectId());
                } else {
                    bundle.putInt("dataType", 2);
                    bundle.putString("url", Api.baseUrl + "/app/html/teachDetail.html?id=" + commentMeBean.getObjectId());
                }
                startActivityForResult(TextDetailActivity.class, 1001, bundle);
            } else {
                // Any contentType other than 1, including null, opens the native detail screen
                // with dataType 0.
                bundle.putInt("dataType", 0);
                startActivityForResult(DynamicDetailActivity.class, 1001, bundle);
            }
        }

    }
}
