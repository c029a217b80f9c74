/*
 * Records the app's live activities so that code without an activity at hand can reach the
 * foreground one or close them all. The list grows in onActivityCreated and shrinks in
 * onActivityDestroyed, so it only fills once this instance is registered for the lifecycle
 * callbacks.
 */
package com.jalvazo.skateboardboy.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in the order they were created; registered on the application's
 * lifecycle callbacks by MyApplication.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Oldest first, newest last. It is not synchronized and relies on the lifecycle callbacks all
     * running on the main thread.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * The newest live activity, or null when none is left.
     */
    public Activity getTopActivity() {
        // For example, with [Main, Detail] this returns Detail. After Detail is destroyed it
        // returns Main.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void finishAllActivities() {
        // Loops over a copy so that removals made by onActivityDestroyed cannot disturb the
        // iteration. finish only requests closing, so the list empties as each destroy callback
        // arrives, not during this loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The remaining callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
