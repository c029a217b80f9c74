/*
 * Lists the lessons of one teaching category, a page at a time, and opens or shares a chosen
 * lesson. initData makes the TeachingModel and asks for page 1. getData sends pageNum, pageSize
 * and typeId, and its callback fills the shared lessons list that the adapter shows. A refresh
 * replaces the list, and a load-more adds to it. Loading more stays on while a full page comes
 * back. The lessons list is the one source used by both click handlers, so positions from the
 * adapter index into it.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.RightBean;
import com.jalvazo.skateboardboy.ui.adapter.ChildTeachAdapter;
import com.jalvazo.skateboardboy.ui.model.TeachingModel;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lessons of one teaching category (ChildTeachAdapter rows from TeachingModel.getRightTypeList),
 * opened from a category of the teaching tab NewTeacherFg with the extras "typeId" and "typeName".
 * A lesson opens TeachingActivity ("dataId", "workKey"), as VideoFragment's lessons do; its share
 * button shares the lesson's page to WeChat. The views are bound by
 * TeachingTextDetailActivity_ViewBinding.
 */
public class TeachingTextDetailActivity extends MyActivity implements OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    TitleBar titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Passed to the adapter and handed again to every setNewData call, so the adapter and the
     * click handlers read the same rows.
     */
    private final List<RightBean> lessons = new ArrayList<>();
    private ChildTeachAdapter childTeachAdapter;
    private TeachingModel teachingModel;
    private int typeId;
    /**
     * The page to ask for next. onLoadMore raises it before the request, and onError lowers it
     * again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Also the "full page" mark: a reply of exactly 20 rows keeps load-more on, and fewer turns it
     * off.
     */
    private final int pageSize = 20;

    public static void start(Context context, int typeId, String typeName) {
        Intent intent = new Intent(context, TeachingTextDetailActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected void initView() {
        // With no extra, -1 is still sent to the server as the typeId.
        typeId = getInt("typeId", -1);
        String typeName = getString("typeName");
        // This title text is later sent as the share description, so a missing name makes "教学" the
        // shared text.
        titleBar.setTitle(TextUtils.isEmpty(typeName) ? "教学" : typeName);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        childTeachAdapter = new ChildTeachAdapter(lessons);
        childTeachAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(childTeachAdapter);
        childTeachAdapter.setOnItemClickListener(this);
        childTeachAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        teachingModel = new TeachingModel();
        getData(true);
    }

    /**
     * isRefresh restarts at page 1 and turns load-more back on, since an earlier short page may
     * have turned it off.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("typeId", typeId);
        teachingModel.getRightTypeList(this, params, bindToLifecycle(), new ObserverResponseListener<List<RightBean>>() {
            @Override
            public void onNext(List<RightBean> beanList) {
                // A null reply leaves the list, the page number and the load-more switch as they
                // were.
                if (beanList == null) {
                    return;
                }
                // Only a refresh clears, so a load-more page is added after the rows already
                // shown.
                if (isRefresh) {
                    lessons.clear();
                }
                lessons.addAll(beanList);
                childTeachAdapter.setNewData(lessons);
                // A short page is the last one.
                refreshLayout.setEnableLoadMore(beanList.size() == pageSize);
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes onLoadMore's step, so a retry asks for the same page. If page 3 fails,
                // pageNum goes back to 2, and the next load-more asks for 3 again. A failed
                // refresh keeps page 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.s(TeachingTextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {
                // Checked in case the layout field has been cleared by the time the reply arrives.
                if (refreshLayout != null) {
                    // Both indicators are closed, with a 500 ms delay, whichever one started the
                    // request.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised here and not in getData, so getData(false) sends the new number.
        pageNum++;
        getData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A lesson with no id opens nothing, because putInt needs an int value.
        RightBean bean = lessons.get(position);
        if (bean.getId() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("dataId", bean.getId());
        // The lesson's title goes to TeachingActivity under "workKey".
        bundle.putString("workKey", bean.getTitle());
        startActivity(TeachingActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the share button is handled; other child clicks do nothing.
        if (view.getId() == R.id.child_share) {
            showShareDialog(lessons.get(position));
        }
    }

    private void showShareDialog(RightBean bean) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(this, type -> {
                    // 0 is a WeChat chat and 1 the WeChat moments; the other targets do nothing.
                    if (type == 0 || type == 1) {
                        // The share uses the lesson title as its title, the category title as its
                        // description, and the lesson's share URL and cover.
                        WxShareUtil.shareWeb(this, bean.getTitle(), titleBar.getTitleView().getText().toString(),
                                type, bean.getShareUrl(), bean.getCoverImg());
                    }
                })).show();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
