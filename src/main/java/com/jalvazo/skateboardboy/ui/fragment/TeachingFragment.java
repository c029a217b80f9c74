/*
 * Shows a feed of teaching items, some with video and some with images, and plays video inline
 * with one shared VideoView that is moved into whichever row is playing. startPlay attaches the
 * player to a row's container at child index 0 and records that row in mCurPos. releaseVideoView
 * and the player's idle listener set mCurPos back to -1. Playback can start in three ways: a
 * delayed start on the first row after the data loads, a tap on a row's video container, or an
 * auto-play check each time scrolling stops. A row scrolling away releases the player, as do
 * onPause and leaving fullscreen, and onDestroyView unregisters it from VideoViewManager.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.TeachingItem;
import com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TeachingDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.TeachingListAdapter;
import com.jalvazo.skateboardboy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 教学
 */
public class TeachingFragment extends MyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    TeachingListAdapter teachingListAdapter;
    /**
     * The same list instance the adapter was built with, so startPlay and autoPlayVideo index it
     * by adapter position.
     */
    List<TeachingItem> teachingItemList;
    String type;
    private PromptDialog promptDialog = null;
    /**
     * Created on the first chooseOperate call and reused for every later sheet.
     */
    private PromptButton reportBtn, shieldBtn, cancleBtn;

    /**
     * Stores type under the "type" key that initData reads. The fragment must be made here with a
     * non-null type, because initData switches on the string and a switch on a null String throws
     * NullPointerException.
     */
    public static TeachingFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        TeachingFragment fragment = new TeachingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        // The player and its controller must exist before any of the listeners below can reach
        // mVideoView.
        initVideoView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        teachingItemList = new ArrayList<>();
        teachingListAdapter = new TeachingListAdapter(getAttachActivity(), teachingItemList);
        // Keeps any header visible alongside the empty view when the list has no items.
        teachingListAdapter.setHeaderAndEmpty(true);
        teachingListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(),
                R.mipmap.empty));
        recyclerView.setAdapter(teachingListAdapter);
        teachingListAdapter.setOnItemClickListener(this);
        teachingListAdapter.setOnItemChildClickListener(this);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            // The player is always inserted at index 0 of fl_container, so a detached row whose
            // first child is mVideoView is the playing row. It is released here unless it is
            // fullscreen, where playback is not stopped by its row leaving the screen.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                View lastView = view.findViewById(R.id.fl_container);
                FrameLayout frameLayout = (FrameLayout) lastView;
                View v = (frameLayout).getChildAt(0);
                if (v != null && v == mVideoView) {
                    if (!mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play runs only once the list comes to rest, so a fling does not start and
                // stop the player for every row it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }
        });
    }

    @Override
    protected void initData() {
        type = getArguments().getString("type");
        switch (type) {
            case "关注":
                break;
            case "最新":
                break;
        }
        // Six rows that alternate video and image items, so positions 0, 2 and 4 are the videos.
        teachingItemList.add(new TeachingItem(true, "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4", null));
        teachingItemList.add(new TeachingItem(false, null, ConstData.resIds));
        teachingItemList.add(new TeachingItem(true, "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4", null));
        teachingItemList.add(new TeachingItem(false, null, ConstData.resIds));
        teachingItemList.add(new TeachingItem(true, "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4", null));
        teachingItemList.add(new TeachingItem(false, null, ConstData.resIds));
        teachingListAdapter.setNewData(teachingItemList);
        // startPlay looks up the row's view and does nothing if row 0 is not laid out yet. For
        // that reason the first video is started 2000 ms later, not right after setNewData.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (teachingItemList != null && teachingItemList.size() > 0) {
                    int position = 0;
                    if (teachingItemList.get(position).isVideo()) {
                        startPlay(position);
                    }
                }
            }
        }, 2000);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only closes the refresh indicator after 2000 ms; no data is reloaded.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // View types 0 and 1 open the challenge detail and type 2 opens the teaching detail; any
        // other type, such as the adapter's empty view, opens nothing.
        int itemType = adapter.getItemViewType(position);
        switch (itemType) {
            case 0:
            case 1:
                startActivity(ChallengeDetailActivity.class);
                break;
            case 2:
                startActivity(TeachingDetailActivity.class);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Tapping the video container plays that row; if the row is already playing, startPlay
            // returns at once.
            case R.id.fl_container:
                startPlay(position);
                break;
            case R.id.iv_operate:
                chooseOperate();
                break;
        }
    }

    /**
     * Shows a bottom sheet with three buttons, cancel passed first. All three use this fragment as
     * listener, so every tap lands in onClick below.
     */
    private void chooseOperate() {
        if (promptDialog == null) {
            reportBtn = new PromptButton("举报", this);
            reportBtn.setTextColor(Color.parseColor("#222222"));
            shieldBtn = new PromptButton("屏蔽", this);
            shieldBtn.setTextColor(Color.parseColor("#222222"));

            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));

            promptDialog = new PromptDialog(getAttachActivity());
        }
        promptDialog.showAlertSheet("", true, cancleBtn, shieldBtn, reportBtn);
    }

    /**
     * Dispatches on the button text, so these labels must match the ones set in chooseOperate
     * exactly; the cancel label has no case.
     */
    @Override
    public void onClick(PromptButton button) {
        switch (button.getText()) {
            case "举报":
                break;
            case "屏蔽":
                break;
        }
    }

    /**
     * Builds the single VideoView that every row reuses. Its controller holds error, completion,
     * title, playback and gesture components, and orientation changes by the controller are turned
     * off.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    // When the player goes idle it is taken out of its row and the row it played
                    // moves to mLastPos. mCurPos drops to -1, so the next startPlay on any row,
                    // including the same one, goes ahead.
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new StandardVideoController(getActivity());
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(getActivity()));
        mController.addControlComponent(new GestureView(getActivity()));
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * Stops playback, leaves fullscreen if needed and returns the activity to portrait. mCurPos is
     * cleared here as well as in the idle listener, so startPlay's same-row check no longer
     * blocks.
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

    protected VideoView mVideoView;
    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;
    protected StandardVideoController mController;
    protected TitleView mTitleView;
    protected int mCurPos = -1;
    /**
     * Initialised from mCurPos, which is declared just above, so it starts at -1.
     */
    protected int mLastPos = mCurPos;

    /**
     * Skips the call if this row is already playing or is not a video, releases any other playing
     * row, sets the URL, then attaches the player to the row's fl_container and starts it. For
     * example, with row 0 playing, startPlay(2) releases row 0, plays row 2 and sets mCurPos to 2,
     * while startPlay(1) returns at once because row 1 is an image item.
     */
    protected void startPlay(int position) {
        if (mCurPos == position){
            return;
        }
        TeachingItem bean = teachingItemList.get(position);
        if (!bean.isVideo())
            return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        mVideoView.setUrl(bean.getVideoUrl());
        mTitleView.setTitle("title");
        // If the row has no laid-out view, the method ends here: the URL is set, but nothing is
        // attached or started and mCurPos is unchanged.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        FrameLayout frameLayout = (FrameLayout) teachingListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
        PrepareView prepareView = (PrepareView) teachingListAdapter.getViewByPosition(recyclerView, position, R.id.prepare_view);
        // Adds the row's own prepare view to the shared controller so that view follows this
        // player's state.
        mController.addControlComponent(prepareView, true);
        // The player is detached from its previous row first, since a view can have only one
        // parent. Index 0 places it below the row's other children and is the slot the detach
        // listener checks.
        Utils.removeViewFormParent(mVideoView);
        frameLayout.addView(mVideoView, 0);
        //播放之前将VideoView添加到VideoViewManager以便在别的页面也能操作它
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        mCurPos = position;
    }

    @Override
    public void onPause() {
        // Leaving the screen releases playback rather than pausing it, so mCurPos returns to -1.
        super.onPause();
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
        if (mLastPos == -1)
            return;
    }

    @Override
    public void onDestroyView() {
        // Unregisters only if the "list" entry is still this fragment's player, so a different
        // player stored under that key is left in place.
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
        super.onDestroyView();
    }

    /**
     * Walks the attached rows from top to bottom, plays the first video row whose fl_container is
     * fully on screen, then stops. A container 600 px tall with its top 200 px scrolled off gives
     * a visible rect with top 200 and is skipped. One shown in full gives top 0 and bottom 600,
     * and it plays.
     */
    private void autoPlayVideo() {
        if (recyclerView == null) return;
        //遍历RecyclerView中的itemView
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view == null) {
                continue;
            }
            int position = recyclerView.getChildAdapterPosition(view);
            //当前item是视频时检查其是否完整显示
            if (teachingItemList.get(position).isVideo()) {
                FrameLayout frameLayout = (FrameLayout) teachingListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
                Rect rect = new Rect();
                //判断frameLayout是否在屏幕中显示
                frameLayout.getLocalVisibleRect(rect);
                int h = frameLayout.getHeight();
                //完全显示在屏幕中时开始播放视频
                if (rect.top == 0 && rect.bottom == h) {
                    startPlay(position);
                    return;
                }
            }
        }
    }
}
