/*
 * Page state lives in pageNum and the shared noticeMeBeanList: onRefresh resets to page 1 and
 * replaces the list, while onLoadMore moves to the next page and appends. getData sends pageNum
 * and pageSize to UserModel and uses the reply's size to decide whether another page may exist.
 * Row taps read the same list by position, so it must stay in step with what the adapter shows.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.NoticeMeBean;
import com.jalvazo.skateboardboy.ui.adapter.MentionMeAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.DefaultItemDecoration;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the @ mentions of the user (getNoticeMeList), 20 per page, with refresh and load-more, as
 * CommentMeActivity and PraiseMeActivity list comments and likes. Tapping a row opens the place or
 * the post it is about.
 */
public class MentionMeActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    TitleBar titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    UserModel userModel;
    MentionMeAdapter mentionMeAdapter;
    /**
     * The adapter is built on this list and given it again after each load; a refresh clears it in
     * place.
     */
    List<NoticeMeBean> noticeMeBeanList = new ArrayList<>();
    int pageNum = 1;
    /**
     * Also serves as the full-page test when deciding whether load-more stays on.
     */
    int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setTitle("@我的");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));
        mentionMeAdapter = new MentionMeAdapter(noticeMeBeanList);
        // Lets the empty view show together with any header when the list is empty.
        mentionMeAdapter.setHeaderAndEmpty(true);
        mentionMeAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mentionMeAdapter);
        mentionMeAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        getData(true);
    }

    private void getData(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        userModel.getNoticeMeList(this, map, bindToLifecycle(), new ObserverResponseListener<List<NoticeMeBean>>() {
            @Override
            public void onNext(List<NoticeMeBean> value) {
                // A null reply changes nothing, not even the load-more state.
                if (value != null) {
                    if (isRefresh) {
                        noticeMeBeanList.clear();
                    }
                    noticeMeBeanList.addAll(value);
                    mentionMeAdapter.setNewData(noticeMeBeanList);
                    // Only a full page suggests more: 20 rows keep load-more on, while 13 or 0
                    // turn it off. A last page of exactly 20 leaves it on; the next load then
                    // returns 0 rows and turns it off.
                    refreshLayout.setEnableLoadMore(value.size() != 0 && value.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(MentionMeActivity.this, message);
                // A failed load-more steps pageNum back, so the next try asks for the same page; a
                // failed refresh keeps page 1.
                if (!isRefresh) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // Both indicators are finished, whichever one started this load, each after a 500
                // ms delay.
                if (refreshLayout != null) {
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
        // Incremented before the request; getData undoes it on failure.
        pageNum++;
        getData(false);
    }

    /** As in PraiseMeActivity: objectType 1 is a place, contentType 1 a text post, else the post's own screen. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeMeBean item = noticeMeBeanList.get(position);
        Bundle bundle = new Bundle();
        // A null objectType counts as not a place.
        if (item.getObjectType() != null && item.getObjectType() == 1) {
            bundle.putInt("placeId", item.getObjectId());
            startActivity(PlaceDetailActivity.class, bundle);
        } else {
            bundle.putInt("position", position);
            bundle.putInt("dynamicId", item.getObjectId());
            if (item.getContentType() != null && item.getContentType() == 1) {
                // Within text posts, objectType null or 0 opens the post page with dataType 0. Any
                // other value, say 2, opens the teaching page with dataType 2. The URL carries the
                // id as a query parameter.
                if (item.getObjectType() == null || item.getObjectType() == 0) {
                    bundle.putInt("dataType", 0);
                    bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + item.getObjectId());
                } else {
                    bundle.putInt("dataType", 2);
                    bundle.putString("url", Api.baseUrl + "/app/html/teachDetail.html?id=" + item.getObjectId());
                }
                // Both detail screens get request code 1001, along with the row position and the
                // post id.
                startActivityForResult(TextDetailActivity.class, 1001, bundle);
            } else {
                bundle.putInt("dataType", 0);
                startActivityForResult(DynamicDetailActivity.class, 1001, bundle);
            }
        }
    }

    /**
     * There is no presenter; the screen calls UserModel itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
