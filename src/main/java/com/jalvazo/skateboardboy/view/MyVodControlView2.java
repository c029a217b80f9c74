package com.jalvazo.skateboardboy.view;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.component.VodControlView;

/**
 * The player's bottom bar (play, time, seek bar, full screen) for MyVideoController, which keeps
 * its controls on screen: the thin progress line the stock bar shows while the controls are
 * hidden is turned off, so it does not flash each time the controller shows them again.
 */
public class MyVodControlView2 extends VodControlView {

    public MyVodControlView2(@NonNull Context context) {
        super(context);
        showBottomProgress(false);
    }
}
