/*
 * Shows a paged, pull-to-refresh feed of DynamicBean rows in a RecyclerView and plays video rows
 * inline with one shared MyVideoView. The rows are filtered by the type argument and, optionally,
 * by one sub-category picked in a horizontal tab strip. Every list load goes through getData, then
 * getMyData, which sends the shared params map through DynamicModel and merges the page into
 * dynamicBeansList, the list the adapter displays. The player moves into whichever row is playing,
 * and mCurPos and mLastPos track the playing row and the last played row. Row actions,
 * detail-screen results and EventBus events patch dynamicBeansList and the visible row in place
 * instead of reloading.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.net.response.NewsTypeBean;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.NewsAdapter;
import com.jalvazo.skateboardboy.ui.adapter.NewsTypeAdapter;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.presenter.DynamicPresenter;
import com.jalvazo.skateboardboy.util.FragmentRefreshListener;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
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

/**
 * Acts as its own presenter view, refresh and load-more listener, adapter click listener, video
 * double-click listener and action-sheet button listener, so every user action and callback for
 * the feed is handled in this one class.
 */
public class NewsFragment extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter>
        implements DynamicContract.View, OnRefreshListener,BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener ,OnRefreshLoadMoreListener,
        MyVideoController.OnVideoDoubleClickListener, PromptButtonListener {
    @BindView(R.id.refreshLayout)
   SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initView over dynamicBeansList, and later setNewData calls pass that same list, so
     * any change to the list must be followed by a matching adapter notification.
     */
    NewsAdapter homeListAdapter;
    /**
     * Read from the "type" argument in initView and sent as dataType; the click handlers and the
     * location step branch on particular values of it (3, 6, 7).
     */
    int type;
    DynamicModel dynamicModel;
    /**
     * Row last opened in MoveDetailActivity; a 1002 event removes this row and resets the field to
     * -1. Article rows never set it.
     */
    private int clickPosition=-1;

    /**
     * Reassigned to a fresh list in initView before the adapter is created, so the adapter and
     * this field share one list from then on.
     */
    List<DynamicBean>dynamicBeansList= new ArrayList<>();

    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;
    protected TitleView mTitleView;
    /**
     * -1 means no row holds the player; startPlay sets it, and releaseVideoView and the idle-state
     * listener clear it.
     */
    protected int mCurPos = -1;
    /**
     * Bean last handed to the player; onVideoDoubleClick finds its current row with indexOf,
     * because positions shift after removals.
     */
    private DynamicBean mPlayingBean;
    /**
     * Starts at -1 because it copies mCurPos at construction; it keeps the last played row after
     * mCurPos is cleared so resume and otherStart can restart it.
     */
    protected int mLastPos = mCurPos;
    protected MyVideoView mVideoView;
    protected MyVideoController mController;
    /**
     * 1-based page index: reset to 1 by a fresh load, raised by onLoadMore before the request and
     * lowered again if that request fails.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Empty until a location lookup succeeds; once filled it is added to params and getData no
     * longer asks for a location.
     */
    String city="";
    @BindView(R.id.rv_subTab)
    RecyclerView rvSubTab;
    private NewsTypeAdapter mNewsTypeAdapter;

    private FragmentRefreshListener mRefreshListener;

    /**
     * Stores the value under "type", the key initView reads. initData also reads an optional
     * "dataId" argument, which this factory does not set, so it falls back to -1 here.
     */
    public static NewsFragment newInstance(int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", title);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Request parameters shared by every list call. initData sets the fixed keys, the tab strip
     * adds or removes "newsletter", and getMyData writes "pageNum" and "city" before each request,
     * so a value stays until something overwrites or removes it.
     */
    private HashMap<String, Object> params = new HashMap<>();

    private PromptDialog promptDialog = null;
    /**
     * Row the operate menu was opened for; the action-sheet buttons act on this row when onClick
     * runs later.
     */
    private int mPosition;
    private PromptButton imgBtn;
    private PromptButton videoBtn;
    private PromptButton deletebtn;
    private PromptButton shareBtn;
    private PromptButton cancleBtn;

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
        // Pairs with the unregister in onDestroy; onMessageEvent and shareResult only receive
        // events while registered.
        EventBus.getDefault().register(this);
         refreshLayout.setOnRefreshLoadMoreListener(this);
        // Needed by the item click checks and by initData, which sends it as dataType.
        type = getArguments().getInt("type");

        // The shared player and its controller must exist before any row can call startPlay.
        initVideoView();
        initNewsTab();

        dynamicBeansList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        homeListAdapter = new NewsAdapter(getAttachActivity(), dynamicBeansList);
        homeListAdapter.bindToRecyclerView(recyclerView);
        homeListAdapter.setHeaderAndEmpty(true);
        homeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(this);
        homeListAdapter.setOnItemChildClickListener(this);

        // Releases the player when the row holding it scrolls off screen, unless it is full
        // screen, so a detached row never keeps playing.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows without a player container have no fl_container and are ignored.
                FrameLayout playerContainer = view.findViewById(R.id.fl_container);
                if(playerContainer==null){
                    return;
                }
                // startPlay inserts the player at index 0 of the container, so only that child
                // needs comparing.
                View v = playerContainer.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
        // Auto-play runs only once scrolling stops, so rows passing through during a fling do not
        // start videos.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }
        });
    }

    private void initNewsTab() {
        rvSubTab.setVisibility(View.VISIBLE);
        rvSubTab.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        mNewsTypeAdapter = new NewsTypeAdapter();
        rvSubTab.setAdapter(mNewsTypeAdapter);
        // Tapping the selected tab clears the filter; tapping another tab deselects all tabs and
        // selects only that one, so at most one "newsletter" value is sent. Both cases reload from
        // page 1.
        mNewsTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsTypeBean item = (NewsTypeBean) mNewsTypeAdapter.getData().get(position);
            if (item.getSelected()) {
                item.setSelected(false);
                params.remove("newsletter");
            } else {
                for (NewsTypeBean typBeean : mNewsTypeAdapter.getData()) {
                    typBeean.setSelected(false);
                }
                item.setSelected(true);
                params.put("newsletter", item.getId());
            }
            mNewsTypeAdapter.notifyDataSetChanged();
            getData(true);
        });
    }

    @Override
    protected void initData() {
        // Created here, so every model call depends on initData having run first.
        dynamicModel = new DynamicModel<>();
        params.put("pageSize", pageSize);
        params.put("dataType", type);
        // The key is added only for a positive id; the -1 default leaves it out of the request.
        int dynamicId = getArguments().getInt("dataId", -1);
        if(dynamicId>0){
            params.put("dataId",dynamicId);
        }
        params.put("dynamicType", 1);
        getNewsSubTab();
        getData(true);
    }

    /**
     * Uses its own empty map instead of the shared params, so the tab list is not affected by
     * paging, type or the category filter. Errors are ignored and the tabs already shown stay.
     */
    private void getNewsSubTab() {

        HashMap<String, Object> params = new HashMap<>();
        dynamicModel.getNewsType(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<List<NewsTypeBean>>() {
            @Override
            public void onNext(List<NewsTypeBean> newsTypeBeans) {
                mNewsTypeAdapter.setNewData(newsTypeBeans);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Single entry point for list loads. A fresh load restarts at page 1 and re-enables load-more.
     * When type is 3 and no city is known yet, the request waits for a location result; if the
     * lookup fails, only the dialog is hidden and the error is logged, and no request is sent.
     */
    final void getData(boolean isFresh) {
        if (isFresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        if(type==3&&TextUtils.isEmpty(city)){
            showDialog();
            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation amapLocation) {
                    hideDialog();
                    // Storing the city here makes later calls skip the lookup and go straight to
                    // getMyData.
                    city=amapLocation.getCity();
                    getMyData(isFresh);

                }

                @Override
                public void failed(String failedInfo) {
                    hideDialog();
                    Log.e("GDLocationUtil",failedInfo);

                }
            });
        }else{
            getMyData(isFresh);
        }
    }

    private void getMyData(boolean isFresh) {

        // Written on every call because params is shared; for a load-more it already holds the
        // value raised in onLoadMore.
        params.put("pageNum", pageNum);
        if(!TextUtils.isEmpty(city)){
            params.put("city",city);
        }
        dynamicModel.getDynamicList(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicArticleBeans) {
                // A null body leaves the list and the load-more state unchanged.
                if (dynamicArticleBeans != null) {

                    // A fresh load replaces the list; a load-more appends the new page to it.
                    if (isFresh){
                        dynamicBeansList.clear();
                    }
                    dynamicBeansList.addAll(dynamicArticleBeans);
                    homeListAdapter.setNewData(dynamicBeansList);
                    // Load-more stays on only when the returned page is full. With pageSize 10: 10
                    // items keep it on, 7 or 0 turn it off, and 20 also keep it on, because only
                    // the size modulo pageSize is tested.
                    refreshLayout.setEnableLoadMore(dynamicArticleBeans.size() != 0 && dynamicArticleBeans.size() % pageSize == 0);
                    if(isFresh){
                        // The "is_auto_play" preference defaults to true when absent; when it is
                        // false the delayed first-row start is skipped.
                        boolean autoPlay = Hawk.get("is_auto_play", true);
                        if(!autoPlay){
                            return;
                        }
                        // Waits 500 ms so the rows are laid out; startPlay still returns without
                        // playing if row 0 has no view or is not a video.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("<<<","调用开始自动播放");
                                startPlay(0);
                            }
                        },500);
                    }
                }
            }

            @Override
            public void onComplete() {
                // The null check guards the case where the view is gone when the response arrives.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load-more undoes the raise from onLoadMore. Example: a request for page
                // 3 fails, pageNum drops back to 2, and the next load-more asks for page 3 again.
                if (!isFresh) {
                    pageNum--;
                }
                ToastUtils.s(getAttachActivity(), msg);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always drops the category filter, so the reloaded list is unfiltered,
        // and the tabs are fetched again as well.
        params.remove("newsletter");
        getData(true);
        getNewsSubTab();

        if (refreshLayout != null) {
            // Closes the header after at most 2000 ms even if the response has not come yet;
            // getMyData's callbacks close it sooner.
            refreshLayout.finishRefresh(2000);
        }
        // Lets a host that set a listener react to each pull-to-refresh.
        if(mRefreshListener!=null){
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so getMyData sends the next page; onError lowers it again.
        pageNum++;
        getData(false);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(2000);
        }
    }

    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For types 6 and 7 a row opens only when a token is stored; without one the login screen
        // opens instead.
        if (type==6||type==7) {
            if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
                return;
            }
        }
        Bundle bundle = new Bundle();
        DynamicBean item = dynamicBeansList.get(position);
        bundle.putInt("position", position);
        bundle.putInt("dynamicId", dynamicBeansList.get(position).getId());
        bundle.putInt("dataType", 0);
        bundle.putInt("dynamicType", 1);
        // Article rows (content type 1) open a web page built from the base URL and the row id.
        // clickPosition is not set for them, so a 1002 event does not remove an article row.
        if(item.getContentType()!=null&&item.getContentType()==1){//文章
            bundle.putString("url", Api.baseUrl+"/app/html/textDynamic.html?id="+item.getId());
            startActivityForResult(TextDetailActivity.class, 1001,bundle);
            return;
        }
        // Remembered so that a 1002 event sent after the detail screen can remove this row.
        clickPosition = position;
        bundle.putInt("type", type);
        // Request code 1001 brings the row position and like flag back to onActivityResult.
        startActivityForResult(MoveDetailActivity.class,1001, bundle);

    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_head:
                // Tapping the current user's own avatar does nothing.
                if(Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId())){
                    return;
                }
                bundle.putInt("memberId", dynamicBeansList.get(position).getMemberId());
                bundle.putInt("position", position);
                // Request code 1000 makes onActivityResult remove every row by this member.
                startActivityForResult(OthersInfoActivity.class,1000, bundle);
                break;
            case R.id.fl_container:
                startPlay(position);
                break;
            case R.id.iv_like:
                praise(position);
                break;
            case R.id.iv_operate:
                mPosition = position;
                showType();
                break;
            case R.id.iv_share:
                showShareDialog(position);
                break;
            case R.id.daview:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("dynamicId", dynamicBeansList.get(position).getId());
                // Row 0 under type 6 is sent with objectType 4 and every other row with 1; praise
                // uses the same position test for its dataType.
                bundle1.putInt("objectType", type==6&&position==0?4:1);
                startActivity(ClockListActivity.class,bundle1);
                break;
            default:
                break;
        }
    }

    /**
     * Sets shareBean to the chosen row when an option is picked, so a later successful ShareEvent
     * can claim share credit for it. Options 0 and 1 differ only in the fourth argument passed to
     * WxShareUtil, and -1 clears shareBean.
     */
    private void showShareDialog(int position){
        new XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                .hasStatusBarShadow(true) //启用状态栏阴影
                .asCustom(new SharePopView(getAttachActivity(),
                        type -> {
                            shareBean = dynamicBeansList.get(position);
                            switch (type){
                                case 0:
                                    WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(),shareBean.getCoverImg());
                                    break;
                                case 1:
                                    WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(),shareBean.getCoverImg());
                                    break;
                                case -1:
                                    shareBean = null;
                                    Log.e("<<>>","点击取消");
                                    break;
                            }   
                        }
                ))
                .show();
    }
    

    /**
     * Opens a popup attached to the tapped view: option 0 deletes, 1 opens the report input and 2
     * shields. The last constructor argument is Utils.isSelfCheck for the row's member.
     */
    @LoginCheck
    private void chooseOperate(View view,int position) {

        new XPopup.Builder(getAttachActivity())
                .atView(view)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .asCustom(new AttachPopup(getAttachActivity(), type -> {
                    switch (type){
                        case 0:
                            delete(position);
                            break;
                        case 1:
                            showInputDialog(position);
                            break;
                        case 2:
                            shield(position);
                            break;
                    }
                }, Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId())))
                .show();
    }

    /**
     * An empty reason keeps the dialog open and shows a toast; only non-empty text closes it and
     * sends the report for the given row.
     */
    final void showInputDialog(int position) {
        InputDialog dialog = new InputDialog(getAttachActivity());
        dialog.show();
        dialog.setYesOnclickListener(inputString -> {
            if (TextUtils.isEmpty(inputString)) {
                ToastUtils.s(getAttachActivity(), "举报原因不能为空");
                return;
            } else {
                dialog.dismiss();
                report(position,inputString);
            }
        });
        dialog.setNoOnclickListener(() -> dialog.dismiss());
    }

    /**
     * One player and one controller serve every row. When the player reaches the idle state it is
     * detached from its row and the playing row becomes mLastPos, which resume and otherStart
     * restart. Orientation following is off on the controller, and releaseVideoView forces
     * portrait back itself.
     */
    protected void initVideoView() {
        mVideoView = new MyVideoView(getActivity());
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new MyVideoController(getActivity());
        mController.setOnVideoDoubleClickListener(this::onVideoDoubleClick);
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new MyVodControlView2(getActivity()));
        mController.addControlComponent(new GestureView(getActivity()));
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * Stops playback, leaves full screen, and requests portrait if the activity asked for another
     * orientation. mCurPos is cleared here and is also cleared by the idle-state listener.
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
     * Plays the first file of a video row (file type 1) when the index is in range, the device is
     * online and the row has a view. Any current video is released first. The URL is the stored
     * "file_prefix", falling back to Api.FILE_URL, plus the file's video path. If the row has no
     * view, the URL and title are already set but nothing starts.
     */
    protected void startPlay(int position) {
        if(dynamicBeansList.size()==0){
            return;
        }
        if(dynamicBeansList.size()<=position){
            return;
        }
        if (!isConnected()) {
            return;
        }
        if (homeListAdapter == null) {
            return;
        }
        DynamicBean bean = dynamicBeansList.get(position);
        if(bean.getFileType()!=1){
            return;
        }
        if (mCurPos != -1) {
            releaseVideoView();
        }
        String videoUrl = Hawk.get("file_prefix",Api.FILE_URL)+((FileBean) bean.getFiles().get(0)).getVideoUrl();
        mVideoView.setUrl(videoUrl);
        mTitleView.setTitle(bean.getTitle());
        if(recyclerView.getLayoutManager().findViewByPosition(position)==null){
            return;
        }
        // Both views come from the row's layout; the earlier findViewByPosition check ensures the
        // row is bound.
        FrameLayout playerContainer = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
        PrepareView prepareView = (PrepareView) homeListAdapter.getViewByPosition(recyclerView, position, R.id.prepare_view);

        // The row's own prepare view joins the controller so that it reacts to the player's state.
        mController.addControlComponent(prepareView, true);


        // A view can have only one parent, so it is detached from the previous row first. Index 0
        // puts it below the row's other children.
        Utils.removeViewFormParent(mVideoView);
        playerContainer.addView(mVideoView, 0);
        // Registered under the "list" tag; onDestroy checks that tag before removing it.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        Log.e("<<otherStart()","<开始播放>");
        mCurPos = position;
        mLastPos = position;
        mPlayingBean = bean;
    }

    /**
     * Lets a caller restart the last played row. It does so only when the player exists and is not
     * already playing, the device is on Wi-Fi, a last row is known and the list is not empty.
     */
    public void otherStart(){
        Log.e("<<otherStart()","<mCurPos>"+mCurPos+"<mLastPos>"+mLastPos+"<type>"+type);
        if(mVideoView==null||mVideoView.isPlaying()){
            return;
        }

        if(!NetWorkUtil.isWifi(getContext())){
            return;
        }

        if(mLastPos==-1){
            return;
        }
        if(dynamicBeansList==null||dynamicBeansList.size()==0){
            return;
        }

        if(dynamicBeansList.size()>=mLastPos){
            startPlay(mLastPos);
        }

    }

    /**
     * Returns true only when the player was full screen and has now left it; false when there was
     * nothing to undo.
     */
    public boolean stopFullscreen(){
        if(mVideoView==null){
            return false;
        }
        if(mVideoView.isFullScreen()){
            mVideoView.stopFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Pausing the fragment releases the player and clears mCurPos instead of only pausing
     * playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Uses the active network; returns false when the fragment has no activity.
     */
    public  boolean isConnected() {
        if(getActivity()==null){
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    /**
     * Restarts the last played row from the beginning through startPlay; does nothing when no row
     * has been played yet.
     */
    protected void resume() {
        if (mLastPos == -1)
            return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }


    /**
     * Runs only on Wi-Fi and when the auto-play preference is on (default true). It scans the
     * attached rows from top to bottom and starts the first video row whose player container is
     * fully on screen, then stops.
     */
    private void autoPlayVideo() {
        if(!NetWorkUtil.isWifi(getContext())){
            return;
        }
        boolean autoPlay = Hawk.get("is_auto_play", true);
        if(!autoPlay){
            return;
        }

        if (recyclerView == null || dynamicBeansList.size() == 0) {
            return;
        }
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null)
                continue;
            final int position = recyclerView.getChildAdapterPosition(itemView);
            if(dynamicBeansList.get(position).getFileType()!=1){
                continue;
            }

            final FrameLayout playerContainer = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
            //判断控件播放内容可见范围
            Rect rect = new Rect();
            playerContainer.getLocalVisibleRect(rect);
            int videoHeight = playerContainer.getHeight();
            // Fully visible means the local visible rect spans the whole height. Example: a 600 px
            // container clipped by 50 px at the top gives top 50, so the row is skipped.
            if (rect.top == 0 && rect.bottom == videoHeight) {
                //该条目视频内容完全暴露
                startPlay(position);
                return;
            }
        }
    }

    /**
     * Replaces the whole list and finishes the refresh; unlike getMyData it leaves the load-more
     * state and auto-play untouched.
     */
    @Override
    public void getDynamicListResult(List<DynamicBean> dynamicBeans) {
        refreshLayout.finishRefresh();
        dynamicBeansList.clear();
        dynamicBeansList.addAll(dynamicBeans);
        homeListAdapter.setNewData(dynamicBeansList);
        if(dynamicBeansList.size()>0){
            Log.e("<<getDynamicListResult","调用开始自动播放");
        }


    }

    /**
     * Only ends the refresh and load-more animations; the message is not shown.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Lets model requests be tied to this fragment's lifecycle, so their subscriptions end with
     * it.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }




    /**
     * Toggles the like on the server; dataType is 2 for row 0 under type 6 and 0 otherwise. The
     * local row changes only after the server reports success.
     */
    @LoginCheck
    private void praise(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getId());
        params.put("dataType", type==6&&position==0?2:0);
        dynamicModel.dynamicPraise(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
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
     * Flips the row from its current local flag, not from a server value. A like sets flag 1, adds
     * one to the count and puts the stored "head" avatar first; an unlike sets flag 0, subtracts
     * one and removes every entry equal to that avatar. Example: flag 0 with count 4 becomes flag
     * 1 with count 5.
     */
    final void setPraisedStatus(int position) {
        DynamicBean dynamicArticleBean = dynamicBeansList.get(position);
        int greatFlag = dynamicArticleBean.getGreatFlag();
        String headPortrait = (String) Hawk.get("head");
        List<String> greats = dynamicArticleBean.getGreats();
        if (greatFlag == 0) {
            dynamicArticleBean.setGreatFlag(1);
            dynamicArticleBean.setGreatNum(dynamicArticleBean.getGreatNum() + 1);
            if (greats != null) {
                greats.add(0, headPortrait);
            } else {
                greats = new ArrayList<>();
                greats.add(headPortrait);
            }
            dynamicArticleBean.setGreats(greats);
            ToastUtils.s(getContext(), "点赞成功");
        } else {
            dynamicArticleBean.setGreatFlag(0);
            dynamicArticleBean.setGreatNum(dynamicArticleBean.getGreatNum() - 1);
            Iterator<String> iterator = greats.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                //判断条件
                if (next != null) {
                    if (next.equals(headPortrait)) {
                        iterator.remove();
                    }
                }
            }
            dynamicArticleBean.setGreats(greats);
            ToastUtils.s(getContext(), "取消点赞");
        }

        dynamicBeansList.set(position, dynamicArticleBean);
        // An off-screen row has no view, so notifyItemChanged rebinds it later. A visible row is
        // updated directly: the heart image, an avatar strip capped at 3 with each path given the
        // file prefix, and the count.
        ImageView view = (ImageView) homeListAdapter.getViewByPosition(position, R.id.iv_like);
        if (view == null) {
            homeListAdapter.notifyItemChanged(position);
            return;
        }
        view.setImageResource(dynamicArticleBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        JalraNo view1 = (JalraNo) homeListAdapter.getViewByPosition(position, R.id.daview);
        List<String> list = new ArrayList<>();
        for (String str : dynamicArticleBean.getGreats()) {
            list.add(Hawk.get("file_prefix",Api.FILE_URL) + str);
        }
        view1.setMaxCount(3);
        view1.initData(list);
        BGButton tv_count = (BGButton) homeListAdapter.getViewByPosition(position, R.id.tv_count);
        tv_count.setText("" + dynamicArticleBean.getGreatNum());
    }

    /**
     * Sends the row id and the entered reason; only a toast follows, and the list is not changed.
     */
    @LoginCheck
    private void report(int position,String describe) {
        DynamicBean dynamicArticleBean = dynamicBeansList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportObject", dynamicArticleBean.getId());
        params.put("describe", describe);
        dynamicModel.dynamicReport(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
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
     * On success removes every row by the same member, not only the tapped one, then resets the
     * adapter data. The member id is read from the row before the request, so rows shifting in the
     * meantime do not change which member is removed.
     */
    @LoginCheck
    final void shield(int position) {
        DynamicBean dynamicArticleBean = dynamicBeansList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("shieldId", (dynamicArticleBean.getMemberId()));
        dynamicModel.dynamicShield(getAttachActivity(), params,bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                int id = (dynamicArticleBean.getMemberId());
                Iterator<DynamicBean> iterator = dynamicBeansList.iterator();
                while (iterator.hasNext()) {
                    DynamicBean next = iterator.next();
                    //判断条件
                    if (next.getMemberId() == id) {
                        iterator.remove();
                    }
                }
                homeListAdapter.setNewData(dynamicBeansList);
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
     * Removes the row at the captured position on success and animates its removal. If the list
     * becomes empty, a fresh load starts from page 1.
     */
    @LoginCheck
    final void delete(int position){
        HashMap<String, Object> params = new HashMap<>();
        DynamicBean dynamicArticleBean = dynamicBeansList.get(position);
        params.put("dynamicId", dynamicArticleBean.getId());
        dynamicModel.deleteDynamic(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                dynamicBeansList.remove(position);
                homeListAdapter.notifyItemRemoved(position);
                if(dynamicBeansList.size()==0){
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
     * After 500 ms scrolls to the top and starts the refresh animation, which also triggers
     * onRefresh.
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

    /**
     * Only RESULT_OK is handled. Code 1001 brings back a row position and like flag from a detail
     * screen, and code 1000 removes the rows of the member shown at the returned position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 1001:
                    if(data==null){
                        return;
                    }
                    int position = data.getIntExtra("position",-1);
                    if(position>=0){
                        int greatFlag = data.getIntExtra("greatFlag",0);
                        // Nothing changes when the local flag already matches. Otherwise the same
                        // flip as setPraisedStatus is applied, but with the avatar from the stored
                        // LoginBean rather than "head", and without a toast.
                        if (dynamicBeansList.get(position).getGreatFlag() == greatFlag) {
                            return;
                        }
                        DynamicBean dynamicArticleBean = dynamicBeansList.get(position);
                        List<String> greats = dynamicArticleBean.getGreats();
                        String headPortrait = ((LoginBean) (Hawk.get("login_info"))).getHeadPortrait();
                        if (dynamicBeansList.get(position).getGreatFlag() == 1 && greatFlag == 0) {
                            dynamicArticleBean.setGreatFlag(0);
                            dynamicArticleBean.setGreatNum(dynamicArticleBean.getGreatNum() - 1);
                            Iterator<String> iterator = greats.iterator();
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                //判断条件
                                if (next != null) {
                                    if (next.equals(headPortrait)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            dynamicArticleBean.setGreats(greats);
                        } else if (dynamicBeansList.get(position).getGreatFlag() == 0 && greatFlag==1){
                            dynamicArticleBean.setGreatFlag(1);
                            dynamicArticleBean.setGreatNum(dynamicArticleBean.getGreatNum() + 1);
                            if (greats != null) {
                                greats.add(0, headPortrait);
                            } else {
                                greats = new ArrayList<>();
                                greats.add(headPortrait);
                            }
                            dynamicArticleBean.setGreats(greats);
                        }
                        dynamicBeansList.set(position, dynamicArticleBean);
                        // Same refresh as setPraisedStatus: an off-screen row is rebound later; a
                        // visible row has its heart, avatar strip and count set directly.
                        ImageView view = (ImageView) homeListAdapter.getViewByPosition(position, R.id.iv_like);
                        if (view == null) {
                            homeListAdapter.notifyItemChanged(position);
                            return;
                        }
                        view.setImageResource(dynamicArticleBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
                        if (homeListAdapter != null) {
                            JalraNo view1 = (JalraNo) homeListAdapter.getViewByPosition(position, R.id.daview);
                            List<String> list = new ArrayList<>();
                            for (String str : dynamicArticleBean.getGreats()) {
                                list.add(Hawk.get("file_prefix",Api.FILE_URL) + str);
                            }
                            view1.setMaxCount(3);
                            view1.initData(list);
                            BGButton tv_count = (BGButton) homeListAdapter.getViewByPosition(position, R.id.tv_count);
                            tv_count.setText("" + dynamicArticleBean.getGreatNum());
                        }
                    }
                    break;
                case 1000:
                    if (data == null) {
                        return;
                    }
                    int position1 = data.getIntExtra("position", -1);
                    if(position1>=0){
                        // Member ids are compared as strings; for integer ids this equals
                        // comparing the numbers.
                        String memberId = dynamicBeansList.get(position1).getMemberId() + "";
                        Iterator<DynamicBean> iterator = dynamicBeansList.iterator();
                        while (iterator.hasNext()) {
                            DynamicBean next = iterator.next();
                            //判断条件
                            if (memberId.equals(next.getMemberId() + "")) {
                                iterator.remove();
                            }
                        }
                        homeListAdapter.setNewData(dynamicBeansList);
                    }
                    break;
            }
        }

    }

    /**
     * Removes the "list" entry only while it still holds this fragment's player, so a player
     * registered under that tag by another screen is not removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }

    /**
     * Delivered on the main thread. Code 1002 removes the row last opened in MoveDetailActivity,
     * and only once, because clickPosition is reset; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if(event.getCode()==1002){
            if(clickPosition!=-1){
                Log.e("<<home>>>>","<<delete item success>>>");
                dynamicBeansList.remove(clickPosition);
                homeListAdapter.notifyItemRemoved(clickPosition);
                clickPosition = -1;
            }
        }
    }

    /**
     * Only logs the new orientation; the layout and the player are not changed here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation ==Configuration.ORIENTATION_PORTRAIT) {
            Log.e("<<<<home>","<<,竖屏");

        }else if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("<<<<home>","<<,横屏");
        }else {
            Log.e("<<<<home>","<<,其他");
        }
    }

    /**
     * A double tap on the playing video likes it. The row comes from indexOf on the playing bean
     * because its position may have shifted; nothing happens if no video is playing or the bean is
     * no longer listed.
     */
    @Override
    public void onVideoDoubleClick() {
        int position = dynamicBeansList.indexOf(mPlayingBean);
        if (mCurPos != -1 && position >= 0) {
            praise(position);
        }
    }

    /**
     * For the user's own row the share popup opens directly. For other rows an action sheet offers
     * cancel, share, report and shield, and each button reports back to onClick.
     */
    private void showType() {
        promptDialog = null;
        if(Utils.isSelfCheck(dynamicBeansList.get(mPosition).getMemberId())){
            showShareDialog(mPosition);
        }else{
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
     * Dispatches on the button's label text, which must match the labels built in showType; each
     * action uses mPosition.
     */
    @Override
    public void onClick(PromptButton promptButton) {
        if ("取消".equals(promptButton.getText())) {
            promptDialog.dismiss();
        } else if ("屏蔽".equals(promptButton.getText())) {
            shield(mPosition);
        } else if ("举报".equals(promptButton.getText())) {
            showInputDialog(mPosition);
        } else if ("分享".equals(promptButton.getText())) {
            showShareDialog(mPosition);
        }else if ("删除".equals(promptButton.getText())) {
            delete(mPosition);
        }

    }
    /**
     * Returns the host listener called on each pull-to-refresh, or null when none is set.
     */
    public FragmentRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setRefreshListener(FragmentRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Row being shared: set when a share option is picked and read by shareResult to claim share
     * credit.
     */
    private DynamicBean shareBean;
    
    /**
     * Without a threadMode, EventBus calls this on the posting thread. A credit request is made
     * only while shareBean is set, and shareBean is cleared in onComplete or when the share popup
     * is cancelled.
     */
    @Subscribe
    public void shareResult(ShareEvent shareEvent){
        if(shareEvent.isSuccess()&&shareBean!=null){
            dynamicModel.shareIntegral(requireContext(), shareBean.getId(),bindToLifecycle(), new ObserverResponseListener<String>() {

                @Override
                public void onNext(String s) {

                }

                @Override
                public void onComplete() {
                    shareBean =null;
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }



}
