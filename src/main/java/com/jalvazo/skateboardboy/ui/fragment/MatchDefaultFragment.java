/*
 * Shows a match's article list under a banner header, with pull-to-refresh and paging, and handles
 * taps on banner slides, list items and their child views. initView wires the refresh layout, the
 * banner header and the adapter, and registers with EventBus. initData then creates the models and
 * requests the banners and the first page; onRefresh and onLoadMore request again. The index
 * chosen in onItemChildClick is kept in mPosition so the sheet callback in onClick acts on the
 * same item, and shareBean carries the shared item from the share popup to the ShareEvent handler.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.BannerBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.BrowserActivity;
import com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.DynamicDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.MatchArticleDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.ScottRuleAc;
import com.jalvazo.skateboardboy.ui.activity.SizeActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.NewsAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for item clicks, child clicks, prompt sheet buttons and
 * refresh/load-more. Requests go straight through the models, not a presenter.
 */
public class MatchDefaultFragment extends MyFragment<HomeActivity, BaseView, BasePresenter> implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set in initData and used by every request in this class: banners, list pages, likes,
     * blocking, reports and share points.
     */
    private DynamicModel mDynamicModel;
    private MatchModel mMatchModel;//赛事
    /**
     * The 1-based page asked for next. It is reset to 1 on refresh, raised before a load-more and
     * lowered again if that load-more fails.
     */
    private int pageNum = 1;
    /**
     * Also decides whether load-more stays enabled: only a non-empty page whose size is a multiple
     * of this value leaves it on (see getDynamic).
     */
    private int pageSize = 50;
    /**
     * Data index of the item whose operate button was tapped. onClick reads it later, because the
     * sheet buttons carry no position.
     */
    private int mPosition;

    private PromptButton imgBtn;
    private PromptButton videoBtn;
    private PromptButton shareBtn;
    private PromptButton cancleBtn;
    /**
     * Rebuilt by showType each time the sheet is shown for another member's item; onClick
     * dismisses it on cancel.
     */
    private PromptDialog promptDialog = null;
    NewsAdapter homeListAdapter;

    private Banner mBanner;
    private View headView;
    /**
     * Holds only the banners with a non-null URL, in the order the banner shows them. Example:
     * beans A (URL), B (null), C (URL) give [A, C], so slide 1 is C.
     */
    private ArrayList<BannerBean> mBannerBeans = new ArrayList<>();

    private int clickPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so shareResult receives ShareEvent
        // posts only between those two points.
        EventBus.getDefault().register(this);
        // The match id set by newInstance; the banner listener below captures it for article
        // detail screens.
        String gameEventId = getArguments().getString("id");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Inflated without a parent because the adapter attaches it as its header.
        headView = getLayoutInflater().inflate(R.layout.header_match_default, null, false);
        mBanner = headView.findViewById(R.id.banner);
        mBanner.setOnBannerListener(position -> openBanner(gameEventId, position));
        mBanner.updateBannerStyle(1);
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.isAutoPlay(false);
        homeListAdapter = new NewsAdapter(getAttachActivity(), new ArrayList<>());
        // Keeps the header shown together with the empty view when the list has no items.
        homeListAdapter.setHeaderAndEmpty(true);
        homeListAdapter.setHeaderView(headView);
        homeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(homeListAdapter);
        // Both listeners are this fragment; item indexes they receive are data indexes and do not
        // count the header.
        homeListAdapter.setOnItemClickListener(this);
        homeListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Picks a destination from the banner's URL type and uses its remark as the argument. Each
     * handled case returns once its screen is started. If a step throws, for example
     * Integer.parseInt on a remark "abc", the catch breaks out of the switch and a retry toast is
     * shown.
     */
    @LoginCheck
    private void openBanner(String gameEventId, int position) {
        // The banner position indexes mBannerBeans, which holds only the beans with a non-null
        // URL, the same beans whose images the banner shows.
        BannerBean bannerBean = mBannerBeans.get(position);
        int type = bannerBean.getUrlType();
        String remark = bannerBean.getRemark();
        switch (type) {
            case 10:
                try {
                    // Opens the article detail with remark as the article id, together with the
                    // match id.
                    MatchArticleDetailActivity.start(requireContext(), remark, gameEventId);
                    return;
                } catch (Exception e) {
                    break;
                }

            case 1:
                try {
                    Bundle bundle = new Bundle();
                    // remark must parse as an int here; otherwise the catch leads to the retry
                    // toast.
                    bundle.putInt("dynamicId", Integer.parseInt(remark));
                    bundle.putInt("dataType", 0);
                    startActivity(DynamicDetailActivity.class, bundle);
                    return;
                } catch (Exception e) {
                    break;
                }
            case 2:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", Integer.parseInt(remark));
                    bundle.putInt("dataType", 0);
                    // The text screen gets both the id and a page URL built from it. Example:
                    // remark "42" gives Api.baseUrl + "app/html/textDynamic.html?id=42".
                    bundle.putString("url", Api.baseUrl + "app/html/textDynamic.html?id=" + remark);
                    startActivity(TextDetailActivity.class, bundle);
                    return;
                } catch (Exception e) {
                    break;
                }
            case 3:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", Integer.parseInt(remark));
                    // Same target as type 1, but with dataType 2 instead of 0.
                    bundle.putInt("dataType", 2);
                    startActivity(DynamicDetailActivity.class, bundle);
                    return;
                } catch (Exception e) {
                    break;
                }
            case 4:
                try {
                    Bundle bundle = new Bundle();
                    // remark is not read; the rule screen always opens with type 1.
                    bundle.putInt("type", 1);
                    startActivity(ScottRuleAc.class, bundle);
                    return;
                } catch (Exception e) {
                    break;
                }
            case 5:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("challengeId", Integer.parseInt(remark));
                    startActivity(ChallengeDetailActivity.class, bundle);
                    return;
                } catch (Exception e) {
                    break;
                }
            case 6:
                try {
                    // Opens SizeActivity with no arguments; remark is ignored.
                    startActivity(SizeActivity.class);
                    return;
                } catch (Exception e) {
                    break;
                }

            case 7:
                try {
                    Bundle bundle = new Bundle();
                    // remark is passed unchanged as the URL.
                    bundle.putString("url", remark);
                    startActivity(BrowserActivity.class, bundle);
                    return;
                } catch (Exception e) {
                    break;
                }

            case 8:
                try {
                    // The URL is stored on the host activity when one is attached, and is also
                    // posted on EventBus with BANNER_JUMP for any subscriber.
                    HomeActivity activity = getAttachActivity();
                    if (activity != null) {
                        activity.setBannerUrl(remark);
                    }
                    EventBus.getDefault().post(new EventBusEntry(ConstData.BANNER_JUMP, remark));
                    return;
                } catch (Exception e) {
                    break;
                }

            case 9:
                try {
                    // Same pattern as type 8, but the goods remark is stored and posted with
                    // BANNER_JUMP_GOODS.
                    HomeActivity activity = getAttachActivity();
                    if (activity != null) {
                        activity.setBannerGoods(bannerBean.getRemark());
                    }
                    EventBus.getDefault().post(new EventBusEntry(ConstData.BANNER_JUMP_GOODS, bannerBean.getRemark()));
                    return;
                } catch (Exception e) {
                    break;
                }

            case 99:
                try {
                    Intent intent = new Intent();
                    // Hands remark to any app that can view it. If no app handles the intent,
                    // startActivity throws and the catch shows the retry toast.
                    Uri uri = Uri.parse(remark);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    getContext().startActivity(intent);
                    return;
                } catch (Exception e) {
                    break;
                }

            default:
                // Unknown types do nothing and show no toast.
                return;
        }
        // Reached only when a case has caught an exception.
        ToastUtils.s(getActivity(), "请稍后再试......");
    }

    @Override
    protected void initData() {
        // Both models must exist before the first request, since every request below uses
        // mDynamicModel.
        mMatchModel = new MatchModel<>();
        mDynamicModel = new DynamicModel<>();
        getBanner();
        getDynamic();
    }

    private void getBanner() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for a single page of 9999 entries so that all banners of this banner type arrive in
        // one response.
        map.put("bannerType", 2);
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        mDynamicModel.bannerList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<BannerBean>>() {
            @Override
            public void onNext(List<BannerBean> beans) {
                // A null list leaves the current banners as they are. Otherwise the bean list and
                // the image list are rebuilt together, so slide indexes keep matching
                // mBannerBeans.
                if (beans != null) {
                    mBannerBeans.clear();
                    ArrayList<String> bannerList = new ArrayList<>();
                    for (BannerBean bannerBean : beans) {
                        if (bannerBean.getUrl() != null) {
                            mBannerBeans.add(bannerBean);
                            bannerList.add(bannerBean.getUrl());
                        }
                    }
                    mBanner.update(bannerList);
                }
            }

            // Banner errors are ignored and the previous slides stay.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    private void getDynamic() {
        getDynamic(true);
    }

    /**
     * A refresh restarts at page 1 and re-enables load-more before asking. A load-more uses the
     * pageNum that onLoadMore has already raised.
     */
    private void getDynamic(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("dataType", 20);
        map.put("dynamicType", 0);
        mDynamicModel.getDynamicList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> bean) {
                if (isRefresh) {
                    // A refresh replaces the whole list; a load-more appends the page.
                    homeListAdapter.setNewData(bean);
                } else {
                    homeListAdapter.addData(bean);
                }
                // Load-more stays on only for a non-empty page whose size is a multiple of
                // pageSize (50). Example: 50 items keep it on, 37 or 0 items turn it off.
                refreshLayout.setEnableLoadMore(bean.size() != 0 && bean.size() % pageSize == 0);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(getContext(), message);
                // A failed load-more puts pageNum back, so the next load-more asks for the same
                // page. Example: pages 1 and 2 loaded, page 3 fails and pageNum drops back to 2.
                if (!isRefresh) {
                    pageNum--;
                }
                if (refreshLayout != null) {
                    // Both indicators are stopped at once, whichever of refresh or load-more
                    // started this request.
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onComplete() {
                // Also runs after success, so every finished request stops the indicators.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }


    @LoginCheck
    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the article detail for the tapped item's id and the match id from the arguments.
        DynamicBean bean = homeListAdapter.getData().get(position);
        String gameEventId = getArguments().getString("id");
        MatchArticleDetailActivity.start(requireContext(), bean.getId().toString(), gameEventId);
    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicBean bean = homeListAdapter.getData().get(position);
        // Dispatches on the id of the tapped child view. Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.daview:
                Bundle bundle = new Bundle();
                bundle.putInt("dynamicId", bean.getId());
                bundle.putInt("objectType", 1);
                // Opens ClockListActivity for this item's id with objectType 1.
                startActivity(ClockListActivity.class, bundle);
                break;
            case R.id.iv_operate:
                // Stored before the sheet opens because onClick receives only the button.
                mPosition = position;
                showType();
                break;
            case R.id.iv_share:
                showShareDialog(position);
                break;
            case R.id.rl_head:
                // When Utils.isSelfCheck accepts the item's member id, nothing opens.
                if (Utils.isSelfCheck(bean.getMemberId())) {
                    return;
                }
                Bundle b = new Bundle();
                b.putInt("memberId", bean.getMemberId());
                b.putInt("position", position);
                // Opened for a result with request code 1000, passing both the member id and the
                // list position.
                startActivityForResult(OthersInfoActivity.class, 1000, b);
                break;
            case R.id.iv_like:
                praise(position);
                break;
        }
    }

    @LoginCheck
    private void praise(int position) {
        DynamicBean bean = ((NewsAdapter) homeListAdapter).getData().get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getId());
        map.put("dataType", 0);
        mDynamicModel.dynamicPraise(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                setPraisedStatus(position);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Flips the like state locally. From flag 0 it sets 1, adds one to the count and puts the
     * value stored under "head" first in greats, creating the list if there is none. Otherwise it
     * sets 0, subtracts one and removes that value. Example: count 4 with flag 0 becomes count 5
     * with flag 1.
     */
    private void setPraisedStatus(int position) {
        DynamicBean bean = ((NewsAdapter) homeListAdapter).getData().get(position);
        int flag = bean.getGreatFlag();
        // The value stored under "head" in Hawk is what gets added to or removed from greats.
        String id = (String) Hawk.get("head");
        List<String> greats = bean.getGreats();
        if (flag == 0) {
            bean.setGreatFlag(1);
            bean.setGreatNum(bean.getGreatNum() + 1);
            if (greats != null) {
                greats.add(0, id);
            } else {
                greats = new ArrayList<>();
                greats.add(id);
            }
            bean.setGreats(greats);
            ToastUtils.s(getContext(), "点赞成功");
        } else {
            bean.setGreatFlag(0);
            bean.setGreatNum(bean.getGreatNum() - 1);
            // Every matching entry is removed, not only the first. Null entries are skipped so
            // equals is never called on null.
            for (Iterator<String> it = greats.iterator(); it.hasNext(); ) {
                String item = it.next();
                if (item == null) {
                    continue;
                }
                if (item.equals(id)) {
                    it.remove();
                }
            }
            bean.setGreats(greats);
            ToastUtils.s(getContext(), "取消点赞");
        }
        ((NewsAdapter) homeListAdapter).getData().set(position, bean);
        ImageView imageView = (ImageView) ((NewsAdapter) homeListAdapter).getViewByPosition(position, R.id.iv_like);
        // getViewByPosition returns null when the row is not on screen; the adapter then rebinds
        // that row instead. The header count is added because adapter positions include the
        // header. Example: with one header, data index 3 is adapter position 4.
        if (imageView == null) {
            homeListAdapter.notifyItemChanged(position + homeListAdapter.getHeaderLayoutCount());
            return;
        }
        // For a row on screen, the heart icon, up to three avatars and the count are updated in
        // place without a rebind.
        imageView.setImageResource(bean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        JalraNo avatarView = (JalraNo) ((NewsAdapter) homeListAdapter).getViewByPosition(position, R.id.daview);
        List<String> list = new ArrayList<>();
        for (String item : bean.getGreats()) {
            // Each avatar entry is prefixed with the URL stored under "file_prefix", or with
            // Api.FILE_URL when nothing is stored there.
            list.add(Hawk.get("file_prefix", Api.FILE_URL) + item);
        }
        avatarView.setMaxCount(3);
        avatarView.initData(list);
        BGButton tv_count = (BGButton) ((NewsAdapter) homeListAdapter).getViewByPosition(position, R.id.tv_count);
        tv_count.setText(bean.getGreatNum() + "");
    }

    /**
     * For the user's own item the share popup opens directly. For other items an action sheet with
     * four buttons is built, and onClick maps their labels to shield, the report input, share and
     * dismiss.
     */
    private void showType() {
        promptDialog = null;
        if (Utils.isSelfCheck(((NewsAdapter) homeListAdapter).getData().get(mPosition).getMemberId())) {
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

    @Override
    public void onClick(PromptButton button) {
        // Dispatches on the label text, so these labels must stay identical to those set in
        // showType; a label that matches none does nothing. Every action uses mPosition from
        // before the sheet opened.
        switch (button.getText()) {
            case "屏蔽":
                shield(mPosition);
                break;
            case "举报":
                showInputDialog(mPosition);
                break;
            case "分享":
                showShareDialog(mPosition);
                break;
            case "取消":
                promptDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The shared item is kept until shareResult has requested the share points for it. onComplete
     * of that request clears it, and so does cancelling the share sheet.
     */
    private DynamicBean shareBean;

    /**
     * Shows a bottom share popup. Choices 0 and 1 both call WxShareUtil.shareWeb with the item's
     * title, content, share URL and cover image, and differ only in the 0 or 1 target argument
     * passed.
     */
    private void showShareDialog(int position) {
        new XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                .hasStatusBarShadow(true) //是否有状态栏阴影
                .asCustom(new SharePopView(getAttachActivity(), index -> {
                    // The item is read when a choice is made, not when the popup opens. It is
                    // stored so that shareResult can find it when the share result event arrives.
                    shareBean = ((NewsAdapter) homeListAdapter).getData().get(position);
                    switch (index) {
                        case 0:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        case 1:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        // Index -1 is the cancel choice; the pending item is dropped and a log
                        // line is written.
                        case -1:
                            shareBean = null;
                            Log.e("<<>>", "点击取消");
                            break;
                    }
                })).show();
    }

    /**
     * On success, every loaded item by the same member is removed, not only the tapped one, and
     * the whole list is redrawn.
     */
    @LoginCheck
    private void shield(int position) {
        DynamicBean bean = ((NewsAdapter) homeListAdapter).getData().get(position);

        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", bean.getMemberId());
        mDynamicModel.dynamicShield(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                int memberId = bean.getMemberId();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the adapter's own list.
                for (Iterator<DynamicBean> it = homeListAdapter.getData().iterator(); it.hasNext(); ) {
                    if (it.next().getMemberId() == memberId) {
                        it.remove();
                    }
                }
                // A full redraw is used because several rows may have been removed.
                homeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * The confirm listener rejects an empty reason with a toast and keeps the dialog open. A
     * non-empty reason closes the dialog and reports the item at the same position.
     */
    private void showInputDialog(int position) {
        InputDialog dialog = new InputDialog(getAttachActivity());
        dialog.show();
        dialog.setYesOnclickListener((String reason) -> {
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.s(getAttachActivity(), "举报原因不能为空");
                return;
            }
            dialog.dismiss();
            report(position, reason);
        });
        dialog.setNoOnclickListener(() -> {
            dialog.dismiss();
        });
    }

    @LoginCheck
    private void report(int position, String reason) {
        DynamicBean bean = ((NewsAdapter) homeListAdapter).getData().get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportObject", bean.getId());
        map.put("describe", reason);
        mDynamicModel.dynamicReport(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                ToastUtils.s(getAttachActivity(), "举报成功");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe
    public void shareResult(ShareEvent event) {
        if (event.isSuccess() && shareBean != null) {
            mDynamicModel.shareIntegral(requireContext(), shareBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String response) {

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only place in this class where the "id" argument is set; initView and onItemClick read
     * it back as the match id.
     */
    public static MatchDefaultFragment newInstance(String lable) {
        Bundle b = new Bundle();
        b.putString("id", lable);
        MatchDefaultFragment fragment = new MatchDefaultFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getBanner();
        getDynamic();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is advanced before the request, so the request asks for the next page.
        // getDynamic steps it back if the request fails.
        pageNum++;
        getDynamic(false);
    }
}
