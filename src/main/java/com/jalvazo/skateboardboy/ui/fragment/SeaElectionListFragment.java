/*
 * Shows a paged list of posts for one stage id and one list type. The posts are loaded through
 * MatchModel and shown by HomeListAdapter, with pull-to-refresh and load-more. initView reads the
 * arguments set by newInstance and wires up the adapter. initData creates the models and, for the
 * city type, finds the user's location before the first getData call. Row taps pass through a
 * click throttle, and like, shield and report pass through a login check before their bodies call
 * DynamicModel and update the adapter's list. The row picked for the operation sheet is kept in
 * mPosition, and the post being shared is kept in shareBean until a share event arrives.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.aspect.LoginCheckAspect;
import com.jalvazo.skateboardboy.aspect.SingleClickAspect;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.adapter.HomeListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own listener for refresh and load-more, row taps, child-view taps and
 * prompt-sheet buttons, so every one of these callbacks lands on methods of this class.
 */
public class SeaElectionListFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener {
    // 1推荐 2实时 3同城
    public static final int TYPE_HOT = 1;
    public static final int TYPE_REAL_TIME = 2;
    public static final int TYPE_CITY = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter's backing list is the one source that every click, like, shield and report
     * handler indexes by position.
     */
    HomeListAdapter mAdapter;
    private MatchModel mMatchModel;
    private DynamicModel mDynamicModel;
    /**
     * Page being requested. It starts at 1, refresh resets it to 1, load-more raises it, and a
     * failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * Also decides whether load-more stays enabled after each page arrives.
     */
    private int pageSize = 50;

    /**
     * Taken from the "id" argument and sent as eventStageId on every page request.
     */
    private String mId;

    /**
     * Holds one of the TYPE_ constants, or -1 when no "type" argument was given.
     */
    private int mType;

    /**
     * Set only by the location callback in initData; it is sent only for the city type.
     */
    private String city;

    /**
     * Per-method join point descriptors, built once in the static block and reused each time a new
     * JoinPoint is made for a call.
     */
    private static JoinPoint.StaticPart onItemClickPoint;
    private static JoinPoint.StaticPart onItemChildClickPoint;
    private static JoinPoint.StaticPart praisePoint;
    private static JoinPoint.StaticPart shieldPoint;
    private static JoinPoint.StaticPart reportPoint;

