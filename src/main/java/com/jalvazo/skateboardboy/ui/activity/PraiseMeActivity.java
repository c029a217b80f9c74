/*
 * Lists the entries in which other users praised the current user, with pull-to-refresh and
 * paging, and opens the praised item on tap. initView sets the title and builds the list, then
 * initData creates UserModel and loads the first page. onRefresh and onLoadMore set pageNum before
 * calling getData, which posts pageSize and pageNum to UserModel.getPraisedMeList. getData then
 * merges the results into praisedMeBeanList, the list the adapter shows. onItemClick picks a
 * destination screen from the entry's object and content types.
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
import com.jalvazo.skateboardboy.net.response.PraisedMeBean;
import com.jalvazo.skateboardboy.ui.adapter.PraiseMeAdapter;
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

public class PraiseMeActivity extends MyActivity implements  OnRefreshListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initData, so getData must not run before that.
     */
    UserModel userModel;
    PraiseMeAdapter praiseMeAdapter;
    /**
     * Given to the adapter at construction and again on each result; cleared on refresh and
     * appended to on load-more.
     */
    List<PraisedMeBean> praisedMeBeanList = new ArrayList<>();
    /**
     * Advanced by onLoadMore and reset by onRefresh before each request; getData changes it only
     * when a load-more fails.
     */
    int pageNum = 1;
    int pageSize = 20;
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
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setTitle("赞我的");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initRecycleView();

    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        getData(true);
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));
        praiseMeAdapter = new PraiseMeAdapter(praisedMeBeanList);
        // Keeps a header visible alongside the empty view.
        praiseMeAdapter.setHeaderAndEmpty(true);
        praiseMeAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(praiseMeAdapter);
        praiseMeAdapter.setOnItemClickListener(this);
    }

    /**
     * Sends the current pageNum as is; isRefresh only decides whether old rows are dropped and
     * whether a failure rolls pageNum back.
     */
    private void getData(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        userModel.getPraisedMeList(this, map, bindToLifecycle(), new ObserverResponseListener<List<PraisedMeBean>>() {
            @Override
            public void onNext(List<PraisedMeBean> value) {
                if (value != null) {
                    if (isRefresh) {
                        praisedMeBeanList.clear();
                    }
                    praisedMeBeanList.addAll(value);
                    praiseMeAdapter.setNewData(praisedMeBeanList);
                    // Load-more stays on only when the reply size is a nonzero multiple of
                    // pageSize: 20 rows keep it on, while 7 turn it off.
                    refreshLayout.setEnableLoadMore(value.size() != 0 && value.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String message) {
                // An error shows the server message as a toast and rolls back a failed load-more page.
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.s(PraiseMeActivity.this, message);

            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    // Both spinners are ended after 500 ms, whichever one was active.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request because getData reads pageNum without changing it.
        pageNum = 1;
        getData(true);


    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onError undoes it if the page fails.
        pageNum++;
        getData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes praisedMeBeanList, the same list the adapter holds.
        PraisedMeBean item = praisedMeBeanList.get(position);
        Bundle bundle = new Bundle();
        // Object type 1 opens the place screen keyed by placeId; any other type opens a dynamic or
        // text detail screen keyed by dynamicId.
        if( item.getObjectType() == 1) {
            //场馆
            bundle.putInt("placeId", item.getObjectId());
            startActivity(PlaceDetailActivity.class, bundle);
        }else{
            bundle.putInt("position", position);
            bundle.putInt("dynamicId", item.getObjectId());
            // Content type 1 opens TextDetailActivity with a URL built from Api.baseUrl and the
            // object id; a null or other content type opens DynamicDetailActivity with dataType 0.
            if(item.getContentType() != null && item.getContentType() == 1){
                // Object type 0 uses the text dynamic page with dataType 0; any other type here
                // uses the teaching detail page with dataType 2.
                if(item.getObjectType() == 0){
                    bundle.putInt("dataType", 0);
                    bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + item.getObjectId());
                }else{
                    bundle.putInt("dataType", 2);
                    bundle.putString("url", Api.baseUrl + "/app/html/teachDetail.html?id=" + item.getObjectId());
                }
                // Both detail screens are opened with request code 1001, and the list position
                // travels with them in the bundle.
                startActivityForResult(TextDetailActivity.class, 1001, bundle);
            }else{
                bundle.putInt("dataType", 0);
                startActivityForResult(DynamicDetailActivity.class, 1001, bundle);
            }
        }
    }
}
