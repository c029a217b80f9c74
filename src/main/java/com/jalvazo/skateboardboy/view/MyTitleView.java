/*
 * A title bar overlay for the video player controller that stays hidden except in full screen. It
 * follows the controller's show/hide, lock and player state callbacks and displays a title, back
 * button, clock and battery icon. attach() must run before those callbacks, because they read
 * mControlWrapper. A battery BroadcastReceiver is registered while the view is attached to a
 * window and unregistered on detach, and mIsRegister prevents a double register or unregister.
 */
package com.jalvazo.skateboardboy.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 标题栏
 */
public class MyTitleView extends FrameLayout implements IControlComponent {

    private LinearLayout mTitleContainer;
   private ImageView back;
    private TextView mTitle;
    private TextView mSysTime;

    private ControlWrapper mControlWrapper;

    private BatteryReceiver mBatteryReceiver;
    private boolean mIsRegister;

    public MyTitleView(@NonNull Context context) {
        super(context);
        // Starts hidden. The player callbacks decide when it appears.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.my_video_title, this, true);
        mTitleContainer = findViewById(R.id.my_title_container);
        back = findViewById(R.id.my_back);
        mTitle = findViewById(R.id.my_title);
        mSysTime = findViewById(R.id.my_sys_time);
        ImageView iv_battery = findViewById(R.id.my_iv_battery);
        // The receiver only holds the battery icon. It is not registered until onAttachedToWindow.
        mBatteryReceiver = new BatteryReceiver(iv_battery);
    }

    public MyTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.my_video_title, this, true);
        mTitleContainer = findViewById(R.id.my_title_container);
        back = findViewById(R.id.my_back);
        mTitle = findViewById(R.id.my_title);
        mSysTime = findViewById(R.id.my_sys_time);
        ImageView iv_battery = findViewById(R.id.my_iv_battery);
        mBatteryReceiver = new BatteryReceiver(iv_battery);
    }

    public MyTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.my_video_title, this, true);
        mTitleContainer = findViewById(R.id.my_title_container);
        back = findViewById(R.id.my_back);
        mTitle = findViewById(R.id.my_title);
        mSysTime = findViewById(R.id.my_sys_time);
        ImageView iv_battery = findViewById(R.id.my_iv_battery);
        mBatteryReceiver = new BatteryReceiver(iv_battery);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The back button finishes the given activity rather than just leaving full screen.
     */
    public void setMyOnClickListener(Activity context) {
        back.setOnClickListener(v -> context.finish());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //解绑广播
        if (mIsRegister) {
            // Unregistering on detach means the context no longer holds the receiver, and through
            // it the icon, once the view is gone.
            getContext().unregisterReceiver(mBatteryReceiver);
            mIsRegister = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //绑定广播
        if (!mIsRegister) {
            // The battery change broadcast is sticky, so registering delivers the current level at
            // once and the icon is filled without waiting for a change.
            getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            mIsRegister = true;
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Kept for the callbacks below, which assume it is already set.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        //仅在全屏时跟随控制器显示或隐藏
        if (!mControlWrapper.isFullScreen()) return;
        // Reacts only to a real change of state, so the animation never runs when the view is
        // already in the requested state. The clock is refreshed each time the bar appears.
        if (isVisible) {
            if (getVisibility() == GONE) {
                mSysTime.setText(PlayerUtils.getCurrentSystemTime());
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Hides the bar for error, idle, preparing, prepared, completed and aborted states. Any
        // other state leaves visibility as it is.
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_START_ABORT:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking always hides the bar. Unlocking shows it and refreshes the clock, with no
        // full-screen check.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mSysTime.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    /**
     * 监听播放器状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case VideoView.PLAYER_FULL_SCREEN:
                // In full screen the bar appears only if the controls are on screen and not
                // locked. The title is marked selected in full screen and unselected otherwise.
                if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                    setVisibility(VISIBLE);
                    mSysTime.setText(PlayerUtils.getCurrentSystemTime());
                }
                mTitle.setSelected(true);
                break;
            default:
                // 非全屏时不显示标题栏
                setVisibility(GONE);
                mTitle.setSelected(false);
                break;
        }

        //适配刘海屏
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Pads the bar clear of the display cutout. Landscape puts the padding on the left and
        // reverse landscape on the right, so a 90px cutout gives 90px of left padding in
        // landscape. Other requested orientations keep the current padding.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mTitleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mTitleContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mTitleContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }

    }

    private static class BatteryReceiver extends BroadcastReceiver {

        private ImageView pow;

        public BatteryReceiver(ImageView pow) {
            this.pow = pow;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) return;
            // level and scale are the battery broadcast's standard extras.
            int current = extras.getInt("level");// 获得当前电量
            int total = extras.getInt("scale");// 获得手机总电量
            // Scaled to a percentage with integer division. For example, level 37 of scale 50
            // gives 74.
            int percent = current * 100 / total;
            // The icon drawable's level is set to that percentage, so its look can change with the
            // charge.
            pow.getDrawable().setLevel(percent);
        }

    }

}
