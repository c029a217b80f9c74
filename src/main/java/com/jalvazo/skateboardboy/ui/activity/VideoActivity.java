package com.jalvazo.skateboardboy.ui.activity;

import android.text.TextUtils;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.view.MyTitleView;
import com.jalvazo.skateboardboy.view.MyVideoController;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * Plays the video of the "url" extra on the whole screen. TextDetailActivity starts it from the
 * page's JS playVideo(path). A path without a scheme is a file of the CDN, so the stored
 * "file_prefix" (or Api.FILE_URL) goes before it. In full screen the title bar's back closes this
 * screen. The player is bound by VideoActivity_ViewBinding and follows the activity's lifecycle.
 */
public class VideoActivity extends MyActivity {
    MyVideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        MyVideoController controller = new MyVideoController(this);
        controller.setEnableOrientation(true);
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        MyTitleView titleView = new MyTitleView(this);
        titleView.setMyOnClickListener(this);
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new GestureView(this));
        videoView.setVideoController(controller);
    }

    @Override
    protected void initData() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = Hawk.get("file_prefix", Api.FILE_URL) + url;
        }
        videoView.setUrl(url);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first; otherwise it closes the screen.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
