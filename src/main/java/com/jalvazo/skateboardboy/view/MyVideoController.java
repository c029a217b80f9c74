/*
 * A StandardVideoController subclass that changes how full screen is left and how gestures act. A
 * horizontal slide, a single tap in full screen and, when OnFullScreenOutListener is set, the back
 * key all leave full screen. Leaving goes to that listener if one is set; otherwise the controller
 * forces portrait and stops full screen itself. Double taps go to OnVideoDoubleClickListener, and
 * the controls are shown again whenever they are hidden.
 */
package com.jalvazo.skateboardboy.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class MyVideoController extends StandardVideoController {

    private OnFullScreenOutListener onFullScreenOutListener;
    private OnVideoDoubleClickListener onVideoDoubleClickListener;
    public void setOnFullScreenOutListener(OnFullScreenOutListener onFullScreenOutListener) {
        this.onFullScreenOutListener = onFullScreenOutListener;
    }
    public void setOnVideoDoubleClickListener(OnVideoDoubleClickListener onVideoDoubleClickListener) {
        this.onVideoDoubleClickListener = onVideoDoubleClickListener;
    }
    public MyVideoController(@NonNull Context context) {
        super(context);
    }

    public MyVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces seek-by-slide: any horizontal slide exits full screen. Without a listener, nothing
     * happens unless the player is in full screen.
     */
    @Override
    protected void slideToChangePosition(float deltaX) {
        if(onFullScreenOutListener!=null){
            onFullScreenOutListener.onFullScreenOut();
        }else {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && mControlWrapper.isFullScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mControlWrapper.stopFullScreen();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // With a listener set, the back key is always consumed, even outside full screen.
        // Otherwise the base handling decides.
        if(onFullScreenOutListener!=null){
            onFullScreenOutListener.onFullScreenOut();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap in full screen leaves it and is consumed. Outside full screen the base tap
        // handling applies.
        if (mControlWrapper.isFullScreen()) {
            if(onFullScreenOutListener!=null){
                onFullScreenOutListener.onFullScreenOut();
            }else {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                }
            }
            return true;
        }else {
            return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.e("<<>","双击");
        // Always consumes the double tap, so the base double-tap action never runs, even when no
        // listener is set.
        if (onVideoDoubleClickListener!=null) {
            onVideoDoubleClickListener.onVideoDoubleClick();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    protected void onOrientationPortrait(Activity activity) {
        Log.e("<<<>","屏幕变成了竖屏！！！！！！！！！！");
        // While the controls are locked, the requested orientation is left alone.
        if (mIsLocked) return;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        // After each hide, mShowing is cleared and show() is called, so the controls come straight
        // back and stay on screen.
        if (!isVisible) {
            Log.e("<<MyVideoController<<<","<mShowing>"+mShowing);
            mShowing = false;
            show();
        }
        Log.e("<<MyVideoController<<<","<isVisible>"+isVisible);
    }

    public interface OnFullScreenOutListener{
        void onFullScreenOut();
    }
    public interface OnVideoDoubleClickListener{
        void onVideoDoubleClick();
    }
}
