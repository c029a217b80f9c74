/*
 * Shows a paginated feed of posts from the server, either as a single-column list with inline
 * video playback or as a two-column staggered grid, chosen from the type argument and the other
 * factory options. Paging state (pageNum, city, the news category filter) lives in the shared
 * params map, which getData and getMyData change before each request: a refresh restarts at page 1
 * and load-more moves one page on. In list mode a single MyVideoView is moved into whichever row
 * is playing. Taps, scroll-idle auto-play and post-refresh auto-play start it, and it is released
 * when its row detaches or the fragment pauses. Row actions (like, delete, block, report, share,
 * comments) call DynamicModel and then patch dynamicBeansList and the adapter in place, while the
 * comment sheet and comment dialog share fields recording which post and which comment a reply
 * targets. Detail and profile screens report back through onActivityResult to sync likes or drop a
 * blocked author's posts.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.helper.CommentChange;
import com.jalvazo.skateboardboy.helper.CommentObserve;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.net.response.NewsTypeBean;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.FansListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.SchoolActiveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.HomeListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.NewsTypeAdapter;
import com.jalvazo.skateboardboy.ui.adapter.PraisedAdapter;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.presenter.DynamicPresenter;
import com.jalvazo.skateboardboy.util.FragmentRefreshListener;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.NetWorkUtil;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.CommonDialogFragment;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.MyDialogUtil;
import com.jalvazo.skateboardboy.view.MyVideoController;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.jalvazo.skateboardboy.view.MyVodControlView2;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.jalvazo.skateboardboy.view.comment.CommentDataCallback;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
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
 * Implements the presenter's View contract plus the refresh, item-click, video double-click,
 * prompt-button and comment-dialog callbacks, so this one object is the listener passed to each of
 * those components.
 */