    static {
        // Each descriptor names a method, its parameter types and its parameter names, so the
        // aspects can read the arguments of the intercepted call.
        Factory factory = new Factory("SeaElectionListFragment.java", SeaElectionListFragment.class);
        onItemClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "com.jalvazo.skateboardboy.ui.fragment.SeaElectionListFragment", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 169);
        onItemChildClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemChildClick", "com.jalvazo.skateboardboy.ui.fragment.SeaElectionListFragment", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 176);
        praisePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "praise", "com.jalvazo.skateboardboy.ui.fragment.SeaElectionListFragment", "int", "position", "", "void"), 215);
        shieldPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "shield", "com.jalvazo.skateboardboy.ui.fragment.SeaElectionListFragment", "int", "position", "", "void"), 372);
        reportPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "report", "com.jalvazo.skateboardboy.ui.fragment.SeaElectionListFragment", "int:java.lang.String", "position:reason", "", "void"), 420);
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
        return R.layout.fragment_sea_election_list;
    }

    @Override
    protected void initView() {
        // Expects the Bundle that newInstance builds; the type falls back to -1 when the key is
        // absent.
        mId = getArguments().getString("id");
        mType = getArguments().getInt("type", -1);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The cast requires the host activity to be a MyActivity.
        mAdapter = new HomeListAdapter((MyActivity) requireActivity(), new ArrayList<>());
        // Shown by the adapter whenever its list is empty, for example before the first page or
        // after shielding every row.
        View emptyView = EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        mMatchModel = new MatchModel<>();
        mDynamicModel = new DynamicModel<>();
        // A city list cannot be requested without a city, so the first load waits for the location
        // result; other types load at once.
        if (mType == TYPE_CITY && TextUtils.isEmpty(city)) {
            // 同城列表需要先定位获取城市
            showDialog();
            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation aMapLocation) {
                    hideDialog();
                    // Stored in the field so that later refreshes and load-mores, which call
                    // getData directly, reuse it.
                    city = aMapLocation.getCity();
                    getData();
                }

                @Override
                public void failed(String error) {
                    // On failure no request is sent, so the city list stays on its empty view
                    // until the user refreshes.
                    hideDialog();
                }
            });
        } else {
            getData();
        }
    }

    private void getData() {
        // Every request sends the current page, the page size, the stage id, the list type and a
        // fixed gameType value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("eventStageId", mId);
        map.put("gameType", 1);
        map.put("type", mType);
        // The city is attached only for the city type and only once a non-empty city is known.
        if (mType == TYPE_CITY && !TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        // bindToLifecycle ties the request to the fragment's lifecycle.
        mMatchModel.matchDynamic(requireContext(), map, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            // Load-more stays on only when the page is non-empty and its size is a multiple of
            // pageSize. With a pageSize of 50, a page of 50 leaves it on, while a page of 30 or of
            // 0 turns it off.
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {
                // The first page replaces the list, a later one adds to it.
                if (pageNum == 1) {
                    mAdapter.setNewData(dynamicBeans);
                } else {
                    mAdapter.addData(dynamicBeans);
                }
                // 只有返回满页数据时才允许继续加载
                refreshLayout.setEnableLoadMore(!(dynamicBeans.size() == 0 || dynamicBeans.size() % pageSize != 0));
            }

            @Override
            public void onError(int code, String message) {
                // Undoes the increment from onLoadMore. For example, a failed page 3 sets pageNum
                // back to 2, so the next load-more asks for page 3 again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onComplete() {
                // Both are called, so whichever indicator is running (refresh or load-more) is
                // stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    @SingleClick
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Packs the call arguments into a JoinPoint and passes them through the SingleClick
        // throttle instead of handling the tap directly.
        JoinPoint joinPoint = Factory.makeJP(onItemClickPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @SingleClick
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Same throttle as onItemClick; both read and write the same last-click time in
        // SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(onItemChildClickPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onItemChildClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @LoginCheck
    private void praise(int position) {
        // Passes the like through the login check; praiseBody runs only when a token is stored.
        JoinPoint joinPoint = Factory.makeJP(praisePoint, this, this, Conversions.intObject(position));
        praiseAdvice(this, position, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 点赞后刷新UI
     */
    final void setPraisedStatus(int position) {
        // Called only after the server accepts the like. It flips the local state rather than
        // reloading the page, using greatFlag 0 for not liked and 1 for liked.
        DynamicBean bean = mAdapter.getData().get(position);
        int greatFlag = bean.getGreatFlag();
        String myHead = Hawk.get("head");
        List<String> greats = bean.getGreats();

        // When liking, the count goes up by one and the user's stored head path is put first in
        // the likers list.
        if (greatFlag == 0) { // 点赞
            bean.setGreatFlag(1);
            bean.setGreatNum(bean.getGreatNum() + 1);
            if (greats != null) {
                // Inserting at index 0 makes the user's own avatar the first one shown among the
                // at most three avatars.
                greats.add(0, myHead);
            } else {
                greats = new ArrayList<>();
                greats.add(myHead);
            }
            bean.setGreats(greats);
            com.luck.picture.lib.tools.ToastUtils.s(getContext(), "点赞成功");
        } else { // 取消点赞
            bean.setGreatFlag(0);
            bean.setGreatNum(bean.getGreatNum() - 1);
            // When unliking, every entry equal to the user's head path is removed, not just the
            // first match.
            for (Iterator<String> iterator = greats.iterator(); iterator.hasNext(); ) {
                String str = iterator.next();
                if (str != null && str.equals(myHead)) {
                    iterator.remove();
                }
            }
            bean.setGreats(greats);
            com.luck.picture.lib.tools.ToastUtils.s(getContext(), "取消点赞");
        }
        // Writes the changed bean back at the same index so that the adapter's list holds the new
        // state.
        mAdapter.getData().set(position, bean);

        // getViewByPosition gives null when the row has no bound view, such as when it is scrolled
        // off screen; only the data is changed in that case.
        ImageView praise = (ImageView) mAdapter.getViewByPosition(position, R.id.iv_like);
        if (praise == null) {
            return;
        }
        praise.setImageResource(bean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);

        // Rebuilds the liker avatars from the updated list so that they match the new count.
        JalraNo avatarView = (JalraNo) mAdapter.getViewByPosition(position, R.id.daview);
        List<String> list = new ArrayList<>();
        for (String str : bean.getGreats()) {
            // Head paths are stored relative, so each one is prefixed with the "file_prefix"
            // stored in Hawk, or with Api.FILE_URL when that key is absent.
            list.add(Hawk.get("file_prefix", Api.FILE_URL) + str);
        }
        avatarView.setMaxCount(3);
        avatarView.initData(list);
        ((BGButton) mAdapter.getViewByPosition(position, R.id.tv_count)).setText(bean.getGreatNum() + "");
    }

    /**
     * Post chosen in the share popup. shareResult reads it to claim share points, and the field is
     * cleared on cancel or when that request completes.
     */
    private DynamicBean shareBean;

    /**
     * Row whose operation button was tapped. onItemChildClickBody sets it before showType, and
     * onClick reads it later.
     */
    private int mPosition;

    private PromptDialog promptDialog = null;
    private PromptButton shareBtn, cancleBtn, videoBtn, imgBtn;

    /**
     * promptDialog is cleared first so that onClick never reaches a sheet left over from an
     * earlier row.
     */
    private void showType() {
        promptDialog = null;
        // Posts by the user go straight to the share popup; other posts get a sheet with cancel,
        // share, report and shield.
        if (Utils.isSelfCheck(mAdapter.getData().get(mPosition).getMemberId())) {
            showShareDialog(mPosition);
        } else {
            imgBtn = new PromptButton("屏蔽", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("举报", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, videoBtn, imgBtn);
        }
    }

    /**
     * Opens a bottom sheet whose callback gets the chosen index: -1 for cancel, and 0 or 1 for the
     * two share targets.
     */
    private void showShareDialog(int position) {
        new XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，结束后自动销毁，有性能优化。
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(getAttachActivity(), index -> {
                    // The post is read from the list before the switch, so shareBean is set for
                    // every index and cancel then clears it again.
                    shareBean = mAdapter.getData().get(position);
                    switch (index) {
                        case -1:
                            shareBean = null;
                            Log.e("<<>>", "点击取消");
                            break;
                        case 0:
                            // The only difference between the two share cases is the fourth
                            // argument to shareWeb, which is 0 here and 1 below.
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        case 1:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                    }
                })).show();
    }

    @Override
    public void onClick(PromptButton promptButton) {
        // Dispatches on the button label, so these cases must match the labels given in showType
        // exactly. A label with no case does nothing.
        switch (promptButton.getText()) {
            case "取消":
                promptDialog.dismiss();
                break;
            case "屏蔽":
                shield(mPosition);
                break;
            case "举报":
                showInputDialog(mPosition);
                break;
            case "分享":
                showShareDialog(mPosition);
                break;
        }
    }

    /**
     * Passes the shield action through the login check before shieldBody runs.
     */
    @LoginCheck
    private void shield(int position) {
        JoinPoint joinPoint = Factory.makeJP(shieldPoint, this, this, Conversions.intObject(position));
        shieldAdvice(this, position, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Collects a report reason. An empty reason only shows a toast and leaves the dialog open, so
     * the user can type again.
     */
    private void showInputDialog(int position) {
        InputDialog dialog = new InputDialog(getAttachActivity());

        dialog.show();
        dialog.setYesOnclickListener(input -> {
            if (TextUtils.isEmpty(input)) {
                com.luck.picture.lib.tools.ToastUtils.s(getAttachActivity(), "举报原因不能为空");
            } else {
                dialog.dismiss();
                // The dialog is dismissed before the report is sent, and the report then passes
                // through its own login check.
                report(position, input);

            }

        });
        dialog.setNoOnclickListener(() -> {
            dialog.dismiss();
        });

    }

    /**
     * Passes the report through the login check before reportBody runs.
     */
    @LoginCheck
    private void report(int position, String reason) {
        JoinPoint joinPoint = Factory.makeJP(reportPoint, this, this, Conversions.intObject(position), reason);
        reportAdvice(this, position, reason, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Receives share results through EventBus. Points are claimed only for a successful share and
     * only when a post is still held in shareBean.
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        if (event.isSuccess()) {
            if (shareBean != null) {
                mDynamicModel.shareIntegral(requireContext(), shareBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onComplete() {
                        shareBean = null;
                    }
                });
            }
        }
    }

    /**
     * Builds the fragment with the arguments that initView reads. The type should be one of the
     * TYPE_ constants.
     */
    public static SeaElectionListFragment newInstance(String id, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        SeaElectionListFragment fragment = new SeaElectionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts again from page 1, so that onNext replaces the list rather than adding to it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    /**
     * Raises the page before the request; onError lowers it again if the request fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        getData();
    }

    // 未登录时跳转登录页，否则执行点赞
    private static final /* synthetic */ void praiseAdvice(SeaElectionListFragment seaElectionListFragment, int position, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A missing or empty token counts as logged out. The login screen is then opened from the
        // top activity of the stack and the action is dropped, not queued for after login.
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
            return;
        }
        praiseBody(seaElectionListFragment, position, proceedingJoinPoint);
    }

    /**
     * Blocks the author of the post at this position on the server, then removes that author's
     * posts from the local list.
     */
    private static final /* synthetic */ void shieldBody(SeaElectionListFragment seaElectionListFragment, int position, JoinPoint joinPoint) {
        DynamicBean bean = seaElectionListFragment.mAdapter.getData().get(position);
        HashMap<String, Object> map = new HashMap<>();
        // The server is sent the member id, not the post id, so the shield applies to the whole
        // author.
        map.put("shieldId", bean.getMemberId());
        seaElectionListFragment.mDynamicModel.dynamicShield(seaElectionListFragment.getAttachActivity(), map, seaElectionListFragment.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // 移除该用户的所有动态
                final int memberId = bean.getMemberId();
                List<DynamicBean> beans = seaElectionListFragment.mAdapter.getData();
                // Removes through the iterator so that the list can change safely during the loop.
                // For example, if three rows share the author's memberId, all three are removed.
                for (Iterator<DynamicBean> iterator = beans.iterator(); iterator.hasNext(); ) {
                    DynamicBean dy = iterator.next();
                    if (dy.getMemberId() == memberId) {
                        iterator.remove();
                    }
                }
                // A full refresh is used because the removed rows may be anywhere in the list.
                seaElectionListFragment.mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                com.luck.picture.lib.tools.ToastUtils.s(seaElectionListFragment.getAttachActivity(), errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the post id and the user's reason, then shows a success toast or the server's error
     * message.
     */
    private static final /* synthetic */ void reportBody(SeaElectionListFragment seaElectionListFragment, int position, String reason, JoinPoint joinPoint) {
        DynamicBean bean = seaElectionListFragment.mAdapter.getData().get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportObject", bean.getId());
        map.put("describe", reason);
        seaElectionListFragment.mDynamicModel.dynamicReport(seaElectionListFragment.getAttachActivity(), map, seaElectionListFragment.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                com.luck.picture.lib.tools.ToastUtils.s(seaElectionListFragment.getAttachActivity(), "举报成功");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                com.luck.picture.lib.tools.ToastUtils.s(seaElectionListFragment.getAttachActivity(), errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same login gate as praiseAdvice, followed by reportBody with the reason passed through
     * unchanged.
     */
    private static final /* synthetic */ void reportAdvice(SeaElectionListFragment seaElectionListFragment, int position, String reason, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
            return;
        }
        reportBody(seaElectionListFragment, position, reason, proceedingJoinPoint);
    }

    /**
     * Same login gate, followed by shieldBody.
     */
    private static final /* synthetic */ void shieldAdvice(SeaElectionListFragment seaElectionListFragment, int position, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
            return;
        }
        shieldBody(seaElectionListFragment, position, proceedingJoinPoint);
    }

    /**
     * Sends the post id to the like endpoint, which toggles on the server; the UI changes only
     * after a successful reply.
     */
    private static final /* synthetic */ void praiseBody(SeaElectionListFragment seaElectionListFragment, int position, JoinPoint joinPoint) {
        DynamicBean bean = seaElectionListFragment.mAdapter.getData().get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getId());
        map.put("dataType", 0);
        seaElectionListFragment.mDynamicModel.dynamicPraise(seaElectionListFragment.getAttachActivity(), map, seaElectionListFragment.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The position saved when the tap happened is reused. If the list changed before
                // the reply, another row would be updated.
                seaElectionListFragment.setPraisedStatus(position);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                com.luck.picture.lib.tools.ToastUtils.s(seaElectionListFragment.getAttachActivity(), errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 防止短时间内重复点击
    private static final /* synthetic */ void onItemClickAdvice(SeaElectionListFragment seaElectionListFragment, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A tap passes only when more than MIN_CLICK_DELAY_TIME has gone by since the last one
        // that passed. Taps that are dropped do not move the timestamp.
        long timeMillis = Calendar.getInstance().getTimeInMillis();
        if (timeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime() > SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$MIN_CLICK_DELAY_TIME()) {
            // The timestamp is shared with onItemChildClickAdvice, so a row tap also blocks a
            // child tap that comes within the delay, and the reverse.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime(timeMillis);
            onItemClickBody(seaElectionListFragment, baseQuickAdapter, view, position, proceedingJoinPoint);
        }
    }

    private static final /* synthetic */ void onItemChildClickAdvice(SeaElectionListFragment seaElectionListFragment, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long timeMillis = Calendar.getInstance().getTimeInMillis();
        // Same time check as onItemClickAdvice, against the same shared last-click time.
        if (timeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime() > SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$MIN_CLICK_DELAY_TIME()) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime(timeMillis);
            onItemChildClickBody(seaElectionListFragment, baseQuickAdapter, view, position, proceedingJoinPoint);
        }
    }

    /**
     * Chooses the action by the id of the child view that was tapped; ids not listed here do
     * nothing.
     */
    private static final /* synthetic */ void onItemChildClickBody(SeaElectionListFragment seaElectionListFragment, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        DynamicBean boby = seaElectionListFragment.mAdapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.daview) {
            Bundle bundle = new Bundle();
            bundle.putInt("dynamicId", boby.getId());
            bundle.putInt("objectType", 1);
            seaElectionListFragment.startActivity(ClockListActivity.class, bundle);
        } else if (id == R.id.iv_like) {
            seaElectionListFragment.praise(position);
        } else if (id == R.id.iv_operate) {
            // The position is saved in a field, because the prompt sheet's onClick callback gets
            // no position of its own.
            seaElectionListFragment.mPosition = position;
            seaElectionListFragment.showType();
            return;
        } else if (id == R.id.iv_share) {
            seaElectionListFragment.showShareDialog(position);
        } else if (id == R.id.rl_head) {
            int memberId = boby.getMemberId();
            // Tapping one's own header does nothing; other members open OthersInfoActivity with
            // their memberId and this row's position.
            if (Utils.isSelfCheck(memberId)) return;
            Bundle bundle = new Bundle();
            bundle.putInt("memberId", memberId);
            bundle.putInt("position", position);
            seaElectionListFragment.startActivityForResult(OthersInfoActivity.class, 1000, bundle);
        }
    }

    /**
     * Has no body, yet a row tap that passes the throttle still resets the shared last-click time.
     */
    private static final /* synthetic */ void onItemClickBody(SeaElectionListFragment seaElectionListFragment, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
    }
}
