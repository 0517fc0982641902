/*
 * Forwards creation, resume, pause and destruction of each activity to ActivityManager's
 * package-private hooks, which keep the list and the current activity; started, stopped and
 * save-state events are ignored.
 */
package com.jalnoren.world.component.util.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that keep {@link ActivityManager}'s activity list; the tracker given is
 * stored as the manager's tracker.
 */
public class ActivityManagerCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Constructing one overwrites ActivityManager.tracker; its hooks fire only once the instance
     * is registered through Application.registerActivityLifecycleCallbacks.
     */
    public ActivityManagerCallbacks(Object tracker) {
        ActivityManager.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManager.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityManager.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityManager.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager.onDestroyed(activity);
    }
}
