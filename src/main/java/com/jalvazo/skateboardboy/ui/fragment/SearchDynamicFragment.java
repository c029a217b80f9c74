/*
 * Shows dynamic search results in a two-column staggered grid with pull-to-refresh. initView
 * builds the grid and adapter, and initData creates the DynamicModel and runs the first getData;
 * refresh(String) does nothing until that first request has started. Each load asks for page 1
 * with up to 50 items, takes the keyword from the host HomeSearchActivity when there is one, and
 * replaces dynamicBeanList wholesale with the returned dynamics. Tapping an item opens one of two
 * detail screens chosen by content type, and any RESULT_OK coming back reloads the list.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.PraisedAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDynamicFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over dynamicBeanList; onItemClick indexes that list directly, so the adapter and the
     * list must hold the same items in the same order.
     */
    PraisedAdapter praisedAdapter;

    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    DynamicModel dynamicModel;
    String keyword;
    /**
     * True while one reload for an empty keyword is still allowed; refresh clears it after such a
     * reload and sets it again when the keyword goes from non-empty to empty.
     */
    private boolean twoEmpty = true;
    /**
     * Set at the top of getData, so refresh calls made before the first load are ignored.
     */
    private boolean isNoFirst = false;


    @Override
    protected void initView() {
        initStaggeredGrid();
        refreshLayout.setOnRefreshListener(this);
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
    protected void initData() {
        // dynamicModel must exist before any getData call, including ones from refresh, onRefresh
        // or onActivityResult.
        dynamicModel = new DynamicModel();
        getData();
    }

    private void initStaggeredGrid() {
        // The margins of 10 are raw pixels, not dp, so the visible gap varies with screen density.
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        recyclerView.setLayoutParams(layoutParams);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        praisedAdapter = new PraisedAdapter(getAttachActivity(), dynamicBeanList);
        // Lets the empty view show even when the adapter has a header.
        praisedAdapter.setHeaderAndEmpty(true);
        praisedAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(praisedAdapter);
        praisedAdapter.setOnItemClickListener(this);

    }

    // Reloads only after the first load, when the keyword changed or once for an empty keyword
    synchronized public void refresh(String keyword) {
        if (!isNoFirst)
            return;
        // Example, outside HomeSearchActivity: with no stored keyword, refresh("") reloads and
        // clears twoEmpty, and a second refresh("") does nothing. refresh("a") stores "a" and
        // reloads, a repeated refresh("a") matches no branch, and refresh("") then stores "" and
        // reloads.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.keyword) && twoEmpty) {
            twoEmpty = false;
            getData();
        } else if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
            twoEmpty = true;
            getData();
        } else if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            twoEmpty = false;
            getData();
        } else if (!TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.keyword)) {
            this.keyword = keyword;
            twoEmpty = false;
            getData();
        }
    }

    private void getData() {
        isNoFirst = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        // Inside HomeSearchActivity the activity's keyword overwrites whatever refresh stored, so
        // the request and the next refresh comparison both use the activity's value.
        if (getActivity() instanceof HomeSearchActivity)
            keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        // An empty or null keyword leaves the parameter out instead of sending an empty value.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // This list sends searchType 1 and reads only getDynameics() from the response.
        params.put("searchType", 1);
        dynamicModel.getHomeSearch(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {

            @Override
            public void onNext(@Nullable HomeSearchBean data) {
                if (data != null) {
                    if (data.getDynameics() != null) {
                        // A null dynamics list leaves the current results on screen; otherwise the
                        // shared list is refilled and the adapter reset to it.
                        dynamicBeanList.clear();
                        dynamicBeanList.addAll(data.getDynameics());
                        praisedAdapter.setNewData(dynamicBeanList);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String message) {
                // Errors only show a toast; the list keeps its previous contents.
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {
                // The bound view field may be null by the time the callback runs, hence the check.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }

        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        DynamicBean bean = dynamicBeanList.get(position);
        bundle.putInt("dynamicId", bean.getId());
        bundle.putInt("dataType", 0);
        // A null contentType, or any value other than 1, takes the else branch.
        if (bean.getContentType() != null && bean.getContentType() == 1) {

            // The detail page URL is built from Api.baseUrl plus the item id.
            bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + bean.getId());
            startActivityForResult(TextDetailActivity.class, 1001, bundle);
        } else {
            bundle.putInt("type", 2);
            // The two request codes differ, but onActivityResult ignores the code and checks only
            // the result.
            startActivityForResult(MoveDetailActivity.class, 10000, bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode,  data);
        // A RESULT_OK from either detail screen reloads, so changes made there show on return.
        if (resultCode == Activity.RESULT_OK)
            getData();
    }

    public static SearchDynamicFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("type", pos);
        SearchDynamicFragment fragment = new SearchDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
