/*
 * Shows the news posts returned by a home-search request (searchType 4) in a pull-to-refresh list,
 * and lets the user open a post, visit its author, like, share, report or block. getData replaces
 * the contents of newsList, the same list instance NewsAdapter draws from, so adapter positions
 * index straight into it for every later action. One MyVideoView is created once and moved into
 * the tapped row's container to play; mCurPos, mLastPos and mPlayingBean track which row holds it,
 * and it is released whenever the fragment pauses. The fragment registers with EventBus in
 * initView and unregisters in onDestroyView so that shareResult can report a finished share for
 * the pending shareBean.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.NewsAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.NetWorkUtil;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.MyVideoController;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.jalvazo.skateboardboy.view.MyVodControlView2;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;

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
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeSearchNewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeSearchNewsFragment extends MyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView and bound to recyclerView there; every row callback comes back through
     * this adapter with a position into newsList.
     */
    NewsAdapter mNewsAdapter;
    /**
     * Shared by reference with mNewsAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<DynamicBean> newsList = new ArrayList<>();
    private DynamicModel dynamicModel;
    /**
     * Set only when a non-text post is opened in MoveDetailActivity.
     */
    private int clickPosition = -1;
    /**
     * Buttons of the action sheet built in showType; onClick tells them apart by their label text.
     */
    private PromptButton imgBtn, videoBtn, shareBtn, cancleBtn, deletebtn;
    /**
     * Row whose operate icon was tapped last; the action sheet's choices in onClick all act on
     * this index.
     */
    private int mPosition;
    /**
     * Post chosen in the share popup; it stays set until the share result is reported or the popup
     * is cancelled.
     */
    private DynamicBean shareBean;

    public HomeSearchNewsFragment() {
    }

    /**
     * The bundle is empty; nothing is read back from the arguments.
     */
    public static HomeSearchNewsFragment newInstance() {
        Bundle args = new Bundle();
        HomeSearchNewsFragment fragment = new HomeSearchNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No presenter or view contract; network calls go straight through DynamicModel.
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
        // Any layout returned here must provide the refreshLayout and recyclerView ids bound
        // above.
        return R.layout.fragment_home_search_answer;
    }

    @Override
    protected void initView() {
        // Registered before any share can start, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        mNewsAdapter = new NewsAdapter(getAttachActivity(), newsList);
        mNewsAdapter.bindToRecyclerView(recyclerView);
        // Keeps the empty view visible even when the adapter has header views.
        mNewsAdapter.setHeaderAndEmpty(true);
        mNewsAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener( this);
        mNewsAdapter.setOnItemChildClickListener(this);

        // Builds the single player and its controller once for the life of the view.
        initVideoView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Only the player this fragment added under the "list" tag is removed, so a player stored
        // under that tag by another screen is left alone.
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }

    @Override
    protected void initData() {
        // Created before the first request; refresh cannot reach getData earlier, because it
        // returns until getData has run once and set isNoFirst.
        dynamicModel = new DynamicModel();
        getData();
    }

    //记录是否已加载过数据
    private boolean isNoFirst = false;
    /**
     * Last search text applied; getData overwrites it with the host activity's keywords when
     * hosted in HomeSearchActivity.
     */
    private String keyword;
    /**
     * Lets an empty search load only once in a row; set back to true when the keyword is cleared.
     */
    private boolean twoEmpty = true;

    /**
     * Fetches only when the search text changed in a way that matters. Example: keyword "a" and
     * refresh("a") does nothing; refresh("b") fetches; refresh("") clears the keyword, sets
     * twoEmpty and fetches; a following refresh("") fetches once more and clears twoEmpty, and a
     * third does nothing. synchronized only serializes concurrent callers of this method.
     */
    public synchronized void refresh(String search) {
        if (!isNoFirst) {
            return;
        }
        if (TextUtils.isEmpty(search) && TextUtils.isEmpty(keyword) && twoEmpty) {
            twoEmpty = false;
            getData();
        } else if (TextUtils.isEmpty(search) && !TextUtils.isEmpty(keyword)) {
            keyword = search;
            twoEmpty = true;
            getData();
        } else if (!TextUtils.isEmpty(search) && !TextUtils.isEmpty(keyword) && !search.equals(keyword)) {
            keyword = search;
            twoEmpty = false;
            getData();
        } else if (!TextUtils.isEmpty(search) && TextUtils.isEmpty(keyword)) {
            keyword = search;
            twoEmpty = false;
            getData();
        }
    }
    /**
     * Always asks for page 1 with up to 50 items and replaces the whole list, so there is no
     * paging. The keyword key is left out when empty, so the request then carries no keyword
     * filter.
     */
    final void getData() {
        isNoFirst = true;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", 1);
        hashMap.put("pageSize", 50);
        // The host activity's current keywords win over whatever refresh stored.
        if (getActivity() instanceof HomeSearchActivity) {
            keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        }
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }
        hashMap.put("searchType", 4);
        // bindToLifecycle ties the request to this fragment's lifecycle.
        dynamicModel.getHomeSearch(getAttachActivity(), hashMap, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {
            @Override
            public void onNext(HomeSearchBean value) {
                // A null response or null news list keeps the previous rows on screen.
                if (value != null && value.getNews() != null) {
                    newsList.clear();
                    newsList.addAll(value.getNews());
                    mNewsAdapter.setNewData(newsList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
                // Ends the pull-to-refresh animation; the null check covers a view that is no
                // longer bound.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int clickPosition) {
        // Posts with contentType 1 open as a web page built from Api.baseUrl and the post id; any
        // other type, including a null one, opens MoveDetailActivity with type 1. Both use request
        // code 1001.
        Bundle bundle = new Bundle();
        DynamicBean dynamicBean = newsList.get(clickPosition);
        bundle.putInt("position", clickPosition);
        bundle.putInt("dynamicId", dynamicBean.getId());
        bundle.putInt("dataType", 0);
        if (dynamicBean.getContentType() != null && dynamicBean.getContentType() == 1) {
            bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + dynamicBean.getId());
            startActivityForResult(TextDetailActivity.class, 1001, bundle);
        } else {
            // The parameter shadows the field, so this assigns the field explicitly.
            this.clickPosition = clickPosition;
            bundle.putInt("type", 1);
            startActivityForResult(MoveDetailActivity.class, 1001, bundle);
        }
    }

    /**
     * Dispatches on the id of the tapped child view inside a row; position indexes newsList.
     */
    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_head:
                //头像
                if (Utils.isSelfCheck(newsList.get(position).getMemberId())) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("memberId", newsList.get(position).getMemberId());
                bundle.putInt("position", position);
                // Request code 1000 separates profile results from detail results (1001).
                startActivityForResult(OthersInfoActivity.class, 1000, bundle);
                break;

            case R.id.fl_container:
                startPlay(position);
                break;
            case R.id.iv_like:
                //心
                praise(position);
                break;
            case R.id.iv_operate:
                // Stored before showType because the sheet's buttons report back later through
                // onClick without a position.
                mPosition = position;
                showType();
                break;
            case R.id.iv_share:
                //分享
                showShareDialog(position);
                break;
            case R.id.daview:
                //打卡
                bundle = new Bundle();
                // Opens the list for this post with objectType 1.
                DynamicBean dynamicBean = newsList.get(position);
                bundle.putInt("dynamicId", dynamicBean.getId());
                bundle.putInt("objectType", 1);
                startActivity(ClockListActivity.class, bundle);
                break;
        }
    }

    private PromptDialog promptDialog = null;

    /**
     * For the user's own post goes straight to the share popup; otherwise shows a bottom sheet
     * with block, report, share and cancel. promptDialog is reset first so it only refers to a
     * sheet shown by this call.
     */
    private void showType() {
        promptDialog = null;
        if (Utils.isSelfCheck(newsList.get(mPosition).getMemberId())) {
            showShareDialog(mPosition);
        } else {
            imgBtn = new PromptButton("屏蔽", HomeSearchNewsFragment.this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("举报", HomeSearchNewsFragment.this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", HomeSearchNewsFragment.this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", HomeSearchNewsFragment.this);
            // Only the cancel button takes the accent color; the other three are dark grey.
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, videoBtn, imgBtn);
        }

    }

    /**
     * 点赞
     */
    @LoginCheck
    private void praise(int position) {
        // Sends the same request whether the post is liked or not; on success setPraisedStatus
        // flips the local state, so the server call acts as a toggle. Failures only show the
        // server's message.
        DynamicBean dynamicBean = newsList.get(position);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dynamicId", dynamicBean.getId());
        hashMap.put("dataType", 0);
        dynamicModel.dynamicPraise(getAttachActivity(), hashMap, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object value) {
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
     * Flips the like on the local bean and updates the row. Example: greatFlag 0 and greatNum 5
     * become 1 and 6 with the user's avatar path (Hawk "head") put first in greats; a second call
     * gives 0 and 5 and removes every entry equal to that path.
     */
    final void setPraisedStatus(int position) {
        DynamicBean dynamicBean = newsList.get(position);
        int isG = dynamicBean.getGreatFlag();
        String myHead = (String) Hawk.get("head");
        List<String> greats = dynamicBean.getGreats();
        if (isG == 0) {
            dynamicBean.setGreatFlag(1);
            dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
            // A post with no likers yet gets a new list holding just the user's avatar.
            if (greats != null) {
                greats.add(0, myHead);
            } else {
                greats = new ArrayList<>();
                greats.add(myHead);
            }
            dynamicBean.setGreats(greats);
            ToastUtils.s(getContext(), "点赞成功");
        } else {
            dynamicBean.setGreatFlag(0);
            dynamicBean.setGreatNum(dynamicBean.getGreatNum() - 1);
            for (Iterator<String> it = greats.iterator(); it.hasNext(); ) {
                String head = it.next();
                if (head != null && head.equals(myHead)) {
                    it.remove();
                }
            }
            dynamicBean.setGreats(greats);
            ToastUtils.s(getContext(), "取消点赞");
        }
        // Stores the same bean back in its slot.
        newsList.set(position, dynamicBean);
        // When the row is on screen its heart, avatar strip and count are updated in place instead
        // of rebinding the row.
        ImageView ivLike = (ImageView) mNewsAdapter.getViewByPosition(position, R.id.iv_like);
        if (ivLike == null) {
            // The row is not on screen; it is redrawn from the updated bean.
            mNewsAdapter.notifyItemChanged(position);
            return;
        }
        ivLike.setImageResource(dynamicBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        JalraNo daview = (JalraNo) mNewsAdapter.getViewByPosition(position, R.id.daview);
        List<String> daUrls = new ArrayList<>();
        for (String url : dynamicBean.getGreats()) {
            // Avatar paths are relative; the stored file_prefix is used, or Api.FILE_URL when none
            // is stored.
            daUrls.add(Hawk.get("file_prefix", Api.FILE_URL) + url);
        }
        // Shows at most three liker avatars.
        daview.setMaxCount(3);
        daview.initData(daUrls);
        BGButton bgButton = (BGButton) mNewsAdapter.getViewByPosition(position, R.id.tv_count);
        bgButton.setText(dynamicBean.getGreatNum() + "");
    }

    /**
     * Opens the share popup at the bottom; which 0 and 1 are passed unchanged as the scene
     * argument to WxShareUtil.shareWeb, and -1 means the user cancelled. After a share the bean
     * stays in shareBean so shareResult can report it when the ShareEvent arrives.
     */
    private void showShareDialog(int position) {
        new XPopup.Builder(getAttachActivity()).isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                .hasStatusBarShadow(true) //启用状态栏阴影
                .asCustom(new SharePopView(getAttachActivity(), which -> {
                    shareBean = newsList.get(position);
                    switch (which) {
                        case 0:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        case 1:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        case -1:
                            // Clearing it on cancel keeps a later ShareEvent from being reported
                            // against this post.
                            shareBean = null;
                            Log.e("<<>>", "点击取消");
                            break;
                    }
                }))
                .show();
    }

    //删除/举报/屏蔽 弹窗
    @LoginCheck
    private void chooseOperate(View parent, int position) {
        // Anchors a small popup to parent; which 0 deletes, 1 asks for a report reason and 2
        // blocks the author. The last argument tells the popup whether the post is the user's own.
        new XPopup.Builder(getAttachActivity())
                .atView(parent)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .asCustom(new AttachPopup(getAttachActivity(), new AttachPopup.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0://删除
                                delete(position);
                                break;
                            case 1://举报
                                showInputDialog(position);
                                break;
                            case 2://屏蔽
                                shield(position);
                                break;
                        }
                    }
                }, Utils.isSelfCheck(newsList.get(position).getMemberId())))
                .show();
    }

    /**
     * Removes the post on the server and, only on success, from the list. When the last post goes,
     * getData reloads so the list does not stay empty when more results exist.
     */
    @LoginCheck
    final void delete(int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dynamicId", newsList.get(position).getId());
        dynamicModel.deleteDynamic(getAttachActivity(), hashMap, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object value) {
                newsList.remove(position);
                // Animates only the removed row instead of redrawing the whole list.
                mNewsAdapter.notifyItemRemoved(position);
                if (newsList.size() == 0) {
                    getData();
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
     * Asks for a report reason; an empty reason shows a toast and leaves the dialog open, while a
     * non-empty one closes it and sends the report.
     */
    final void showInputDialog(int position) {
        InputDialog inputDialog = new InputDialog(getAttachActivity());
        inputDialog.show();
        inputDialog.setYesOnclickListener((str) -> {
            if (TextUtils.isEmpty(str)) {
                ToastUtils.s(getAttachActivity(), "举报原因不能为空");
            } else {
                inputDialog.dismiss();
                report(position, str);
            }

        });
        inputDialog.setNoOnclickListener(() -> inputDialog.dismiss());
    }

    /**
     * Reports the post by id, using the text from showInputDialog as describe; only a toast
     * follows either way.
     */
    @LoginCheck
    private void report(int position, String str) {
        DynamicBean dynamic = newsList.get(position);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reportObject", dynamic.getId());
        hashMap.put("describe", str);
        dynamicModel.dynamicReport(getAttachActivity(), hashMap, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object value) {
                ToastUtils.s(getAttachActivity(), "举报成功");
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
     * Blocks the post's author by memberId. On success every post by that author is dropped, not
     * just the tapped one, and the list is redrawn.
     */
    @LoginCheck
    final void shield(int position) {
        DynamicBean bean = newsList.get(position);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("shieldId", bean.getMemberId());
        dynamicModel.dynamicShield(getAttachActivity(), hashMap, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object value) {
                // Read from the bean captured before the request, so the right author is used even
                // if the list changed meanwhile.
                int memberId = bean.getMemberId();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                for (Iterator<DynamicBean> it = newsList.iterator(); it.hasNext(); ) {
                    DynamicBean dynamicBean = it.next();
                    if (dynamicBean.getMemberId() == memberId) {
                        it.remove();
                    }
                }
                mNewsAdapter.setNewData(newsList);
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
     * Pull-to-refresh reloads the first page with the current keyword.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Maps each sheet button by its label text to an action on mPosition.
     */
    @Override
    public void onClick(PromptButton button) {
        if ("取消".equals(button.getText())) {
            promptDialog.dismiss();
        } else if ("屏蔽".equals(button.getText())) {//屏蔽
            shield(mPosition);
        } else if ("举报".equals(button.getText())) {
            showInputDialog(mPosition);
        } else if ("分享".equals(button.getText())) {//分享
            showShareDialog(mPosition);
        } else if ("删除".equals(button.getText())) {//删除
            delete(mPosition);
        }
    }

    @Subscribe
    public void shareResult(ShareEvent event) {
        // Acts only on a successful share with a pending post; failures of the follow-up request
        // are ignored.
        if (event.isSuccess() && shareBean != null) {
            dynamicModel.shareIntegral(requireContext(), shareBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String value) {

                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onComplete() {
                    // Cleared when the request finishes so one share is reported once.
                    shareBean = null;
                }
            });
        }
    }



    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;
    /**
     * The one player shared by all rows; startPlay moves it into whichever row is tapped.
     */
    protected MyVideoView mVideoView;
    /**
     * 封装了控制器区域的view
     */
    protected MyVideoController mController;
    protected TitleView mTitleView;

    /**
     * 当前播放的位置
     */
    protected int mCurPos = -1;
    /**
     * The post that is playing, kept so onVideoDoubleClick can find its row by object even if
     * positions shift.
     */
    private DynamicBean mPlayingBean;

    /**
     * 上次播放的位置
     */
    protected int mLastPos = mCurPos;

    /**
     * Wires the player, the controller and its overlay components together once. When the player
     * returns to idle it is detached from its row and the playing position moves into mLastPos, so
     * a later resume or otherStart knows where to restart.
     */
    protected void initVideoView() {
        mVideoView = new MyVideoView(getActivity());
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new MyVideoController(getActivity());
        // A double tap on the video likes the playing post.
        mController.setOnVideoDoubleClickListener(this::onVideoDoubleClick);
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);

        mController.addControlComponent(new MyVodControlView2(getActivity()));
        mController.addControlComponent(new GestureView(getActivity()));
        // Turns off orientation-driven fullscreen switching in the controller.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * 双击点赞
     */
    public void onVideoDoubleClick() {
        // Likes the playing post wherever it now sits in the list, and nothing when none plays.
        int position = newsList.indexOf(mPlayingBean);
        if (mCurPos != -1 && position >= 0) {
            praise(position);
        }
    }

    /**
     * 释放VideoView
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    protected void startPlay(int position) {
        if (newsList.size() == 0) {
            return;
        }
        if (newsList.size() <= position) {
            return;
        }
        if (!isConnected()) {
            return;
        }
        if (mNewsAdapter == null) {
            return;
        }
        final DynamicBean bean = newsList.get(position);
        if (bean.getFileType() != 1) {
            return;
        }
        //移除之前播放器
        if (mCurPos != -1)
            releaseVideoView();
        // Takes the first attached file's video URL, prefixed like the avatars.
        mVideoView.setUrl(Hawk.get("file_prefix", Api.FILE_URL) + ((FileBean) bean.getFiles().get(0)).getVideoUrl()); //设置视频地址
        mTitleView.setTitle(bean.getTitle());
        //这里负责将VideoView添加到列表中
        if (recyclerView.getLayoutManager().findViewByPosition(position) == null) {
            return;
        }
        FrameLayout viewByPosition = (FrameLayout) mNewsAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
        PrepareView prepareView = (PrepareView) mNewsAdapter.getViewByPosition(recyclerView, position, R.id.prepare_view);
        // Registers the row's cover view with the controller so it follows the player's state.
        mController.addControlComponent(prepareView, true); //把封面添加到控制器中
        Utils.removeViewFormParent(mVideoView);
        // Index 0 puts the player beneath the row's other children in the container.
        viewByPosition.addView(mVideoView, 0);

        // The "list" tag is what onDestroyView checks before removing it.
        VideoViewManager.instance().add(mVideoView, "list");

        mVideoView.start(); //开始播放，不调用则不自动播放
        Log.e("<<otherStart()", "<开始播放>");

        // Recorded only after start, so early returns never change the tracked positions.
        mCurPos = position; //更新当前播放的position
        mLastPos = mCurPos;
        mPlayingBean = bean;
    }


    /**
     * Restarts the last played row, but only on Wi-Fi and only when the player is not already
     * playing.
     */
    public void otherStart() {
        if (mVideoView != null && !mVideoView.isPlaying()) {
            if (!NetWorkUtil.isWifi(getContext())) {
                return;
            }
            if (mLastPos == -1) return;
            if (newsList == null || newsList.size() == 0) {
                return;
            }
            if (newsList.size() < mLastPos) {
                return;
            }
            startPlay(mLastPos);
        }
    }

    /**
     * Returns true only when it actually left fullscreen, so the caller can tell whether anything
     * happened.
     */
    public boolean stopFullscreen() {
        if (mVideoView == null) return false;
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
            return true;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the player rather than pausing it, so leaving the screen always stops playback.
        pause();
    }

    /**
     * 网络是否连接
     */
    public boolean isConnected() {
        if (getActivity() == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }


    /**
     * 暂停
     */
    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player itself; rows are not re-attached here.
        mVideoView.resume();
    }

    /**
     * 恢复播放
     */
    protected void resume() {
        if (mLastPos == -1) return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }

    /**
     * Starts the first attached row whose video container is fully visible, on Wi-Fi and with the
     * is_auto_play setting on (default true). Example: a container 400 px high whose visible rect
     * runs from 0 to 400 plays, while one scrolled to 120..400 is skipped.
     */
    private void autoPlayVideo() {
        if (!NetWorkUtil.isWifi(getContext())) {
            return;
        }
        if (!(boolean) Hawk.get("is_auto_play", true)) {
            return;
        }
        if (recyclerView == null) return;
        if (newsList.size() == 0) {
            return;
        }
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) continue;
            int position = recyclerView.getChildAdapterPosition(itemView);
            // Rows that are not videos (fileType other than 1) are skipped.
            if (newsList.get(position).getFileType()!=1)continue;
            FrameLayout viewByPosition = (FrameLayout) mNewsAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
            Rect rect = new Rect();
            viewByPosition.getLocalVisibleRect(rect);
            int videoHeight = viewByPosition.getHeight();
            if (rect.top == 0 && rect.bottom == videoHeight) {
                startPlay(position);
                return;
            }
        }
    }
}
