/*
 * Shows a paged, pull-to-refresh list of feedback entries for one area, whose id arrives as the
 * "areaId" intent extra set by start. initView hooks up the refresh layout and the adapter, then
 * initData reads the id and loads page one. Each refresh or load-more calls getList, which sends
 * pageNum, pageSize and areaId to PlaceModel.feedbackList. It then merges the reply into
 * mFeedbackBeans, the list the adapter displays.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.PlaceFeedbackBean;
import com.jalvazo.skateboardboy.ui.adapter.FeedbackAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceFeedbackActivity extends MyActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FeedbackAdapter mFeedbackAdapter;

    /**
     * No presenter or view is used; the screen talks to PlaceModel directly.
     */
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
        return R.layout.activity_place_feedback;
    }
    /**
     * Backing list handed to the adapter; it is cleared on refresh and appended to on load-more.
     */
    private ArrayList<PlaceFeedbackBean> mFeedbackBeans = new ArrayList<>();
    private PlaceModel placeModel;
    private int pageSize = 20;
    private int pageNum = 1;
    /**
     * -1 means no valid area; getList shows a toast and sends no request in that state.
     */
    private int areaId = -1;

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        mFeedbackAdapter = new FeedbackAdapter();
        // Keeps a header visible together with the empty view when there is no data.
        mFeedbackAdapter.setHeaderAndEmpty(true);
        mFeedbackAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mFeedbackAdapter);
    }

    @Override
    protected void initData() {
        areaId = getIntent().getIntExtra("areaId", -1);

        placeModel = new PlaceModel();
        getList(true);
    }

    /**
     * A refresh resets to page 1 and re-enables load-more; otherwise pageNum advances before the
     * request, so onError has to undo it.
     */
    private void getList(boolean isRefresh){
        if(areaId == -1){
            ToastUtils.s(this, "无效的id");
            return;
        }
        if (isRefresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        } else {
            pageNum++;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("areaId",areaId);
        // The lifecycle transformer is passed so the request follows the activity's lifecycle.
        placeModel.feedbackList(this, map, bindToLifecycle(),new ObserverResponseListener<List<PlaceFeedbackBean>>() {
            @Override
            public void onNext(List<PlaceFeedbackBean> value) {
                if (value != null) {
                    if (isRefresh) {
                        mFeedbackBeans.clear();
                    }
                    mFeedbackBeans.addAll(value);
                    mFeedbackAdapter.setNewData(mFeedbackBeans);
                    // Load-more stays on only when the reply size is a nonzero multiple of
                    // pageSize: 20 items keep it on, while 13 or 0 turn it off.
                    refreshLayout.setEnableLoadMore(value.size() != 0 && value.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Rolling pageNum back makes the next load-more ask for the page that failed, for
                // example 3 to 4 on the attempt and back to 3 on the error.
                if (!isRefresh) {
                    pageNum--;
                }
                if (refreshLayout != null) {
                    // A zero delay ends whichever spinner is running at once.
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // getList returns before the reply arrives, so the 2000 ms finish below caps how long the
        // spinner shows, and the callbacks may end it sooner.
        getList(true);
        if(refreshLayout != null) {
            refreshLayout.finishRefresh(2000);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The spinner is capped the same way as for a refresh; if getList returns early because of
        // an invalid id, this finish is what stops it.
        getList(false);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(2000);
        }
    }

    /**
     * Entry point for callers; the id given here is what initData later reads.
     */
    public static void start(Context context, int areaId){
        Intent intent = new Intent(context, PlaceFeedbackActivity.class);
        intent.putExtra("areaId", areaId);
        context.startActivity(intent);
    }

}
