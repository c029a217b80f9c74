package com.jalvazo.skateboardboy.base;

import android.app.Application;

import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.orhanobut.hawk.Hawk;

/**
 * The app: sets up the Hawk store every screen reads (token, self_id, file_prefix ...) and the
 * activity stack that LoginCheckAspect opens the login screen from.
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    /** The running app, null before onCreate. */
    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Hawk.init(this).build();
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }
}