public class HomeNormalFragment extends MyFragment<MyActivity, DynamicContract.View, DynamicContract.Presenter> implements DynamicContract.View,
        OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener, MyVideoController.OnVideoDoubleClickListener, PromptButtonListener, CommentDataCallback {

    /**
     * Created only in list mode (mLargeItem true) and null in grid mode, so code that touches it
     * must be on a list-mode path or check for null first.
     */
    HomeListAdapter homeListAdapter;
    /**
     * Created only in grid mode (mLargeItem false); grid rows have no video, comment or
     * child-click handling.
     */
    PraisedAdapter praisedAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Horizontal strip of news categories, made visible only when the isNews argument is true.
     */
    @BindView(R.id.rv_subTab)
    RecyclerView rvSubTab;

    /**
     * Action sheet built fresh by showType on each call; onClick dismisses it on cancel.
     */
    private PromptDialog promptDialog = null;
    /**
     * onClick identifies these buttons by their label text, not by reference, so the labels set in
     * showType are what drive the actions.
     */
    private PromptButton deletebtn, shareBtn, cancleBtn, imgBtn, videoBtn;
    /**
     * Notified after every pull-to-refresh so the host can reload its own data at the same time.
     */
    private FragmentRefreshListener mRefreshListener;

    /**
     * The comment-list sheet; while it is showing, a reload of first-level comments updates the
     * post row instead of opening a second sheet.
     */
    private CommonDialogFragment showComment;
    /**
     * Refresh layout inside the comment sheet, captured from the sheet's load-more callback so
     * getFirstComment can end or finish the sheet's paging.
     */
    private RefreshLayout refreshLayout1;

    /**
     * Post picked in the share popup; kept until shareResult has requested share points or the
     * user cancels the popup.
     */
    private DynamicBean shareBean;
    private NewsTypeAdapter mNewsTypeAdapter;

    @Override
    protected DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter(getAttachActivity());
    }

    @Override
    protected DynamicContract.View createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    /**
     * Issues the feed, category, like, comment, delete, block, report and share-points requests;
     * it is created in initData, so none of those can run before initData.
     */
    DynamicModel dynamicModel;

    /**
     * Row opened through onItemClick; deleteOneItemAndRefresh removes that row and then puts this
     * back to -1.
     */
    private int clickPosition = -1;
    /**
     * Backing list handed to whichever adapter is active; every handler position indexes into it,
     * so it must stay the same object the adapter holds and stay in step with it.
     */
    List<DynamicBean> dynamicBeansList = new ArrayList<>();

    private boolean mIsNews;
    /**
     * True selects the linear list with video and comments, false the two-column grid.
     */
    private boolean mLargeItem;
    private String mWordKey;
    /**
     * Row whose container currently holds the shared video view, or -1 when nothing is playing.
     */
    protected int mCurPos = -1;
    /**
     * The post now playing, kept so a double tap can find its current row with indexOf even after
     * rows have shifted.
     */
    private DynamicBean mPlayingBean;
    /**
     * Last row that played; resume and otherStart restart from here. It is initialised from
     * mCurPos, so it starts at -1 until something plays.
     */
    protected int mLastPos = mCurPos;
    protected MyVideoView mVideoView;
    protected MyVideoController mController;
    protected TitleView mTitleView;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    /**
     * Next feed page to request, 1-based.
     */
    int pageNum = 1;
    /**
     * Sent with every feed request and also used to judge from a page's size whether more pages
     * exist.
     */
    int pageSize = 10;
    /**
     * Filled once from a location fix for type 3 and then sent with every later feed request.
     */
    String city = "";
    /**
     * Feed query reused across requests; keys such as pageNum, city and newsletter persist until
     * overwritten or removed.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Feed type read from the arguments; sent as dataType and used to choose the layout, the login
     * gate and some request values.
     */
    int type;

    /**
     * Each factory writes its values into the arguments bundle, which initView and initData read
     * back; this one passes only the type.
     */
    public static HomeNormalFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HomeNormalFragment fragment = new HomeNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty wordKey forces the list layout and is sent as a feed filter.
     */
    public static HomeNormalFragment newInstance(int type, String wordKey) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("wordKey", wordKey);
        HomeNormalFragment fragment = new HomeNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * dataId is read back with a default of -1 and sent only when it is above zero.
     */
    public static HomeNormalFragment newInstance(int type, int dataId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("dataId", dataId);
        HomeNormalFragment fragment = new HomeNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isNews shows the category strip and makes initData add dynamicType 1 to the query.
     */
    public static HomeNormalFragment newInstance(int type, boolean isNews) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isNews", isNews);
        HomeNormalFragment fragment = new HomeNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // getArguments is assumed non-null, which holds when the fragment comes from one of the
        // newInstance factories.
        type = getArguments().getInt("type");
        mIsNews = getArguments().getBoolean("isNews", false);
        mWordKey = getArguments().getString("wordKey");
        // The player is built in both modes, since onPause and onResume call into mVideoView
        // without checking the layout.
        initVideoView();
        if (mIsNews) {
            initNewsTab();
        }
        // A fresh list is assigned before either adapter is built, so the adapter and this field
        // share one list object.
        dynamicBeansList = new ArrayList<>();
        // Example: type 0, 1, 5 or 51, the news variant, or any non-empty search word gives the
        // list; type 3 with no search word and isNews false gives the grid.
        mLargeItem = (type == 0 || type == 1 || type == 51 || type == 5 || mIsNews || !TextUtils.isEmpty(mWordKey));
        if (mLargeItem) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
            homeListAdapter = new HomeListAdapter(getAttachActivity(), dynamicBeansList);
            // Binding lets getViewByPosition find child views of visible rows later, as
            // setPraisedStatus and startPlay need.
            homeListAdapter.bindToRecyclerView(recyclerView);
            homeListAdapter.setHeaderAndEmpty(true);
            homeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
            recyclerView.setAdapter(homeListAdapter);
            homeListAdapter.setOnItemClickListener(this);
            homeListAdapter.setOnItemChildClickListener(this);
            // The comment adapter is built only here, so commentListAdapter stays null in grid
            // mode.
            initComment();
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    // Rows without a player container are ignored.
                    FrameLayout playerContainer = view.findViewById(R.id.fl_container);
                    if (playerContainer == null) {
                        return;
                    }
                    View v = playerContainer.getChildAt(0);
                    // Releasing only when the detaching row holds the shared player stops a video
                    // once it scrolls off screen, while full-screen playback is left running.
                    if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止时播放视频
                        autoPlayVideo();
                    }
                }
            });
        } else {
            // Grid mode: two vertical columns with a top-aligned empty view.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            praisedAdapter = new PraisedAdapter(getAttachActivity(), dynamicBeansList);
            praisedAdapter.bindToRecyclerView(recyclerView);
            praisedAdapter.setHeaderAndEmpty(true);
            praisedAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
            recyclerView.setAdapter(praisedAdapter);
            // Grid rows respond only to whole-item taps; child clicks are not wired here.
            praisedAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Tapping a category toggles it. Tapping the selected one clears the filter, and tapping
     * another makes it the only selected entry and sets newsletter to its id. Either way the feed
     * reloads from page 1.
     */
    private void initNewsTab() {
        rvSubTab.setVisibility(View.VISIBLE);
        rvSubTab.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        mNewsTypeAdapter = new NewsTypeAdapter();
        rvSubTab.setAdapter(mNewsTypeAdapter);
        mNewsTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsTypeBean bean = mNewsTypeAdapter.getData().get(position);
            if (bean.getSelected()) {
                bean.setSelected(false);
                // Without the key the feed request carries no category filter.
                params.remove("newsletter");
            } else {
                for (NewsTypeBean typeBean : mNewsTypeAdapter.getData()) {
                    typeBean.setSelected(false);
                }
                bean.setSelected(true);
                params.put("newsletter", bean.getId());
            }
            mNewsTypeAdapter.notifyDataSetChanged();
            getData(true);
        });
    }


    @Override
    protected void initData() {
        dynamicModel = new DynamicModel<>();
        // pageSize and dataType stay fixed for the fragment's life; only pageNum, city, newsletter
        // and the initial filters are changed afterwards.
        params.put("pageSize", pageSize);
        params.put("dataType", type);
        if (!TextUtils.isEmpty(mWordKey)) {
            params.put("wordKey", mWordKey);
        }
        // With the -1 default and the check below, a missing dataId or a zero value is never sent.
        int dataId = getArguments().getInt("dataId", -1);
        if (dataId > 0) {
            params.put("dataId", dataId);
        }
        if (mLargeItem) {
            homeListAdapter.setType(type);
        }

        if (mIsNews) {
            params.put("dynamicType", 1);
            // The category list and the first feed page load in parallel; the strip fills whenever
            // its own response arrives.
            getNewsSubTab();
        }
        getData(true);
    }

    private void getNewsSubTab() {
        // Errors are ignored, so a failed category load leaves the strip as it was.
        dynamicModel.getNewsType(getAttachActivity(), new HashMap<>(), bindLifecycle(), new ObserverResponseListener<List<NewsTypeBean>>() {
            @Override
            public void onNext(List<NewsTypeBean> list) {
                mNewsTypeAdapter.setNewData(list);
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
     * Entry point for every feed load. For type 3 the first request waits for a location fix to
     * learn the city, and later calls reuse the cached city without another lookup.
     */
    final void getData(boolean isRefresh) {
        // A refresh restarts at page 1 and turns load-more back on; getMyData may turn it off
        // again depending on the page size returned.
        if (isRefresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        if (type == 3 && TextUtils.isEmpty(city)) {
            showDialog();
            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation location) {
                    hideDialog();
                    // Once city is set, the type 3 check above is skipped on every later call.
                    city = location.getCity();
                    getMyData(isRefresh);
                }

                @Override
                public void failed(String errInfo) {
                    // On a failed fix no feed request is made, so the list keeps its previous
                    // contents.
                    hideDialog();
                    Log.e("GDLocationUtil", errInfo);
                }
            });
        } else {
            getMyData(isRefresh);
        }
    }

    /**
     * Writes the current page (and city, once known) into params, then requests that page.
     */
    private void getMyData(boolean isRefresh) {
        params.put("pageNum", pageNum);
        // An empty city is never sent, so types other than 3 request without one.
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        dynamicModel.getDynamicList(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> list) {
                // A null list changes nothing here.
                if (list != null) {
                    if (isRefresh) {
                        // Old rows are dropped only once the new first page has arrived, so a
                        // failed refresh keeps the previous content on screen.
                        dynamicBeansList.clear();
                    }
                    dynamicBeansList.addAll(list);
                    if (mLargeItem) {
                        // setNewData receives the same list object, which keeps the adapter and
                        // dynamicBeansList as one list.
                        homeListAdapter.setNewData(dynamicBeansList);
                    } else {
                        praisedAdapter.setNewData(dynamicBeansList);
                    }
                    // More pages are assumed only when the page came back full. Example with
                    // pageSize 10: 10 rows keeps load-more on, while 7 or 0 rows turns it off.
                    refreshLayout.setEnableLoadMore(list.size() != 0 && list.size() % pageSize == 0);
                    if (isRefresh) {
                        // 刷新后按设置自动播放第一条
                        boolean isAuto = Hawk.get("is_auto_play", true);
                        if (!isAuto) return;
                        // The 500 ms delay gives the list time to lay out row 0, since startPlay
                        // returns early when that row's view is not yet attached.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("<<<", "调用开始自动播放");
                                startPlay(0);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // onLoadMore raised pageNum before this request, so a failed page is rolled back.
                // Example: loading page 3 fails, pageNum goes back to 2, and the next load-more
                // asks for 3 again.
                if (!isRefresh) {
                    pageNum--;
                }
                ToastUtils.s(getAttachActivity(), msg);
                if (refreshLayout != null) {
                    // Zero delay closes both indicators at once, whichever one was running.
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
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        params.remove("newsletter");
        getData(true);
        if (mIsNews) {
            getNewsSubTab();
        }
        if (refreshlayout != null) {
            // The 2000 ms close keeps the spinner from staying up if the request never reports
            // back; getMyData may close it sooner.
            refreshlayout.finishRefresh(2000);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Raised before the request; getMyData's onError rolls it back on failure.
        pageNum++;
        getData(false);
        if (refreshlayout != null) {
            refreshlayout.finishLoadMore(2000);
        }
    }

    @Override
    public void getDynamicListResult(List<DynamicBean> dynamicBeanList) {
        refreshLayout.finishRefresh();
        dynamicBeansList.clear();
        dynamicBeansList.addAll(dynamicBeanList);
        if (mLargeItem) {
            homeListAdapter.setNewData(dynamicBeansList);
        } else {
            praisedAdapter.setNewData(dynamicBeansList);
        }
        if (dynamicBeansList.size() > 0) {
            Log.e("<<getDynamicListResult", "调用开始自动播放");
        }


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
        // Hands the base fragment's lifecycle transformer to requests made through the presenter
        // contract.
        return bindToLifecycle();
    }

    @LoginCheck
    final void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBeansList.get(position).getId());
        dynamicModel.deleteDynamic(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String o) {
                dynamicBeansList.remove(position);
                if (mLargeItem) {
                    // notifyItemRemoved updates just this row instead of rebinding the whole list.
                    homeListAdapter.notifyItemRemoved(position);
                } else {
                    praisedAdapter.notifyItemRemoved(position);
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

    @LoginCheck
    private void chooseOperate(View view, int position) {
        new XPopup.Builder(getAttachActivity())
                .atView(view)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .asCustom(new AttachPopup(getAttachActivity(), which -> {
                    switch (which) {
                        case 1:
                            showInputDialog(position);
                            break;
                        case 2:
                            shield(position);
                            break;
                        case 0:
                            delete(position);
                            break;
                        case 3:
                            showShareDialog(position);
                            break;
                    }
                }, Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId()))).show();
    }

    @LoginCheck
    private void praise(int position) {
        DynamicBean dynamicBean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBean.getId());
        // dataType is 2 only for the first row of a type 6 feed and 0 for every other row or type.
        map.put("dataType", type == 6 && position == 0 ? 2 : 0);

        dynamicModel.dynamicPraise(getAttachActivity(), map, bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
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
     * 切换本地点赞状态并刷新对应列表项
     *
     * @param position
     */
    final void setPraisedStatus(int position) {
        // Flips greatFlag, moves the count by one and adds or removes the user's head image in the
        // likers list, then redraws only the affected views when the row is on screen. It reads
        // homeListAdapter, so it belongs to list mode.
        DynamicBean dynamicBean = dynamicBeansList.get(position);
        int greatFlag = dynamicBean.getGreatFlag();
        // The head image stored under "head" is both the value inserted on like and the value
        // matched on unlike.
        String headPortrait = Hawk.get("head");
        List<String> greats = dynamicBean.getGreats();
        if (greatFlag == 0) {
            dynamicBean.setGreatFlag(1);
            dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
            if (greats != null) {
                // A new like goes to the front, so the current user shows first among the liker
                // avatars.
                greats.add(0, headPortrait);
            } else {
                greats = new ArrayList<>();
                greats.add(headPortrait);
            }
            dynamicBean.setGreats(greats);
            ToastUtils.s(getContext(), "点赞成功");
        } else {
            dynamicBean.setGreatFlag(0);
            dynamicBean.setGreatNum(dynamicBean.getGreatNum() - 1);
            // Every entry equal to the user's head image is removed, duplicates included. Example:
            // [a, me, b, me] becomes [a, b].
            Iterator iterator = greats.iterator();
            while (iterator.hasNext()) {
                String element = (String) iterator.next();
                if (element != null && element.equals(headPortrait)) {
                    iterator.remove();
                }
            }
            dynamicBean.setGreats(greats);
            ToastUtils.s(getContext(), "取消点赞");
        }
        dynamicBeansList.set(position, dynamicBean);
        // getViewByPosition returns null for rows not on screen; a normal rebind then draws the
        // row from the updated bean.
        ImageView likeView = (ImageView) homeListAdapter.getViewByPosition(position, R.id.iv_like);
        if (likeView == null) {
            homeListAdapter.notifyItemChanged(position);
            return;
        }
        likeView.setImageResource(dynamicBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        JalraNo jalraNo = (JalraNo) homeListAdapter.getViewByPosition(position, R.id.daview);
        List<String> headList = new ArrayList<>();
        for (String headPortrait1 : dynamicBean.getGreats()) {
            // Each stored path is prefixed with the file prefix kept in Hawk, falling back to
            // Api.FILE_URL when none is stored.
            headList.add(Hawk.get("file_prefix", Api.FILE_URL) + headPortrait1);
        }
        // At most three liker avatars are drawn.
        jalraNo.setMaxCount(3);
        jalraNo.initData(headList);
        ((BGButton) homeListAdapter.getViewByPosition(position, R.id.tv_count)).setText(dynamicBean.getGreatNum() + "");
    }

    @LoginCheck
    private void report(int position, String describe) {
        DynamicBean target = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportObject", target.getId());
        map.put("describe", describe);
        dynamicModel.dynamicReport(getAttachActivity(), map, bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                ToastUtils.s(getAttachActivity(), "提交成功");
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

    @LoginCheck
    final void shield(int position) {
        DynamicBean target = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", target.getMemberId());
        dynamicModel.dynamicShield(getAttachActivity(), map, bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {

                Iterator iterator = dynamicBeansList.iterator();
                while (iterator.hasNext()) {
                    DynamicBean dynamicBean = (DynamicBean) iterator.next();

                    if ((target.getMemberId() + "").equals(dynamicBean.getMemberId() + "")) {
                        iterator.remove();
                    }
                }
                if (mLargeItem) {
                    // setNewData redraws the whole list because several non-adjacent rows may have
                    // gone.
                    homeListAdapter.setNewData(dynamicBeansList);
                } else {
                    praisedAdapter.setNewData(dynamicBeansList);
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

    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if ((type == 6 || type == 7) && TextUtils.isEmpty((String) Hawk.get("token"))) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        } else {

            Bundle bundle = new Bundle();
            DynamicBean bean = dynamicBeansList.get(position);

            bundle.putInt("position", position);
            bundle.putInt("dynamicId", bean.getId());
            // dataType and dynamicType are always 0 when opened from this list.
            bundle.putInt("dataType", 0);
            bundle.putInt("dynamicType", 0);

            if (bean.getContentType() != null && bean.getContentType() == 1) {
                String url = "/app/html/textDynamic.html?id=";
                // The page address is the API base URL, a fixed page path and the post id.
                bundle.putString("url", Api.baseUrl + url + bean.getId());
                startActivityForResult(TextDetailActivity.class, 1001, bundle);
            } else {
                bundle.putInt("type", type);
                if (!TextUtils.isEmpty(city)) bundle.putString("city", city);
                // clickPosition is set only on this branch, so deleteOneItemAndRefresh can only
                // remove a row opened from here.
                clickPosition = position;
                // A localPoint of 11 opens the school activity screen directly, without waiting
                // for a result.
                if (bean.getLocalPoint() == 11) {
                    SchoolActiveDetailActivity.start(requireContext(), bean.getId());
                } else {
                    startActivityForResult(MoveDetailActivity.class, 1001, bundle);
                }
            }
        }
    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.fl_container:
                // Tapping the player area starts that row's video, replacing any video already
                // playing.
                startPlay(position);
                break;
            case R.id.iv_like:
                praise(position);
                break;
            case R.id.rl_head:
                // Tapping your own avatar does nothing.
                if (Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", dynamicBeansList.get(position).getMemberId());
                bundle.putInt("position", position);
                // Request code 1000 lets the profile screen return a position whose author's posts
                // onActivityResult then removes.
                startActivityForResult(OthersInfoActivity.class, 1000, bundle);
                break;
            case R.id.iv_operate:
                // Stored because the prompt-button callback in onClick carries no position;
                // showType and onClick both read it.
                mPosition = position;
                showType();
                break;
            case R.id.daview:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("dynamicId", dynamicBeansList.get(position).getId());
                // Same first-row rule for type 6 as in praise, here giving object type 4 for that
                // row and 1 otherwise.
                int objectType = (type == 6 && position == 0) ? 4 : 1;
                bundle2.putInt("objectType", objectType);
                startActivity(ClockListActivity.class, bundle2);
                break;
            case R.id.iv_comment:
            case R.id.comment_count:
                // Records the post and row that getFirstComment, addFirstComment and
                // addSecondComment read, and opens the comment sheet.
                commentDetail = dynamicBeansList.get(position);
                commentPosition = position;
                // True makes the response in getFirstComment open the sheet when none is showing.
                showCommentList = true;
                getFirstComment(false);
                break;
            case R.id.iv_share:
                showShareDialog(position);
                break;
        }
    }


    /**
     * Post whose comments are loaded and posted to; must be set before getFirstComment,
     * addFirstComment or addSecondComment run.
     */
    DynamicBean commentDetail;
    CommentListAdapter commentListAdapter;
    /**
     * Current page of first-level comments, requested 50 at a time.
     */
    private int commentPage = 1;
    /**
     * Row in dynamicBeansList that the open sheet belongs to; its comment preview and count are
     * updated after a new comment.
     */
    private int commentPosition = 0;
    private boolean showCommentList = true;
    /**
     * Each opened sheet registers a CommentChange here, so setNumber can update that sheet's title
     * count.
     */
    CommentObserve commentObserve;

    /**
     * Builds the comment adapter over firstCommentList, so clearing and refilling that list is
     * what the sheet shows. Its three item callbacks only log, and child clicks handle avatar,
     * expand and reply.
     */
    private void initComment() {
        commentObserve = new CommentObserve();
        commentListAdapter = new CommentListAdapter(firstCommentList, new CommentListAdapter.OnItemCommentClick() {
            @Override
            public void onSecondHeaderClick(int position, int lastPosition) {
                Log.e("<<<<", "onSecondHeaderClick");
            }

            @Override
            public void onSecondCommentClick(int position, int lastPosition) {
                Log.e("<<<<", "onSecondCommentClick");
            }

            @Override
            public void onFirstCommentClick(int position) {
                Log.e("<<<<", "onFirstCommentClick");
            }
        });
        commentListAdapter.setHasHead(false);
        commentListAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
            Log.e("position", position1 + "");

            switch (view.getId()) {
                case R.id.rl_head:
                    // Tapping your own comment's avatar is ignored; self_id defaults to -1 when it
                    // has never been stored.
                    if (firstCommentList.get(position1).getMemberId() == Hawk.get("self_id", -1))
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putInt("memberId", firstCommentList.get(position1).getMemberId());
                    startActivity(OthersInfoActivity.class, bundle);
                    break;
                case R.id.ll_show_second_comment:
                    getSecondComment(position1);
                    break;
                case R.id.ll_to_comment:
                    // Replying stores the target comment in currentCommentBean, which makes the
                    // next send go to addSecondComment, and sets the hint to reply-at that
                    // comment's nickname.
                    parentPosition = position1;
                    showSecond = true;
                    currentCommentBean = firstCommentList.get(position1);
                    hintStr = "回复@" + currentCommentBean.getNickName();
                    // This path creates the dialog once and reuses it; the sheet's own buttons
                    // create a fresh one each time.
                    if (commentDialogFragment == null) {
                        commentDialogFragment = new CommentDialog(this);
                    }
                    commentDialogFragment.show(getFragmentManager(), "commentDialog");
                    break;
            }

        });
    }

    boolean showSecond = true;
    /**
     * Backing list of the comment adapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<CommentBean> firstCommentList = new ArrayList<CommentBean>();

    /**
     * 获取一级评论
     */
    final void getFirstComment(boolean isLoadMore) {
        if (isLoadMore) {
            commentPage++;
        } else {
            commentPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", commentDetail.getId());
        map.put("pageNum", commentPage);
        map.put("pageSize", 50);
        // When dataType is 2 only the first row keeps it; any later row sends 0.
        if (dataType == 2 && commentPosition > 0) {
            map.put("dataType", 0);
        } else {
            map.put("dataType", dataType);
        }

        dynamicModel.getFirstCommentList(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> commentBeanList) {
                if (commentBeanList != null) {
                    if (isLoadMore) {
                        firstCommentList.addAll(commentBeanList);
                        commentListAdapter.notifyDataSetChanged();
                        // An empty page ends the sheet's paging, while a non-empty page just
                        // finishes the current load.
                        if (refreshLayout1 != null && commentBeanList.size() > 0) {
                            refreshLayout1.finishLoadMore();
                        } else if (refreshLayout1 != null) {
                            refreshLayout1.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // clear and addAll keep the same list object the adapter already holds.
                        firstCommentList.clear();
                        firstCommentList.addAll(commentBeanList);
                        commentListAdapter.setNewData(firstCommentList);
                        if (showCommentList) {
                            // A new sheet opens only when none is showing; otherwise this reload
                            // follows a newly posted comment.
                            if (showComment == null || !showComment.isShowing()) {
                                CommentChange commentChange = new CommentChange();
                                commentObserve.addObserver(commentChange);
                                // The sheet's title shows the post's comment count, and the click
                                // handler, load-more callback and change observer are handed to
                                // it.
                                showComment = MyDialogUtil.showComment(getFragmentManager(), "共" + commentDetail.getCommentNum() + "条评论", commentListAdapter, v -> {
                                            switch (v.getId()) {
                                                case R.id.iv_notice_sendMsg:
                                                    Log.e("<<<<<", "发送消息");
                                                    break;
                                                case R.id.iv_notice:
                                                    // Clearing currentCommentBean makes the next send a
                                                    // first-level comment on the post.
                                                    currentCommentBean = null;
                                                    hintStr = "说点什么";
                                                    commentDialogFragment = new CommentDialog(HomeNormalFragment.this);
                                                    commentDialogFragment.show(getFragmentManager(), "CommentDialogFragment");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("type", "notice");
                                                    // Opens the comment dialog and, at the same moment,
                                                    // the fans list with type notice under request code
                                                    // 1001.
                                                    startActivityForResult(FansListActivity.class, 1001, bundle);
                                                    break;
                                                case R.id.et_content:
                                                    currentCommentBean = null;
                                                    hintStr = "说点什么";
                                                    commentDialogFragment = new CommentDialog(HomeNormalFragment.this);
                                                    commentDialogFragment.show(getFragmentManager(), "CommentDialogFragment");

                                                    break;
                                                case R.id.dialog_comment_close:
                                                    // dismissAllowingStateLoss avoids a crash if the
                                                    // state has already been saved.
                                                    showComment.dismissAllowingStateLoss();
                                                    break;
                                            }
                                        }, layout -> {
                                            // Keeps the sheet's refresh layout so the next page's
                                            // response can end its load-more.
                                            refreshLayout1 = layout;
                                            getFirstComment(true);
                                        }, commentChange
                                );
                            } else {
                                // After a new comment the row takes the refreshed first page as
                                // its preview and its count goes up by one, for example 12 becomes
                                // 13; the sheet title follows through commentObserve.
                                dynamicBeansList.get(commentPosition).setCommentVos(commentBeanList);
                                int count = dynamicBeansList.get(commentPosition).getCommentNum() + 1;
                                dynamicBeansList.get(commentPosition).setCommentNum(count);
                                commentObserve.setNumber("共" + count + "条评论");
                                homeListAdapter.notifyItemChanged(commentPosition);
                            }
                        } else {
                            // Same row update when the sheet was not meant to open.
                            dynamicBeansList.get(commentPosition).setCommentVos(commentBeanList);
                            int count = dynamicBeansList.get(commentPosition).getCommentNum() + 1;
                            dynamicBeansList.get(commentPosition).setCommentNum(count);
                            commentObserve.setNumber("共" + count + "条评论");
                            homeListAdapter.notifyItemChanged(commentPosition);
                        }

                    }
                } else {
                    // A null page ends the sheet's paging.
                    if (refreshLayout1 != null) {
                        refreshLayout1.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the page advance so the next scroll asks for the same page again.
                if (isLoadMore) {
                    commentPage--;
                }
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {
                // Also closes the feed's own refresh indicators after one second.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    /**
     * 获取二级评论
     */
    private void getSecondComment(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", firstCommentList.get(position).getCommentId());
        map.put("pageNum", commentListAdapter.getData().get(position).getPageNum());
        map.put("pageSize", 100);
        dynamicModel.getSecondCommentList(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> commentBeans) {
                if (commentBeans != null) {
                    // Adapter data is the same list as firstCommentList, so this updates the
                    // stored comment too.
                    commentListAdapter.getData().get(position).setShow(true);
                    commentListAdapter.getData().get(position).setChildComments(commentBeans);
                    commentListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    /**
     * 展示分享dialog
     *
     * @param position
     */

    private void showShareDialog(int position) {
        // The post is captured only when an option is chosen. Options 0 and 1 share the post's
        // title, text, link and cover, passing 0 or 1 as the target argument, and -1 (cancel)
        // clears shareBean so shareResult sends nothing.
        new XPopup.Builder(getAttachActivity()).isDestroyOnDismiss(true).
                autoDismiss(true).popupPosition(PopupPosition.Bottom).hasStatusBarShadow(true).asCustom(new SharePopView(getAttachActivity(), shareType -> {
            shareBean = dynamicBeansList.get(position);
            switch (shareType) {
                case 0:
                    WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(), shareBean.getCoverImg());
                    break;
                case 1:
                    WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(), shareBean.getCoverImg());
                    break;
                case -1://取消
                    shareBean = null;
                    Log.e("<<>>", "点击取消");
                    break;
            }
        })).show();
    }

    /**
     * Collects a report reason. Empty input shows a toast and keeps the dialog open; otherwise the
     * dialog closes and report is called for the same position.
     */
    final void showInputDialog(int position) {
        final InputDialog inputDialog = new InputDialog(getAttachActivity());
        inputDialog.show();
        inputDialog.setYesOnclickListener(s -> {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.s(getAttachActivity(), "举报原因不能为空");
                return;
            }
            inputDialog.dismiss();
            report(position, s);
        });
        inputDialog.setNoOnclickListener(() -> inputDialog.dismiss());
    }

    /**
     * Builds the single player and its controller with error, completion, title, custom control
     * and gesture components; startPlay later moves this one player between rows.
     */
    protected void initVideoView() {
        mVideoView = new MyVideoView(getActivity());
        mVideoView.setPlayerBackgroundColor(Color.WHITE);
        //监听播放状态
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
        mController.setOnVideoDoubleClickListener(this);
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new MyVodControlView2(getActivity()));
        mController.addControlComponent(new GestureView(getActivity()));
        // Automatic orientation switching by the controller is turned off.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * 释放播放器
     */
    private void releaseVideoView() {
        // Stops playback, leaves full screen and restores portrait if another orientation was
        // requested; mCurPos is cleared while mLastPos is kept for resume.
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // getActivity must be non-null here, so this runs only while attached.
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
        // The guards run in order: empty list, out-of-range position, no network, grid mode, and
        // non-video posts (fileType other than 1). Each returns without touching the current
        // video.
        if (dynamicBeansList.size() == 0) return;
        if (dynamicBeansList.size() <= position) return;
        if (!isConnected()) return;
        if (homeListAdapter == null) return;
        DynamicBean bean = dynamicBeansList.get(position);
        int fileType = bean.getFileType();
        if (fileType != 1) {
            return;
        }
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // The URL is the stored file prefix plus the first file's video path, so a video post must
        // carry at least one file.
        mVideoView.setUrl(Hawk.get("file_prefix", Api.FILE_URL) + bean.getFiles().get(0).getVideoUrl());
        mTitleView.setTitle(bean.getTitle());
        // If the row is not laid out, the method returns after setting the URL and title but
        // before attaching, so nothing plays.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        FrameLayout mPlayerContainer = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
        PrepareView mPrepareView = (PrepareView) homeListAdapter.getViewByPosition(recyclerView, position, R.id.prepare_view);
        // The row's prepare view joins the controller so it reflects the player's state inside
        // that row.
        mController.addControlComponent(mPrepareView, true);
        // The player is detached from any previous row first, since a view can have only one
        // parent.
        Utils.removeViewFormParent(mVideoView);
        // Index 0 puts the player underneath the row's other children in the container.
        mPlayerContainer.addView(mVideoView, 0);
        // Registers the player under the "list" tag; onDestroyView removes that tag when it still
        // points at this player.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        Log.e("<<otherStart()", "<开始播放>");
        mCurPos = position;
        mLastPos = mCurPos;
        mPlayingBean = bean;
    }

    public void otherStart() {
        // Restarts the last video only when nothing is playing, the device is on Wi-Fi and some
        // row has played before.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            if (!NetWorkUtil.isWifi(getContext())) {
                return;
            }
            if (mLastPos == -1) {
                return;
            }
            if (dynamicBeansList == null || dynamicBeansList.size() == 0) return;
            if (dynamicBeansList.size() >= mLastPos) {
                startPlay(mLastPos);
            }
        }
    }

    /**
     * 全屏时退出全屏
     *
     * @return true:消耗了返回键事件
     */
    public boolean stopFullscreen() {
        if (mVideoView == null)
            return false;
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing the fragment releases the player and clears mCurPos, while mLastPos still
        // records the row.
        pause();
    }

    /**
     * 判断网络连接是否已开
     */
    public boolean isConnected() {
        // Without an attached activity there is no system service to ask, so it reports no
        // connection.
        if (getActivity() == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calls the player's own resume, not the resume() method below that restarts from
        // mLastPos.
        mVideoView.resume();
    }

    protected void resume() {
        // Restarts the last row's video; does nothing when no row has played yet.
        if (mLastPos == -1)
            return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tag is removed only if it still maps to this fragment's player, so another
        // fragment's player under "list" is kept.
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    /**
     * 当RecyclerView滚动停止时遍历其所有的子View，判断哪个View是满足显示视频的条件
     */
    private void autoPlayVideo() {
        // Needs Wi-Fi and the auto-play setting; it plays the first attached child, in layout
        // order, that is a video post whose player container is fully visible.
        if (!NetWorkUtil.isWifi(getContext())) return;
        boolean isAuto = Hawk.get("is_auto_play", true);
        if (!isAuto) return;
        if (recyclerView == null || dynamicBeansList.size() == 0) {
            return;
        }
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view == null) continue;
            int adapterPosition = recyclerView.getChildAdapterPosition(view);
            DynamicBean bean = dynamicBeansList.get(adapterPosition);
            if (bean.getFileType() != 1) {
                continue;
            }
            FrameLayout playerContainer = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, adapterPosition, R.id.fl_container);
            Rect rect = new Rect();
            //当item的长和播放布局的长一样时，才算完全显示
            playerContainer.getLocalVisibleRect(rect);
            int videoheight = playerContainer.getHeight();
            // Example: a 600 px container fully in view gives rect top 0 and bottom 600, so it
            // plays; with 100 px cut off at the top, top is 100 and the row is skipped.
            if (rect.top == 0 && rect.bottom == videoheight) {
                startPlay(adapterPosition);
                // Returning after the first match starts only one video.
                return;
            }

        }
    }

    public void refresh() {
        // After 500 ms scrolls to the top and starts the refresh animation, which triggers
        // onRefresh and reloads page 1.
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
        // Only successful results are handled; cancelled screens change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1000 (profile screen): every loaded post by the returned row's author
            // is removed.
            case 1000:
                if (data != null) {
                    int position1 = data.getIntExtra("position", -1);
                    if (position1 >= 0) {
                        String members = "" + dynamicBeansList.get(position1).getMemberId();
                        Iterator iterator = dynamicBeansList.iterator();
                        while (iterator.hasNext()) {
                            DynamicBean dynamicBean = (DynamicBean) iterator.next();
                            if (members.equals("" + dynamicBean.getMemberId())) {
                                iterator.remove();
                            }
                        }
                        if (mLargeItem) {
                            homeListAdapter.setNewData(dynamicBeansList);
                        } else {
                            praisedAdapter.setNewData(dynamicBeansList);
                        }
                    }

                }
                break;
            // Request code 1001 (detail screen): the row takes the returned like flag, and nothing
            // happens when it already matches.
            case 1001:
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        int greatFlag = data.getIntExtra("greatFlag", 0);
                        if (dynamicBeansList.get(position).getGreatFlag() == greatFlag) return;
                        DynamicBean dynamicBean = dynamicBeansList.get(position);

                        List<String> greats = dynamicBean.getGreats();
                        // This head image comes from the stored login info, while setPraisedStatus
                        // uses the "head" entry, so both must hold the same value for an unlike to
                        // remove the right avatar.
                        String headPortrait = ((LoginBean) Hawk.get("login_info")).getHeadPortrait();

                        if (dynamicBeansList.get(position).getGreatFlag() == 1 && greatFlag == 0) {
                            dynamicBean.setGreatFlag(0);
                            dynamicBean.setGreatNum(dynamicBean.getGreatNum() - 1);
                            Iterator iterator = greats.iterator();
                            while (iterator.hasNext()) {
                                String element = (String) iterator.next();
                                if (element != null && element.equals(headPortrait)) {
                                    iterator.remove();
                                }
                            }
                            dynamicBean.setGreats(greats);
                        } else if (dynamicBeansList.get(position).getGreatFlag() == 0 && greatFlag == 1) {
                            dynamicBean.setGreatFlag(1);
                            dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
                            if (greats != null) {
                                greats.add(0, headPortrait);
                            } else {
                                greats = new ArrayList<>();
                                greats.add(headPortrait);
                            }
                            dynamicBean.setGreats(greats);
                        }
                        dynamicBeansList.set(position, dynamicBean);
                        ((ImageView) ((homeListAdapter != null) ? homeListAdapter.getViewByPosition(position, R.id.iv_like) : praisedAdapter.getViewByPosition(position, R.id.tv_count_heart))).setImageResource(dynamicBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
                        // Liker avatars and the count are redrawn only in list mode.
                        if (homeListAdapter != null) {
                            JalraNo jalraNo = (JalraNo) homeListAdapter.getViewByPosition(position, R.id.daview);
                            List<String> headList = new ArrayList<>();
                            for (String headPortrait1 : dynamicBean.getGreats()) {
                                headList.add(Hawk.get("file_prefix", Api.FILE_URL) + headPortrait1);
                            }
                            jalraNo.setMaxCount(3);
                            jalraNo.initData(headList);

                            ((BGButton) homeListAdapter.getViewByPosition(position, R.id.tv_count)).setText(dynamicBean.getGreatNum() + "");
                        }
                    }
                }
                break;
        }
    }

    public void deleteOneItemAndRefresh() {
        // Removes the row last opened through onItemClick if it is still in range, then resets
        // clickPosition so a second call does nothing.
        if (clickPosition != -1) {

            Log.e("<<home>>>>", type + "<>" + clickPosition + "<<delete item success>>>" + dynamicBeansList.size() + homeListAdapter);
            if (dynamicBeansList != null && dynamicBeansList.size() > clickPosition && (homeListAdapter != null || praisedAdapter != null)) {
                dynamicBeansList.remove(clickPosition);
                if (mLargeItem) {
                    homeListAdapter.notifyItemRemoved(clickPosition);
                } else {
                    praisedAdapter.notifyItemRemoved(clickPosition);
                }
            }
            clickPosition = -1;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            Log.e("<<<<home>", "<<,竖屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            Log.e("<<<<home>", "<<,横屏");
        } else {
            Log.e("<<<<home>", "<<,其他");
        }
    }

    @Override
    public void onVideoDoubleClick() {
        // A double tap on the playing video toggles the like of its post. indexOf gives -1 once
        // the post is gone, and then nothing is sent.
        int position = dynamicBeansList.indexOf(mPlayingBean);
        if (mCurPos != -1 && position >= 0) {
            praise(position);
        }
    }

    /**
     * Row whose action sheet is open, set in onItemChildClick just before showType.
     */
    private int mPosition;

    /**
     * Own posts in type 5 or 51 go straight to the share popup, and other own posts get cancel,
     * share and delete. Posts by others get cancel, share, report and block.
     */
    private void showType() {

        promptDialog = null;
        if (Utils.isSelfCheck(dynamicBeansList.get(mPosition).getMemberId())) {
            if (type == 5 || type == 51) {
                showShareDialog(mPosition);
            } else {
                deletebtn = new PromptButton("删除", this);
                deletebtn.setTextColor(Color.parseColor("#222222"));
                shareBtn = new PromptButton("分享", this);
                shareBtn.setTextColor(Color.parseColor("#222222"));
                cancleBtn = new PromptButton("取消", this);
                cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                promptDialog = new PromptDialog(getActivity());
                promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, deletebtn);
            }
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
        if ("取消".equals(button.getText())) {
            promptDialog.dismiss();
        } else {
            if ("屏蔽".equals(button.getText())) {
                shield(mPosition);
            } else if ("举报".equals(button.getText())) {
                showInputDialog(mPosition);
            } else if ("分享".equals(button.getText())) {
                showShareDialog(mPosition);
            } else if ("删除".equals(button.getText())) {
                delete(mPosition);

            }
        }
    }

    public FragmentRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    /**
     * Set by the host so it can react when this feed is pulled to refresh.
     */
    public void setRefreshListener(FragmentRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry messageEvent){

    }

    @Subscribe
    public void shareResult(ShareEvent shareEvent) {
        if (shareEvent.isSuccess()) {
            if (shareBean != null) {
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


    /**
     * Set when replying to a first-level comment.
     */
    int parentPosition = -1;
    /**
     * Non-null means the next send is a reply to this comment; null means a first-level comment on
     * commentDetail.
     */
    CommentBean currentCommentBean;
    private CommentDialog commentDialogFragment;

    /**
     * Placeholder handed to the comment dialog through getHintText.
     */
    String hintStr = "";
    /**
     * Draft text the dialog reads back through getCommentText, so a draft survives the dialog
     * closing and reopening.
     */
    String inputStr = "";

    @Override
    public String getCommentText() {
        return this.inputStr;
    }

    @Override
    public String getHintText() {
        return this.hintStr;
    }

    @Override
    public void setCommentText(String text) {
        // The keyboard is hidden whenever the dialog hands its text back.
        getAttachActivity().hideSoftKeyboard();
        inputStr = text;
    }

    @Override
    public void sendCommentMethod(String content, String users) {
        // Empty content only shows a toast and keeps the dialog open; otherwise the dialog closes
        // and currentCommentBean chooses reply or first-level comment.
        if (!TextUtils.isEmpty(content)) {
            if (commentDialogFragment != null) {
                commentDialogFragment.dismissAllowingStateLoss();
            }
            if (currentCommentBean != null) {
                addSecondComment(content, users);
            } else {
                addFirstComment(content, users);
            }
        } else {
            ToastUtils.s(getContext(), "评论不能为空！");
        }
    }

    /**
     * 添加一级评论
     *
     * @param content
     * @param users
     */
    @LoginCheck
    private void addFirstComment(String content, String users) {
        // Posts to commentDetail with its author as recipient; on success it reloads the first
        // comment page, which also raises the row's count.
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("dynamicId", commentDetail.getId());
        map.put("getMember", commentDetail.getMemberId());
        map.put("dataType", dataType);
        if (!TextUtils.isEmpty(users)) {
            // Mentions are sent with every @ sign removed, so "@a,@b" becomes "a,b".
            map.put("atMembers", users.replace("@", ""));
        }
        // The literal text "null" is sent when the post has no cover image.
        map.put("coverImg", TextUtils.isEmpty(commentDetail.getCoverImg()) ? "null" : commentDetail.getCoverImg());

        dynamicModel.addFirstComment(getContext(), map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {
            @Override
            public void onNext(CommentBean s) {
                getFirstComment(false);

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void selectNoticeMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "notice");
        startActivityForResult(FansListActivity.class, 1001, bundle);
    }

    /**
     * Sent with each comment request; getFirstComment replaces a value of 2 with 0 for rows after
     * the first.
     */
    private int dataType = 0;

    @LoginCheck
    private void addSecondComment(String content, String users) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("commentId", currentCommentBean.getCommentId());
        map.put("dynamicId", commentDetail.getId());
        // pid is the target's second-level id, or 0 when replying directly to a first-level
        // comment.
        map.put("pid", currentCommentBean.getTwoCommentId() != null ? currentCommentBean.getTwoCommentId() : 0);
        map.put("getMember", currentCommentBean.getMemberId());
        map.put("dataType", dataType);
        map.put("getMemberName", currentCommentBean.getNickName());
        if (!TextUtils.isEmpty(users)) {
            map.put("atMembers", users.replace("@", ""));
        }
        map.put("coverImg", TextUtils.isEmpty(commentDetail.getCoverImg()) ? "null" : commentDetail.getCoverImg());

        dynamicModel.addSecondComment(getContext(), map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {
            @Override
            public void onNext(CommentBean s) {
                currentCommentBean = null;
                hintStr = "说点什么";
                getFirstComment(false);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
                // commentDialogFragment must be non-null here, which holds once a reply has been
                // sent through the dialog.
                commentDialogFragment.setInputText("");
                currentCommentBean = null;
                hintStr = "说点什么";
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
