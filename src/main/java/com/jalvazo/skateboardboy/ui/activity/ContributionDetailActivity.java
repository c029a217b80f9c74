/*
 * Shows a paged list of contribution-value entries for one place, split into an income tab and a
 * pay tab that share one RecyclerView and one SmartRefreshLayout. Clicking a tab header restyles
 * both headers, sets flag, resets pageNum to 1 and calls getData(true). Pull-to-refresh does the
 * same for the current tab, and load-more bumps pageNum and calls getData(false). getData sends
 * the place id, page size, page number and a detail code through PlaceModel. Its callback fills
 * only the list of the tab that was selected when the request went out, attaches that tab's
 * adapter and decides whether load-more stays enabled.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.ContributionPersonBean;
import com.jalvazo.skateboardboy.ui.adapter.SchoolContributionDetailListAdapter_income;
import com.jalvazo.skateboardboy.ui.adapter.SchoolContributionDetailListAdapter_pay;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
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

public class ContributionDetailActivity extends MyActivity implements View.OnClickListener, OnRefreshListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initData and used for every request of both tabs.
     */
    PlaceModel placeModel;

    /**
     * One adapter per tab, each over its own list. Only one is attached to recyclerView at a time,
     * and onNext decides which.
     */
    SchoolContributionDetailListAdapter_income schoolContributionDetailListAdapter_income;
    SchoolContributionDetailListAdapter_pay schoolContributionDetailListAdapter_pay;

    /**
     * Backing lists for the two tabs. A refresh response clears only its own tab's list, so after
     * a tab switch the old entries stay until the new response arrives.
     */
    List<ContributionPersonBean> ContributionPersonBeanList_income = new ArrayList<>();
    List<ContributionPersonBean> ContributionPersonBeanList_pay = new ArrayList<>();

    @BindView(R.id.linear_income)
    LinearLayout linear_income;
    @BindView(R.id.linear_pay)
    LinearLayout linear_pay;
    @BindView(R.id.income)
    TextView income;
    @BindView(R.id.img_income)
    TextView img_income;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.img_pay)
    TextView img_pay;
    /**
     * Serves as both the requested page size and the fullness test that keeps load-more enabled.
     */
    int pageSize = 15;
    /**
     * One 1-based page counter shared by both tabs. Tab switches and refreshes reset it to 1.
     */
    int pageNum = 1;
    /**
     * Read from the intent extra "placeId", with -1 when the extra is absent. The value is sent
     * unchanged as "id".
     */
    int placeId;
    /**
     * Either "income" or "pay". It picks the detail code of a request and which list and adapter a
     * response may fill.
     */
    String flag = "income";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_contribution_detail;
    }

    @Override
    protected void initView() {

        // Both tab headers send clicks to onClick, which routes them by view id.
        linear_income = findViewById(R.id.linear_income);
        linear_income.setOnClickListener(this);
        linear_pay = findViewById(R.id.linear_pay);
        linear_pay.setOnClickListener(this);

        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setTitle("贡献值明细");

        // One listener object receives both refresh and load-more callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        initListView();
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        placeId = getIntent().getIntExtra("placeId", -1);
        // The first load is page 1 of the income tab, which matches flag's initial value.
        getData(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void initListView(){
        // Income starts styled as the selected tab, the same styling checkIncomeList applies, but
        // no request is sent from here.
        income.setTextColor(Color.parseColor("#1A1A1A"));
        income.setTypeface(null, Typeface.BOLD);
        img_income.setVisibility(View.VISIBLE);
        pay.setTextColor(Color.parseColor("#7A7A7A"));
        pay.setTypeface(null, Typeface.NORMAL);
        img_pay.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, getResources().getColor(R.color.line_color)));

        schoolContributionDetailListAdapter_income = new SchoolContributionDetailListAdapter_income(ContributionPersonBeanList_income);
        // With header-and-empty on, BaseQuickAdapter shows a header together with the empty view
        // instead of hiding it.
        schoolContributionDetailListAdapter_income.setHeaderAndEmpty(true);
        schoolContributionDetailListAdapter_income.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        // The income adapter is attached first. Each response reattaches the adapter of the tab it
        // fills.
        recyclerView.setAdapter(schoolContributionDetailListAdapter_income);

        // The pay adapter is not attached here. onNext attaches it when the first pay response
        // arrives.
        schoolContributionDetailListAdapter_pay = new SchoolContributionDetailListAdapter_pay(this, ContributionPersonBeanList_pay);
    }

    private void checkIncomeList(){
        // flag must change before getData. The request then carries detail 0, and its response
        // passes the requestFlag check in onNext.
        flag = "income";
        income.setTextColor(Color.parseColor("#1A1A1A"));
        income.setTypeface(null, Typeface.BOLD);
        img_income.setVisibility(View.VISIBLE);
        pay.setTextColor(Color.parseColor("#7A7A7A"));
        pay.setTypeface(null, Typeface.NORMAL);
        img_pay.setVisibility(View.GONE);
        pageNum = 1;
        getData(true);
    }

    private void checkPayList(){
        // Same sequence as checkIncomeList, but for detail 1. Resetting pageNum makes the response
        // replace the pay list instead of appending to it.
        flag = "pay";
        income.setTextColor(Color.parseColor("#7A7A7A"));
        income.setTypeface(null, Typeface.NORMAL);
        img_income.setVisibility(View.GONE);
        pay.setTextColor(Color.parseColor("#1A1A1A"));
        pay.setTypeface(null, Typeface.BOLD);
        img_pay.setVisibility(View.VISIBLE);
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum advances before the request is sent. onError steps it back if this load fails.
        pageNum = pageNum+1;
        getData(false);
    }

    private void getData(final boolean isRefresh){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", placeId);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        // These snapshots let the callbacks detect stale responses. Example: while income page 3
        // is loading, the user taps pay, so flag becomes "pay" and pageNum becomes 1. The late
        // income reply has requestFlag "income" and is dropped, and if it fails it leaves pageNum
        // alone.
        final String requestFlag = flag;
        final int requestPage = pageNum;
        // The detail code is 0 for the income tab and 1 for the pay tab.
        if ("income".equals(flag)){
            params.put("detail", 0);
        }else {
            params.put("detail", 1);

        }

        placeModel.getContributionDetailList(this, params, bindToLifecycle(), new ObserverResponseListener<List<ContributionPersonBean>>() {
            @Override
            public void onNext(List<ContributionPersonBean> object) {
                // A null body, or a response for a tab that is no longer selected, leaves both
                // lists and the load-more state as they were.
                if (object != null && requestFlag.equals(flag)) {
                    if ("income".equals(flag)){
                        if (isRefresh) ContributionPersonBeanList_income.clear();
                        ContributionPersonBeanList_income.addAll(object);
                        schoolContributionDetailListAdapter_income.setNewData(ContributionPersonBeanList_income);
                        // Resetting the adapter is what switches the shared RecyclerView over to
                        // this tab.
                        recyclerView.setAdapter(schoolContributionDetailListAdapter_income);
                        // Load-more stays on only when the page just received is non-empty and a
                        // multiple of pageSize. With pageSize 15, a page of 15 keeps it on, and a
                        // page of 7 or 0 turns it off.
                        refreshLayout.setEnableLoadMore(object.size() != 0
                                && object.size() % pageSize == 0);
                    }else{
                        if (isRefresh) ContributionPersonBeanList_pay.clear();
                        ContributionPersonBeanList_pay.addAll(object);
                        schoolContributionDetailListAdapter_pay.setNewData(ContributionPersonBeanList_pay);
                        recyclerView.setAdapter(schoolContributionDetailListAdapter_pay);
                        refreshLayout.setEnableLoadMore(object.size() != 0
                                && object.size() % pageSize == 0);
                    }
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Failures show a toast and keep the list. A failed load-more steps pageNum back so
                // the same page is requested again.
                if (!isRefresh && requestFlag.equals(flag) && pageNum == requestPage) {
                    pageNum = requestPage - 1;
                }
                ToastUtils.s(ContributionDetailActivity.this, errorMsg);
            }

            @Override
            public void onComplete() {
                // The views may already be set to null by the binding's unbind when the request
                // finishes. Both finish calls run because the same callback serves refreshes and
                // load-mores, each ending after 500 ms.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two tab headers are ignored.
        switch (view.getId()){
            case R.id.linear_income:
                checkIncomeList();
                break;
            case R.id.linear_pay:
                checkPayList();
                break;
            default:
                break;
        }
    }
}
