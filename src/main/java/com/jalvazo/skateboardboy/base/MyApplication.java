package com.jalvazo.skateboardboy.base;

import android.app.Application;

import com.jalvazo.skateboardboy.customer.GlideImageLoader;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.helper.VerifyDataManager;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * The app: sets up the Hawk store every screen reads (token, self_id, file_prefix ...), the
 * activity stack that LoginCheckAspect opens the login screen from, and the customer-service
 * client with its image loader (its key "qi_yu" comes with the server's config), and the picture
 * quiz that VerifyDialog asks before an SMS code is sent.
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
        Unicorn.init(this, Hawk.get("qi_yu", ""), new GlideImageLoader(this));
        VerifyDataManager.getInstance().initData();
    }
}
