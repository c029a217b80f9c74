/*
 * Shows album items from the intent in a swipeable pager, where some pages can play video.
 * BigImagePagerAdapter reports page actions back through OnViewClick. A praise is sent to the
 * server and then toggles the flag on every item of the same dynamic. A comment opens the dynamic
 * detail and closes this screen, and a plain tap also closes it. A video request moves the one
 * shared MyVideoView into that page's container. The player is released when the selected page
 * changes and on pause, with mCurPos recording which page holds it.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.AlbumBean;
import com.jalvazo.skateboardboy.ui.adapter.BigImagePagerAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.view.MyVideoController;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.jalvazo.skateboardboy.view.MyVodControlView2;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BigImageActivity extends MyActivity implements BigImagePagerAdapter.OnViewClick, ViewPager.OnPageChangeListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.viewpager)
    PreviewViewPager viewPager;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;

    DynamicModel dynamicModel;

    UserModel userModel;
    BigImagePagerAdapter bigImagePagerAdapter;

    ArrayList<AlbumBean> albumBeanList = new ArrayList<>();
    /**
     * Read from the intent, -1 when the extra is absent.
     */
    int memberId;

    int pageNum;
    /**
     * Page size sent with memberId and pageNum by getData.
     */
    int pageSize = 30;

    /**
     * Starts at the intent's "position" (default 0), follows every page selection, and is
     * re-applied after a praise refresh.
     */
    int currentPosition;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycleview;
    }

    @Override
    protected void initView() {
        dynamicModel = new DynamicModel();
        userModel = new UserModel();
        pageNum = getIntent().getIntExtra("pageNum", -1);
        memberId = getIntent().getIntExtra("memberId", -1);
        // Replaces the empty list from the field initializer; getParcelableArrayListExtra returns
        // null when the extra is absent.
        albumBeanList = getIntent().getParcelableArrayListExtra("albumBeanList");
        currentPosition = getIntent().getIntExtra("position", 0);

        initViewpager();

        initVideoView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void initViewpager() {
        bigImagePagerAdapter = new BigImagePagerAdapter(albumBeanList, this, this);
        viewPager.setAdapter(bigImagePagerAdapter);
        // Smooth-scrolls to the item the caller opened.
        viewPager.setCurrentItem(currentPosition, true);
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.titleBar, R.id.iv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar:
                break;

        }
    }

    /**
     * Requests one page of photos for memberId and appends any non-null result to albumBeanList.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        userModel.getPhotos(this, map, bindToLifecycle(), new ObserverResponseListener<List<AlbumBean>>() {
            @Override
            public void onNext(List<AlbumBean> albumBeans) {
                if (albumBeans != null)
                    albumBeanList.addAll(albumBeans);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void praised(int position) {
        praise(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        // A page change always stops whatever video was playing on the previous page.
        releaseVideoView();

        Log.e("<<<<onPageSelected", "<>" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("<<<<StateChanged", "<>" + state);
    }

    @LoginCheck
    private void praise(int position) {
        // The item is captured before the request so the callback can match its dynamicId.
        AlbumBean albumBean = albumBeanList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", albumBean.getDynamicId());
        map.put("dataType", 0);
        dynamicModel.dynamicPraise(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // Toggle the praise flag on every photo of the same dynamic
                for (AlbumBean album : albumBeanList) {
                    // Every item sharing the dynamic is toggled, because one dynamic can hold
                    // several photos. For example, items 0 and 2 with dynamicId 7 and greatFlag 1
                    // both become 0. Any value other than 1 becomes 1.
                    if (album.getDynamicId() == albumBean.getDynamicId()) {
                        album.setGreatFlag(album.getGreatFlag() == 1 ? 0 : 1);
                    }
                }
                bigImagePagerAdapter.setAlbumBeans(albumBeanList);
                // Re-selecting currentPosition keeps the pager on the same page after the adapter
                // gets the list again.
                viewPager.setCurrentItem(currentPosition, true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(BigImageActivity.this, msg);
            }
        });
    }

    @Override
    public void comment(int position) {
        Bundle bundle = new Bundle();
        AlbumBean albumBean = albumBeanList.get(position);
        bundle.putInt("position", position);
        bundle.putInt("dynamicId", albumBean.getDynamicId());
        bundle.putInt("dataType", 0);
        // Passes the position, dynamicId and dataType 0 with request code 1001, then closes this
        // screen immediately.
        startActivityForResult(DynamicDetailActivity.class, 1001, bundle);
        finish();
    }

    @Override
    public void videoPlayer(String thumbnailUrl, int position, FrameLayout cloverLayout, PrepareView prepare_view) {
        startPlay(thumbnailUrl, position, cloverLayout, prepare_view);
    }

    @Override
    public void itemClick() {
        finish();
    }

    /**
     * One player and controller serve all pages; the player is moved into whichever page starts
     * playback.
     */
    protected MyVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    protected MyVideoView mVideoView;

    /**
     * 当前播放视频的位置
     */
    protected int mCurPos = -1;
    /**
     * Holds the page that last owned the player, set when playback goes idle.
     */
    protected int mLastPos = mCurPos;

    protected void initVideoView() {
        mVideoView = new MyVideoView(getActivity());
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoView播放状态
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new MyVideoController(getActivity());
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
     * Releases playback, leaves full screen and forces portrait. Resetting mCurPos to -1 lets the
     * next startPlay proceed for any page, including the same one.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() !=
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    protected void startPlay(String address, int position, FrameLayout cloverLayout, PrepareView prepare_view) {
        Log.e("<<<<<<<<<<<<<", "call start play");
        // A repeat request for the page already playing does nothing; for example, with mCurPos 2
        // a call for position 2 returns here.
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // The address is appended to the "file_prefix" stored in Hawk, falling back to
        // Api.FILE_URL when none is stored.
        mVideoView.setUrl(Hawk.get("file_prefix", Api.FILE_URL) + address);
        mController.addControlComponent(prepare_view, true);
        Utils.removeViewFormParent(mVideoView);
        // Detaching first is needed because a view can have only one parent. Index 0 places the
        // player beneath the page's other children.
        cloverLayout.addView(mVideoView, 0);
        // Registered under "list", the tag onDestroy checks before removing it.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        mCurPos = position;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing fully releases the player, so playback resumes only through a new startPlay.
        pause();
    }


    protected void pause() {
        releaseVideoView();
    }


    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the "list" entry only while it still refers to this screen's player, so a player
        // registered later by another screen stays.
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }
}
