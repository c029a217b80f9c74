/*
 * A VideoView subclass that keeps the base player's behavior except for the network warning. The
 * startPrepare, start, replay and onError overrides only call the base methods.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;

public class MyVideoView extends VideoView {
    public MyVideoView(@NonNull Context context) {
        super(context);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void startPrepare(boolean reset) {
        super.startPrepare(reset);
    }

    @Override
    public void start() {
        super.start();

    }

    @Override
    public void replay(boolean resetPosition) {
        super.replay(resetPosition);
    }

    @Override
    public void onError() {
        super.onError();

    }

    /**
     * Returning false makes the base player skip its network warning, so playback goes ahead
     * without it.
     */
    @Override
    protected boolean showNetWarning() {
        return false;
    }
}
