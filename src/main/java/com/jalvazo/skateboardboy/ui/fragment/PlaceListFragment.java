/*
 * A paged list of places belonging to one member, shown in a vertical RecyclerView inside a
 * pull-to-refresh layout. The member id arrives through the fragment arguments and is read once in
 * initData, which triggers the first load. Refresh and load-more both funnel into getData, which
 * asks UserModel for one page and merges the result into the list that the adapter shares.
 * refresh(int) can switch members later and works whether or not the fragment has been initialised
 * yet. Tapping a row opens that place's details.
 */
package com.jalvazo.skateboardboy.ui.fragment;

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
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.jalvazo.skateboardboy.ui.activity.PlaceDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.PlaceListAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceListFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over placeBeanList itself, so item positions from the adapter index straight into that
     * list.
     */
    PlaceListAdapter placeListAdapter;
    List<PlaceBean> placeBeanList = new ArrayList<>();
    UserModel userModel;
    /**
     * One-based page index; onLoadMore raises it before a request and onError lowers it again if
     * that page fails.
     */
    int pageNum = 1;
    int pageSize = 20;
    /**
     * -1 until initData reads the argument; getData loads nothing while this is 0 or below.
     */
    int memberId = -1;

    /**
     * The member id travels in the arguments so it survives fragment re-creation; initData reads
     * it back.
     */
    public static PlaceListFragment newInstance(int memberId){
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", memberId);
        PlaceListFragment fragment = new PlaceListFragment();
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

        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        placeListAdapter = new PlaceListAdapter(placeBeanList);
        placeListAdapter.setHeaderAndEmpty(true);
        placeListAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(placeListAdapter);

        placeListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // getArguments() is expected to be non-null here; newInstance and refresh(int) are what
        // set it.
        memberId = getArguments().getInt("memberId");
        userModel = new UserModel();
        getData(true);
    }

    private void getData(final boolean isRefresh){
        // With no member there is nothing to load; stopping both indicators keeps the spinners
        // from staying open.
        if(memberId <= 0){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        map.put("memberId", memberId);
        // bindToLifecycle() ties the request to this fragment's lifecycle.
        userModel.myPlaceList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<PlaceBean>>() {
            @Override
            public void onNext(List<PlaceBean> data) {
                // A refresh always replaces the old list, even when the page is null or empty.
                if(isRefresh){
                    placeBeanList.clear();
                }
                if(data != null && data.size() > 0){
                    placeBeanList.addAll(data);
                }
                // Passing the same list back makes the adapter redraw both the cleared and the
                // appended state.
                placeListAdapter.setNewData(placeBeanList);
            }

            @Override
            public void onError(int code, String msg) {
                // Only a load-more has advanced pageNum, so only that case steps it back; the next
                // load-more then retries the same page.
                if(!isRefresh){
                    pageNum --;
                }
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
                // The view may be gone by the time the request completes, so the null check guards
                // against finishing a released layout.
                if(refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("placeId", placeBeanList.get(position).getId());
        startActivity(PlaceDetailActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userModel = null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A short last page means there is nothing more to fetch: 45 % 20 = 5 stops here, while 40
        // % 20 = 0 asks for page 3. An empty list also gives 0 and so requests page 2.
        if(placeBeanList.size() % pageSize > 0){
            refreshLayout.finishLoadMore(1000);
        }else {
            pageNum ++;
            getData(false);
        }
    }

    /**
     * Once mInitialize is set, -1 empties the list without a request, and any other value reloads
     * from page 1; a value of 0 reaches getData's guard and leaves the current rows in place.
     * Before that point the id is only stored in the arguments for initData to read.
     */
    public void refresh(int memberId){
        if(mInitialize){
            this.memberId = memberId;
            if(memberId < 0){
                placeBeanList.clear();
                placeListAdapter.setNewData(placeBeanList);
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
