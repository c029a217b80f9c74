/*
 * Plays one fixed video in a looping player with the standard controller UI. `initView` makes the
 * title bold and then builds a controller from a prepare view with a cover image, plus completion,
 * error, title, playback-control and gesture components. It attaches the controller to the
 * `VideoView`, sets the video address, turns on looping and starts playback. Pause, resume,
 * release and back handling are forwarded to the player from the matching activity callbacks.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import com.hjq.bar.TitleBar;
import com.xw.util.GlideUtil;

public class TeachingDetailActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    StandardVideoController controller;
    @BindView(R.id.player)
    VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching_detail;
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
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        init();
    }

    @Override
    protected void initData() {

    }

    /**
     * Components are added to the controller before it is attached to the player, and the address
     * is set before `start`, so playback begins with the full controller UI.
     */
    private void init() {
        StandardVideoController controller = new StandardVideoController(this);
        // Lets the controller react to device rotation.
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        // The cover image view lives inside the prepare view, so the image shows until playback
        // takes over.
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        GlideUtil.load("https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg", thumb);
        controller.addControlComponent(prepareView);
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);
        ErrorView errorView = new ErrorView(this);
        controller.addControlComponent(errorView);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("这是标题");
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new GestureView(this));

        videoView.setVideoController(controller);
        videoView.setUrl("http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4");
        // With looping on, the video restarts on its own when it reaches the end.
        videoView.setLooping(true);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        videoView.pause();
    }

    //恢复时继续播放
    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed; the player is not usable after this
        // call.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself (returns true), the activity stays open;
        // otherwise back proceeds normally.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
