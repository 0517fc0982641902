package com.jalnoren.color.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.util.Consumer;

import com.jalnoren.color.app.ColoringApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The colouring part's own stack of live activities (its copy of the base library's
 * ActivityManager); it listens on ColoringApp's application from the part's start (ColoringGraftManager).
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
            if (ColoringApp.instance.application != null) {
                ColoringApp.instance.application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** The most recently created activity still alive, or null. */
    public Activity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return getLastActivity();
    }

    /** Hands the current activity to the action when there is one that is not finishing. */
    public void runIfActivityAlive(Consumer<? super Activity> action) {
        Activity activity = getLastActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            action.accept(activity);
        }
    }

    public void finishAllActivities() {
        for (Activity a : new ArrayList<>(activities)) a.finish();
    }

    /** Finishes all but the current activity. */
    public void finishOtherActivities() {
        Activity last = getLastActivity();
        for (Activity a : new ArrayList<>(activities)) {
            if (a != last) a.finish();
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        // keeps the shown activity last
        if (activities.remove(activity)) activities.add(activity);
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
