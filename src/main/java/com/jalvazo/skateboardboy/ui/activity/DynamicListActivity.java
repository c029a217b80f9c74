/*
 * Shows a paged, pull-to-refresh feed of posts for the member whose id and nickname arrive in the
 * launching Intent, with one shared inline video player that moves between rows. getData fills
 * dynamicBeanList through DynamicModel, and the HomeListAdapter renders that same list, so every
 * removal or edit to the list is followed by an adapter notify. Playback is tracked by mCurPos and
 * mLastPos: startPlay attaches mVideoView to a row's container, releaseVideoView detaches it, and
 * scroll-idle, detach, pause and resume events drive those two. Liking, reporting and blocking
 * each build a join point and pass it to an advice method that opens the login screen when no
 * token is stored and otherwise runs the matching Impl request.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.aspect.LoginCheckAspect;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.adapter.HomeListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 动态/
 */
public class DynamicListActivity extends MyActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    HomeListAdapter homeListAdapter;
    /**
     * Backing list shared with the adapter; positions passed to click handlers and the Impl
     * methods index straight into it, so it must stay in step with what the adapter shows.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    DynamicModel dynamicModel;
    /**
     * Filled from the Intent in initView; -1 when absent, and getData sends it only when it is
     * positive.
     */
    int memberId;
    /**
     * pageNum is 1-based; pageSize also drives the end-of-data test in onLoadMore.
     */
    int pageNum = 1, pageSize = 10;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view is used; every request goes straight through dynamicModel.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }


    @Override
    protected void initView() {
        // Needed for onMessageEvent to receive deletion events; onDestroy unregisters to balance
        // it.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);

        // Builds mVideoView and its controller before any row can attach or detach, so the
        // listeners below never see a null player.
        initVideoView();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberId = getIntent().getIntExtra("memberId", -1);
        homeListAdapter = new HomeListAdapter(this, dynamicBeanList);
        // Passes true to the adapter's setMine before binding.
        homeListAdapter.setMine(true);
        homeListAdapter.bindToRecyclerView(recyclerView);
        // Lets the empty view show together with any header instead of hiding it.
        homeListAdapter.setHeaderAndEmpty(true);
        homeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));

        recyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(this);
        homeListAdapter.setOnItemChildClickListener(this);


        // The attach callback is left empty; only detach matters here.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows without a player container, such as non-video posts, are ignored.
                FrameLayout playerContainer = view.findViewById(R.id.fl_container);
                if (playerContainer == null) {
                    return;
                }
                View v = playerContainer.getChildAt(0);
                // Only the shared player is released, and not while in full screen, because full
                // screen moves it off the row and the row's detach must not stop it.
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Waiting for idle avoids starting and stopping videos while the list is still
                // moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getIntent().getStringExtra("nickname"));
        // The model must exist before getData, which dereferences it.
        dynamicModel = new DynamicModel();
        getData(true);
    }

    private int clickPosition = -1;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Remembered so a deletion reported back through EventBus can remove this row.
        clickPosition = position;
        //我的动态
        Bundle bundle = new Bundle();
        DynamicBean dynamicBean = dynamicBeanList.get(position);
        bundle.putInt("dynamicId", dynamicBean.getId());
        bundle.putInt("dataType", 0);
        // Text posts (contentType 1) open an HTML page built from the base URL and post id, with
        // request code 1001; a null contentType falls through to the detail screen with request
        // code 10000, type 8 and the current memberId.
        if(dynamicBean.getContentType()!=null && dynamicBean.getContentType() == 1){
            bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + dynamicBean.getId());
            startActivityForResult(TextDetailActivity.class, 1001, bundle);
            return;
        }
        bundle.putInt("type", 8);
        bundle.putInt("memberId", memberId);
        startActivityForResult(MoveDetailActivity.class, 10000, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches by the id of the tapped child view inside the row.
        switch (view.getId()) {
            //卡扣
            case R.id.daview:
                // objectType 1 is passed to ClockListActivity together with the post id.
                Bundle bundle = new Bundle();
                bundle.putInt("dynamicId", dynamicBeanList.get(position).getId());
                bundle.putInt("objectType",1);
                startActivity(ClockListActivity.class, bundle);
                break;
            //播放
            case R.id.fl_container:
                startPlay(position);
                break;
            case R.id.iv_like:
                //点赞
                praise(position);
                break;
            case R.id.iv_operate:
                chooseOperate(view, position);
                break;
        }
    }

    private void chooseOperate(View view, int position) {
        // AttachPopup reports 0 for delete, 1 for report and 2 for block; the last argument tells
        // it whether the post belongs to the logged-in user, as judged by Utils.isSelfCheck on the
        // post's memberId.
        new XPopup.Builder(this).atView(view).hasShadowBg(false).isDestroyOnDismiss(true).autoDismiss(true).asCustom(new AttachPopup(this, operation -> {
            switch (operation) {
                //删除
                case 0:
                    delete(position);
                    break;
                //举报
                case 1:
                    showInputDialog(position);
                    break;
                //屏蔽
                case 2:
                    shield(position);
                    break;
            }
        }, Utils.isSelfCheck(dynamicBeanList.get(position).getMemberId()))).show();
    }

    /**
     * 输入举报原因
     */
    private void showInputDialog(int position) {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.show();
        inputDialog.setYesOnclickListener(new InputDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String input) {
                // An empty reason keeps the dialog open and shows a toast; only non-empty text
                // dismisses it and sends the report.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.s(DynamicListActivity.this, "举报原因不能为空");
                } else {
                    inputDialog.dismiss();
                    report(position, input);
                }
            }
        });
        inputDialog.setNoOnclickListener(new InputDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                inputDialog.dismiss();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(boolean more) {
        // Request parameters: dataType 8 plus the current page; without a positive memberId the
        // call carries no member filter.
        HashMap<String, Object> map = new HashMap<>();
        if (memberId > 0) map.put("memberId", memberId);
        map.put("dataType", 8);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // bindToLifecycle ties the request to this activity's lifecycle.
        dynamicModel.getDynamicList(this, map, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {
                if (dynamicBeans != null) {
                    // When the flag is true (first load and pull-to-refresh) the list is replaced;
                    // when false (load more) the new page is appended.
                    if (more) {
                        dynamicBeanList.clear();
                    }
                    dynamicBeanList.addAll(dynamicBeans);
                    // The same list instance is handed back to the adapter after mutation.
                    homeListAdapter.setNewData(dynamicBeanList);
                    if (dynamicBeanList.size() > 0)
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                autoPlayVideo();
                            }
                        }, 500);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicListActivity.this, msg);
                // On a failed load-more, pageNum is stepped back so the next attempt asks for the
                // same page again.
                if (!more) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // Both finishers are called whichever gesture started the request; the null check
                // guards a callback arriving after the views are gone.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 删除
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The server call uses the post id; the local row is removed only after success.
        map.put("dynamicId", dynamicBeanList.get(position).getId());
        dynamicModel.deleteDynamic(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                dynamicBeanList.remove(position);
                homeListAdapter.notifyItemRemoved(position);
                // When the last row is deleted, the list is reloaded with the flag set, which
                // clears and refills it.
                if (dynamicBeanList.size() == 0) getData(true);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicListActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 举报
     */
    @LoginCheck
    private void report(int position, String reason) {
        // Wraps the call in a join point and hands it to reportAdvice, which checks login before
        // reportImpl runs.
        JoinPoint point = Factory.makeJP(reportJp, this, this, Conversions.intObject(position), reason);
        reportAdvice(this, position, reason, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 屏蔽
     */
    @LoginCheck
    private void shield(int position) {
        // Same login-checked path as report, ending in shieldImpl.
        JoinPoint point = Factory.makeJP(shieldJp, this, this, Conversions.intObject(position));
        shieldAdvice(this, position, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from page 1 and replaces the list.
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A partial last page means no more data. Example: 23 rows with pageSize 10 gives 3, so
        // loading stops after 500 ms; 20 rows gives 0, so page pageNum+1 is requested.
        if (dynamicBeanList.size() % pageSize > 0) {//全部加载完
            refreshLayout.finishLoadMore(500);
        } else {
            pageNum += 1;
            getData(false);
        }

    }

    /**
     * One player instance is reused for every row and moved between row containers.
     */
    protected MyVideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    /**
     * Adapter position of the row now playing, or -1 when none is.
     */
    protected int mCurPos = -1;
    /**
     * Position to restore in resume; set when the player drops to idle.
     */
    protected int mLastPos = mCurPos;

    /**
     * 初始化播放器
     */
    protected void initVideoView() {
        mVideoView = new MyVideoView(getActivity());
        // When the player goes idle it is pulled out of its row, the position it was playing is
        // saved to mLastPos, and mCurPos is cleared.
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
        // Controller parts added here are shared by all rows; each row's PrepareView is added
        // later in startPlay.
        mController = new StandardVideoController(getActivity());
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(getActivity()));
        mController.addControlComponent(new GestureView(getActivity()));
        // Turning off orientation handling keeps the controller from rotating the screen itself.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * 释放处于全屏的播放器
     */
    private void releaseVideoView() {
        // Release comes first; it is followed by leaving full screen and forcing portrait so the
        // activity is not left rotated.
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
        // Tapping or auto-playing the row already playing is a no-op.
        if (mCurPos == position) return;
        DynamicBean beanList = dynamicBeanList.get(position);
        // Only fileType 1 posts are treated as video; others leave the current video playing.
        if (beanList.getFileType() != 1) {
            return;
        }
        // Stops whatever row was playing before switching to this one.
        if (mCurPos != -1) {
            releaseVideoView();
        }

        // The video URL is the stored file prefix (or Api.FILE_URL when none is stored) plus the
        // first file's video path.
        mVideoView.setUrl(Hawk.get("file_prefix", Api.FILE_URL) + ((FileBean) beanList.getFiles().get(0)).getVideoUrl());
        mTitleView.setTitle(beanList.getTitle());
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        // If the row is not laid out, the URL and title are set but nothing is attached and
        // mCurPos stays unchanged.
        if (itemView == null) return;
        FrameLayout playerContainer = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
        PrepareView prepareView = (PrepareView) homeListAdapter.getViewByPosition(recyclerView, position, R.id.prepare_view);
        //把列表中预置的PrepareView添加到控制器中，注意isPrivate此处只能为true。
        mController.addControlComponent(prepareView, true);
        // The player is detached from any previous parent first, since a View can have only one
        // parent.
        Utils.removeViewFormParent(mVideoView);
        playerContainer.addView(mVideoView, 0);
        // Registering under the "list" tag lets onDestroy find and remove this player later.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        // Set last, so mCurPos changes only once the player is attached and started.
        mCurPos = position;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen fully releases the player, so pause() is a release, not a
        // resume-capable pause.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    protected void resume() {
        // -1 means nothing was playing before, so there is nothing to resume.
        if (mLastPos == -1) return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }

    /**
     * 播放器容器完全可见时自动播放第一个视频
     */
    private void autoPlayVideo() {
        // Auto-play is on unless the stored is_auto_play flag is false.
        boolean autoPlay = Hawk.get("is_auto_play", true);
        if (!autoPlay) return;
        if (recyclerView == null || dynamicBeanList.size() == 0) return;
        // Only rows currently laid out are scanned, from top to bottom.
        int firstItem = recyclerView.getChildCount();
        for (int i = 0; i < firstItem; i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) continue;
            int position = recyclerView.getChildAdapterPosition(itemView);
            if (dynamicBeanList.get(position).getFileType() != 1) continue;
            FrameLayout playerContainer = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
            Rect rect = new Rect();
            playerContainer.getLocalVisibleRect(rect);
            int videoHeight = playerContainer.getHeight();
            // A container counts as fully visible when its visible rect spans its whole height,
            // e.g. a 600 px container with rect top 0 and bottom 600; the first such video row
            // starts and the scan stops.
            if (rect.top == 0 && rect.bottom == videoHeight) {
                startPlay(position);
                return;
            }
        }
    }

    private static JoinPoint.StaticPart reportJp;

    /**
     * Builds the static join-point descriptors used by report, shield and praise; each names the
     * method, its parameter types and names, and its void return.
     */
    private static void initJoinPoints() {
        Factory lnsBuilder = new Factory("DynamicListActivity.java", DynamicListActivity.class);
        reportJp = lnsBuilder.makeSJP("method-execution", lnsBuilder.makeMethodSig("2", "report", "com.jalvazo.skateboardboy.ui.activity.DynamicListActivity", "int:java.lang.String", "position:reason", "", "void"), 349);
        shieldJp = lnsBuilder.makeSJP("method-execution", lnsBuilder.makeMethodSig("2", "shield", "com.jalvazo.skateboardboy.ui.activity.DynamicListActivity", "int", "position", "", "void"), 373);
        praiseJp = lnsBuilder.makeSJP("method-execution", lnsBuilder.makeMethodSig("2", "praise", "com.jalvazo.skateboardboy.ui.activity.DynamicListActivity", "int", "position", "", "void"), 530);

    }

    private static JoinPoint.StaticPart shieldJp;
    private static JoinPoint.StaticPart praiseJp;
    static {
        // Runs once on class load, so the descriptors are in place before any click can reach
        // report, shield or praise.
        initJoinPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only removes the "list" entry if it still points at this activity's player, so another
        // screen's player registered under the same tag is left alone.
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Code 1002 signals that the post opened from this list was deleted elsewhere;
        // clickPosition is reset so a later event cannot remove a second row.
        if (event.getCode() == 1002) {
            //删除动态
            if (clickPosition != -1) {
                dynamicBeanList.remove(clickPosition);
                homeListAdapter.notifyItemRemoved(clickPosition);
                clickPosition = -1;
            }
        }
    }
    /**
     * Toggles the like on the server for the post at position with dataType 0, then mirrors the
     * change locally without reloading the page.
     */
    private static final void praiseImpl(DynamicListActivity activity, int position, JoinPoint point) {
        DynamicBean dynamicBean = activity.dynamicBeanList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBean.getId());
        map.put("dataType", 0);
        activity.dynamicModel.dynamicPraise(activity, map, activity.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // Local toggle: flag 0 becomes 1 and the count goes up, e.g. 4 to 5 with the
                // user's avatar put first; flag 1 becomes 0, the count drops, and every copy of
                // the avatar is removed.
                int flag = dynamicBean.getGreatFlag();
                // The user's avatar path comes from the stored login info; it is what gets added
                // to or removed from the list of liker avatars.
                String head = ((LoginBean) Hawk.get("login_info")).getHeadPortrait();
                List<String> greats = dynamicBean.getGreats();
                if (flag == 0) {
                    dynamicBean.setGreatFlag(1);
                    dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
                    if (greats != null) greats.add(0, head);
                    else {
                        greats = new ArrayList<>();
                        greats.add(head);
                    }
                    dynamicBean.setGreats(greats);
                } else {
                    dynamicBean.setGreatFlag(0);
                    dynamicBean.setGreatNum(dynamicBean.getGreatNum() - 1);
                    Iterator<String> it = greats.iterator();
                    while (it.hasNext()) {
                        String userHeadImgUrl = it.next();
                        if (userHeadImgUrl.equals(head)) {
                            it.remove();
                        }
                    }
                    dynamicBean.setGreats(greats);
                }
                // The list already holds this same object; set keeps the position explicit.
                activity.dynamicBeanList.set(position, dynamicBean);
                ImageView img = (ImageView) activity.homeListAdapter.getViewByPosition(position, R.id.iv_like);
                // When the row is not on screen, a full rebind is requested instead of patching
                // its views.
                if (img == null) {
                    activity.homeListAdapter.notifyItemChanged(position);
                    return;
                }
                img.setImageResource(dynamicBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
                JalraNo daView = (JalraNo) activity.homeListAdapter.getViewByPosition(position, R.id.daview);
                List<String> headDatas = new ArrayList<>();
                for (String s : dynamicBean.getGreats()) {
                    // Avatar paths are stored relative; the file prefix is added only for display.
                    headDatas.add(Hawk.get("file_prefix", Api.FILE_URL) + s);
                }
                // The liker-avatar view gets at most 3 entries shown.
                daView.setMaxCount(3);
                daView.initData(headDatas);
                // The like count view is updated by hand to match greatNum.
                BGButton countTV = (BGButton) activity.homeListAdapter.getViewByPosition(position, R.id.tv_count);
                countTV.setText(dynamicBean.getGreatNum() + "");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(activity, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 点赞
     */
    @LoginCheck
    private void praise(int position) {
        // Builds the join point and hands it to praiseAdvice, which checks login before praiseImpl
        // runs.
        JoinPoint point = Factory.makeJP(praiseJp, this, this, Conversions.intObject(position));
        praiseAdvice(this, position, point, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void reportImpl(DynamicListActivity activity, int position, String reason, JoinPoint point) {
        DynamicBean dynamicBean = activity.dynamicBeanList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        // The report sends the post id as reportObject and the typed reason as describe; success
        // only shows a toast and leaves the list unchanged.
        map.put("reportObject", dynamicBean.getId());
        map.put("describe", reason);
        activity.dynamicModel.dynamicReport(activity, map, activity.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(activity, "举报成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(activity, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 未登录时跳转登录页，否则执行举报
     */
    private static final void reportAdvice(DynamicListActivity activity, int position, String reason, JoinPoint point, LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // An empty or missing token counts as logged out; the login screen is opened from the top
        // activity on the stack and the report is dropped, not queued.
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
        } else
            reportImpl(activity, position, reason, proceedingPoint);
    }

    private static final void shieldImpl(DynamicListActivity activity, int position, JoinPoint point) {
        DynamicBean dynamicBean = activity.dynamicBeanList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        // Blocking targets the post's author (its memberId), not the post; success only shows a
        // toast, so the author's rows stay until the next load.
        map.put("shieldId", dynamicBean.getMemberId());
        activity.dynamicModel.dynamicShield(activity, map, activity.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(activity, "屏蔽成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(activity, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 未登录时跳转登录页，否则执行点赞
     */
    private static final void praiseAdvice(DynamicListActivity activity, int position, JoinPoint point, LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Same login gate as reportAdvice: without a token the like is not sent.
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
        } else
            praiseImpl(activity, position, proceedingPoint);
    }

    /**
     * 未登录时跳转登录页，否则执行屏蔽
     */
    private static final void shieldAdvice(DynamicListActivity activity, int position, JoinPoint point, LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Same login gate again: without a token the block is not sent.
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
        } else
            shieldImpl(activity, position, proceedingPoint);
    }
}
