/*
 * Shows a paged, pull-to-refresh feed of DynamicBean items of one kind, chosen by the int type
 * argument, and lets the user like, share, report, shield or delete rows. initData builds a
 * request map that lives as long as the fragment, and getData loads pages through DynamicModel
 * into dynamicBeansList, which is the same list instance the ActiveListAdapter draws. Tapping a
 * row opens a detail screen for a result, and onActivityResult and EventBus events then update the
 * list in place. Row actions first store the row they target in clickPosition, mPosition or
 * shareBean, and later callbacks act on that stored value, so it must still match the intended row
 * when they run.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.SchoolActiveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.ActiveListAdapter;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.presenter.DynamicPresenter;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***** 活跃列表Fragment *****/
public class ActiveListFragment extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter> implements DynamicContract.View, OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener, PromptButtonListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initView and bound to recyclerView there, which getViewByPosition in
     * setPraisedStatus and onActivityResult depends on.
     */
    ActiveListAdapter activeListAdapter;
    DynamicModel dynamicModel;
    /**
     * Read from the arguments in initData and used as the dataType request value; the values 6 and
     * 7 switch on a login check, and 6 also gives row 0 its own dataType and objectType.
     */
    int type;

    /**
     * Row opened through MoveDetailActivity or SchoolActiveDetailActivity, or -1 when there is
     * none; onMessageEvent removes this row when it receives code 1002.
     */
    private int clickPosition = -1;

    /**
     * Replaced in initView before the adapter is built, so the adapter and this field share one
     * list object and every setNewData call passes that same object back.
     */
    List<DynamicBean> dynamicBeansList = new ArrayList<>();

    /**
     * One-based page index; getData resets it to 1 on refresh, onLoadMore increments it, and a
     * failed load-more decrements it.
     */
    int pageNum = 1;
    int pageSize = 10;
    String city = "";
    /**
     * Shared request map reused by every getData call: pageSize, dataType and the optional keys
     * are put once in initData, pageNum is overwritten on each call, and a city key, once added,
     * is never removed.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private PromptDialog promptDialog = null;
    private PromptButton videoBtn;
    private PromptButton imgBtn;
    private PromptButton cancleBtn;
    private PromptButton shareBtn;
    private PromptButton deletebtn;
    /**
     * Row index whose operation sheet is open; set in onItemChildClick before showType, and used
     * by onClick to pick the target row.
     */
    private int mPosition;

    /***** 调用此方法进行实例化对象 *****/
    public static ActiveListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActiveListFragment mRecommendFragment = new ActiveListFragment();
        mRecommendFragment.setArguments(bundle);
        return mRecommendFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter(getAttachActivity());
    }

    @Override
    protected DynamicContract.View createView() {
        return this;
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroy; without registering, onMessageEvent
        // and shareResult receive no events.
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        dynamicBeansList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        activeListAdapter = new ActiveListAdapter(getAttachActivity(), dynamicBeansList);
        activeListAdapter.bindToRecyclerView(recyclerView);
        // Lets a header and the empty view show together when the list has no rows.
        activeListAdapter.setHeaderAndEmpty(true);
        activeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));

        recyclerView.setAdapter(activeListAdapter);
        activeListAdapter.setOnItemClickListener(this);
        activeListAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        // getArguments() must not be null here, which newInstance guarantees; a fragment built any
        // other way must set arguments before this runs.
        type = getArguments().getInt("type");
        params.put("pageSize", pageSize);
        params.put("dataType", type);

        String wordKey = getArguments().getString("wordKey");
        if (!TextUtils.isEmpty(wordKey)) {
            params.put("wordKey", wordKey);
        }
        int dataId = getArguments().getInt("dataId", -1);
        // Only positive ids are sent; the -1 default and 0 both leave dataId out of the request.
        if (dataId > 0) {
            params.put("dataId", dataId);
        }

        dynamicModel = new DynamicModel();
        getData(true);
    }

    /**
     * Fetches one page and either replaces the list (isRefresh) or appends to it. Control reaches
     * here from initData, onRefresh, onLoadMore, refresh() through autoRefresh, and delete when
     * the list becomes empty.
     */
    final void getData(final boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            // Turns load-more back on, because an earlier short page may have disabled it.
            refreshLayout.setEnableLoadMore(true);
        }
        params.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        dynamicModel.getDynamicList(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {
                // A null body leaves the list and the load-more state untouched; the indicators
                // are still closed in onComplete.
                if (null != dynamicBeans) {
                    if (isRefresh)
                        dynamicBeansList.clear();
                    dynamicBeansList.addAll(dynamicBeans);
                    activeListAdapter.setNewData(dynamicBeansList);
                    // Load-more stays on only when the page was full, judged by a multiple of
                    // pageSize. With pageSize 10, 10 or 20 rows keep it on, while 7 rows or 0 rows
                    // turn it off, since 0 % 10 is 0 but is excluded explicitly.
                    refreshLayout.setEnableLoadMore(dynamicBeans.size() != 0 && dynamicBeans.size() % pageSize == 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
                // Undoes the increment from onLoadMore so the next pull requests the same page
                // again; for example, a failed page 3 sets pageNum back to 2 and the next
                // onLoadMore asks for 3 again. A refresh never changes it, since it always starts
                // from 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
                // The callback can arrive after the views are gone, so the layout is null-checked
                // before use.
                if (refreshLayout != null) {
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
        getData(true);
        if (refreshLayout != null) {
            // Schedules the header to close after 2000 ms as a fallback; onComplete or onError
            // close it at once when the request ends.
            refreshLayout.finishRefresh(2000);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request because getData reads pageNum into params; onError rolls
        // it back if the page fails.
        pageNum++;
        getData(false);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(2000);
        }
    }

    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 6 and 7 send a user with no stored token to the login screen and open nothing
        // else.
        if (type == 6 || type == 7) {
            if (TextUtils.isEmpty(Hawk.get("token"))) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
                return;
            }
        }
        Bundle bundle = new Bundle();
        DynamicBean bean = dynamicBeansList.get(position);
        bundle.putInt("position", position);
        bundle.putInt("dynamicId", dynamicBeansList.get(position).getId());
        // Row 0 of type 6 is sent with dataType 2, and when its contentType is 1 it opens a web
        // page built from Api.baseUrl and the item id. In that case clickPosition is not set, so
        // onMessageEvent will not remove this row.
        if (type == 6 && position == 0) {
            bundle.putInt("dataType", 2);
            if (bean.getContentType() != null && bean.getContentType() == 1) {
                bundle.putString("url", Api.baseUrl + "/app/html/teachDetail.html?id=" + bean.getId());
                startActivityForResult(TextDetailActivity.class, 1001, bundle);
                return;
            }
        } else {
            bundle.putInt("dataType", 0);
        }
        bundle.putInt("myType", type);
        bundle.putInt("type", type);
        // Stored so that a later 1002 event can remove this row after the detail screen deletes
        // it.
        clickPosition = position;
        // Items with localPoint 11 open SchoolActiveDetailActivity, which is not started for a
        // result, so onActivityResult gets no like update from it.
        if (bean.getLocalPoint() == 11) {
            SchoolActiveDetailActivity.start(requireContext(), bean.getId());
        } else {
            // Request code 1001 is handled in onActivityResult to copy a like made on the detail
            // screen back into this row.
            startActivityForResult(MoveDetailActivity.class, 1001, bundle);
        }
    }

    @Override
    @SingleClick
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.daview:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("dynamicId", dynamicBeansList.get(position).getId());
                // Uses the same rule as praise: row 0 of type 6 gets objectType 4 and every other
                // row gets 1.
                bundle1.putInt("objectType", type == 6 && position == 0 ? 4 : 1);
                startActivity(ClockListActivity.class, bundle1);
                break;
            case R.id.rl_head://头像
                // Tapping your own avatar does nothing.
                if (Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId()))
                    break;
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", dynamicBeansList.get(position).getMemberId());
                bundle.putInt("position", position);
                // Request 1000 returns the position, and onActivityResult then removes every row
                // by that row's member.
                startActivityForResult(OthersInfoActivity.class, 1000, bundle);
                break;
            case R.id.iv_operate:
                mPosition = position;
                showType();
                break;
            case R.id.iv_like: { //点赞
                praise(position);
                break;
            }
            case R.id.iv_share:
                showShareDialog(position);
                break;
        }
    }

    private void showShareDialog(int position) {
        new XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(getAttachActivity(), type -> {
                    // The lambda's type parameter is the channel picked in SharePopView and hides
                    // the type field inside this block. The row is stored in shareBean so
                    // shareResult can report the share once a success event arrives.
                    shareBean = dynamicBeansList.get(position);
                    switch (type) {
                        case 0:
                            // Channels 0 and 1 differ only in the fourth shareWeb argument; any
                            // other value shares nothing and still leaves shareBean set.
                            WxShareUtil.shareWeb(
                                    getAttachActivity(),
                                    shareBean.getTitle(),
                                    shareBean.getContent(),
                                    0,
                                    shareBean.getShareUrl(),
                                    shareBean.getCoverImg()
                            );
                            break;
                        case 1:
                            WxShareUtil.shareWeb(
                                    getAttachActivity(),
                                    shareBean.getTitle(),
                                    shareBean.getContent(),
                                    1,
                                    shareBean.getShareUrl(),
                                    shareBean.getCoverImg()
                            );
                            break;
                        default:
                            break;
                    }
                }))
                .show();
    }

    @LoginCheck
    private void chooseOperate(View view, final int i) {
        new XPopup.Builder(getAttachActivity()).atView(view).hasShadowBg(false).isDestroyOnDismiss(true).autoDismiss(true).asCustom(new AttachPopup(getAttachActivity(), new AttachPopup.OnClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        delete(i);
                        break;
                    case 1:
                        //展示原因
                        showInputDialog(i);
                        break;
                    case 2:
                        shield(i);
                        break;
                }
            }
        }, Utils.isSelfCheck(dynamicBeansList.get(i).getMemberId()))).show();
    }

    // 展示原因显示框
    final void showInputDialog(int position) {
        // The dialog is shown before its listeners are set; the yes listener keeps the dialog open
        // while the text is empty.
        InputDialog inputDialog = new InputDialog(getAttachActivity());
        inputDialog.show();
        inputDialog.setYesOnclickListener(content -> {
            if (TextUtils.isEmpty(content)) {
                // Shows a toast and keeps the dialog open so the user can type a reason; only
                // non-empty text dismisses it and calls report.
                ToastUtils.s(getAttachActivity(), "\u4e3e\u62a5\u539f\u56e0\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                inputDialog.dismiss();
                report(position, content);
            }
        });
        inputDialog.setNoOnclickListener(() -> inputDialog.dismiss());
    }

    @Override
    public void getDynamicListResult(List<DynamicBean> list) {
        refreshLayout.finishRefresh();
        dynamicBeansList.clear();
        dynamicBeansList.addAll(list);
        activeListAdapter.setNewData(dynamicBeansList);
    }

    @Override
    public void showErrorMsg(String msg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base fragment's lifecycle transformer, which every DynamicModel call in this
        // file receives.
        return bindToLifecycle();
    }

    /***** 点赞 *****/
    @LoginCheck
    private void praise(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getId());
        // Uses the same dataType rule as onItemClick: 2 for row 0 of type 6 and 0 for every other
        // row.
        params.put("dataType", type == 6 && position == 0 ? 2 : 0);
        dynamicModel.dynamicPraise(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The local like state changes only after the server accepts the request; on error
                // the row stays as it was.
                setPraisedStatus(position);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Flips the row's like state in memory and redraws only the affected views. Liking sets the
     * flag to 1, adds 1 to the count and puts the stored head at the front of greats; unliking
     * sets the flag to 0, subtracts 1 and removes every entry equal to that head. For example,
     * count 4 with greats [x] becomes count 5 with [head, x] after a like.
     */
    final void setPraisedStatus(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        int flag = bean.getGreatFlag();
        String head = Hawk.get("head");
        List<String> list = bean.getGreats();
        if (flag == 0) {
            bean.setGreatFlag(1);
            bean.setGreatNum(bean.getGreatNum() + 1);
            if (list != null) {
                list.add(0, head);
            } else {
                // A null greats list is replaced by a new one holding only this user's head.
                list = new ArrayList<>();
                list.add(head);
            }
            bean.setGreats(list);
            ToastUtils.s(getContext(), "\u70b9\u8d5e\u6210\u529f");
        } else {
            bean.setGreatFlag(0);
            bean.setGreatNum(bean.getGreatNum() - 1);
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String a = iterator.next();
                if (a.equals(head)) {
                    iterator.remove();
                }
            }
            bean.setGreats(list);
            ToastUtils.s(getContext(), "\u53d6\u6d88\u70b9\u8d5e");
        }
        // Writes the same object back; the bean was already changed in place, so this only keeps
        // the list slot explicit.
        dynamicBeansList.set(position, bean);
        ImageView likeView = (ImageView) activeListAdapter.getViewByPosition(position, R.id.iv_like);
        // getViewByPosition returns null when the row is not on screen, so the adapter rebinds it
        // later from the updated bean.
        if (likeView == null) {
            activeListAdapter.notifyItemChanged(position);
            return;
        }
        likeView.setImageResource(bean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        JalraNo daView = (JalraNo) activeListAdapter.getViewByPosition(position, R.id.daview);
        List<String> params = new ArrayList<>();
        for (String url : bean.getGreats()) {
            // Each avatar is the stored file_prefix, or Api.FILE_URL when none is stored, joined
            // directly to the greats entry; for example prefix P and entry a.jpg give Pa.jpg.
            params.add(Hawk.get("file_prefix", Api.FILE_URL) + url);
        }
        // Caps the row's avatar strip at three images, however many entries greats holds.
        daView.setMaxCount(3);
        daView.initData(params);
        ((BGButton) activeListAdapter.getViewByPosition(position, R.id.tv_count)).setText(bean.getGreatNum() + "");
    }

    /***** 举报 *****/
    @LoginCheck
    private void report(int position, String describe) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        // Sends the dynamic's id as reportObject and the text typed in showInputDialog as
        // describe.
        params.put("reportObject", bean.getId());
        params.put("describe", describe);
        dynamicModel.dynamicReport(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(getAttachActivity(), "\u4e3e\u62a5\u6210\u529f");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /***** 屏蔽 *****/
    @LoginCheck
    final void shield(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        // Shields by member id, not by dynamic id, so the whole author is affected.
        params.put("shieldId", bean.getMemberId());
        dynamicModel.dynamicShield(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Removes every loaded row whose author matches, not just the tapped one, then
                // resets the adapter with the same list object.
                int memberId = bean.getMemberId();
                Iterator<DynamicBean> iterator = dynamicBeansList.iterator();
                while (iterator.hasNext()) {
                    DynamicBean a = iterator.next();
                    if (a.getMemberId() == memberId) {
                        iterator.remove();
                    }
                }
                activeListAdapter.setNewData(dynamicBeansList);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /***** 删除 *****/
    @LoginCheck
    final void delete(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicBeansList.get(position).getId());
        // Uses bindToLifecycle directly, which is the transformer bindLifecycle returns.
        dynamicModel.deleteDynamic(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The position was captured when the request began; the row is removed only after
                // the server confirms.
                dynamicBeansList.remove(position);
                activeListAdapter.notifyItemRemoved(position);
                // When the last row is removed, a refresh reloads page 1 so the empty view or new
                // data appears.
                if (dynamicBeansList.size() == 0) {
                    getData(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Waits 500 ms, scrolls to the top and starts autoRefresh, which calls onRefresh and so
     * getData(true).
     */
    public void refresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        int position = data.getIntExtra("position", -1);
                        if (position >= 0) {
                            // The author id is read before anything is removed and then compared
                            // as a string, so every row by that author is removed, including the
                            // row at position.
                            String memberId = dynamicBeansList.get(position).getMemberId() + "";
                            Iterator<DynamicBean> iterator = dynamicBeansList.iterator();
                            while (iterator.hasNext()) {
                                DynamicBean a = iterator.next();
                                if (memberId.equals(a.getMemberId() + "")) {
                                    iterator.remove();
                                }
                            }
                            activeListAdapter.setNewData(dynamicBeansList);
                        }
                    }
                    break;
                case 1001:
                    if (data != null) {
                        int position = data.getIntExtra("position", -1);
                        if (position >= 0) {
                            // A missing greatFlag extra counts as 0; when it equals the row's
                            // current flag nothing changed and the method returns at once.
                            int greatFlag = data.getIntExtra("greatFlag", 0);
                            if (dynamicBeansList.get(position).getGreatFlag() == greatFlag)
                                return;

                            DynamicBean bean = dynamicBeansList.get(position);
                            List<String> list = bean.getGreats();
                            // Unlike setPraisedStatus, the head here comes from the stored
                            // LoginBean, so both sources must hold the same value for removal to
                            // match entries.
                            LoginBean loginBean = Hawk.get("login_info");
                            String head = loginBean.getHeadPortrait();
                            // Only the 1-to-0 and 0-to-1 changes update the bean; any other
                            // greatFlag value skips the update but still redraws the row below.
                            if (dynamicBeansList.get(position).getGreatFlag() == 1 && greatFlag == 0) { //点赞的取消点赞
                                bean.setGreatFlag(0);
                                bean.setGreatNum(bean.getGreatNum() - 1);
                                Iterator<String> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    String a = iterator.next();
                                    if (a.equals(head)) {
                                        iterator.remove();
                                    }
                                }
                                bean.setGreats(list);
                            } else if (dynamicBeansList.get(position).getGreatFlag() == 0 && greatFlag == 1) { //未点赞的去点赞
                                bean.setGreatFlag(1);
                                bean.setGreatNum(bean.getGreatNum() + 1);
                                if (list != null) {
                                    list.add(0, head);
                                } else {
                                    list = new ArrayList<>();
                                    list.add(head);
                                }
                                bean.setGreats(list);
                            }
                            dynamicBeansList.set(position, bean);
                            ImageView likeView = (ImageView) activeListAdapter.getViewByPosition(position, R.id.iv_like);
                            // Same redraw as in setPraisedStatus: an off-screen row is rebound by
                            // the adapter, and a visible row has its heart, avatars and count set
                            // directly.
                            if (likeView == null) {
                                activeListAdapter.notifyItemChanged(position);
                                return;
                            }
                            likeView.setImageResource(bean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
                            JalraNo daView = (JalraNo) activeListAdapter.getViewByPosition(position, R.id.daview);
                            List<String> params = new ArrayList<>();
                            for (String url : bean.getGreats()) {
                                params.add(Hawk.get("file_prefix", Api.FILE_URL) + url);
                            }
                            daView.setMaxCount(3);
                            daView.initData(params);
                            ((BGButton) activeListAdapter.getViewByPosition(position, R.id.tv_count)).setText(bean.getGreatNum() + "");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row chosen in the share popup; shareResult reads it to report the share and clears it when
     * that call completes.
     */
    private DynamicBean shareBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        // Runs on the main thread because it changes the adapter. Resetting clickPosition to -1
        // makes a repeated 1002 event remove nothing more.
        if (entry.getCode() == 1002 && clickPosition != -1) {
            Log.e("<<home>>>>", "<<delete item success>>>");
            dynamicBeansList.remove(clickPosition);
            activeListAdapter.notifyItemRemoved(clickPosition);
            clickPosition = -1;
        }
    }

    private void showType() {
        // Builds a fresh sheet on each call. The owner of the row gets cancel, share and delete;
        // other users get cancel, share, report and shield.
        promptDialog = null;
        if (Utils.isSelfCheck(dynamicBeansList.get(mPosition).getMemberId())) {
            // onClick compares button text to these exact literals, so a label changed here must
            // be changed there as well.
            deletebtn = new PromptButton("\u5220\u9664", this);
            deletebtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("\u5206\u4eab", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("\u53d6\u6d88", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, deletebtn);
        } else {
            imgBtn = new PromptButton("\u5c4f\u853d", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("\u4e3e\u62a5", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("\u5206\u4eab", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("\u53d6\u6d88", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, videoBtn, imgBtn);
        }
    }

    /**
     * Routes a sheet button by its text to the action for mPosition; the cancel label only
     * dismisses, and every other handled label starts its action and returns.
     */
    @Override
    public void onClick(PromptButton button) {
        if ("\u53d6\u6d88".equals(button.getText())) {
            promptDialog.dismiss();
            return;
        }
        // The label given to imgBtn in showType leads to shield.
        if ("\u5c4f\u853d".equals(button.getText())) {
            shield(mPosition);
            return;
        }
        // The label given to videoBtn in showType opens the reason dialog, which then calls
        // report.
        if ("\u4e3e\u62a5".equals(button.getText())) {
            showInputDialog(mPosition);
            return;
        }
        if ("\u5206\u4eab".equals(button.getText())) {
            showShareDialog(mPosition);
            return;
        }
        if ("\u5220\u9664".equals(button.getText())) {
            delete(mPosition);
            return;
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posts the event. It only calls
     * shareIntegral after a successful share made from this fragment, which is the case when
     * shareBean is set.
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        if (event.isSuccess() && shareBean != null) {
            dynamicModel.shareIntegral(requireContext(), shareBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String s) {

                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onComplete() {
                    shareBean = null;
                }
            });
        }
    }
}
