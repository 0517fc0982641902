/*
 * Keeps a weakly held list of created activities and recomputes the newest and oldest live ones
 * after each creation or destruction, while resume and pause move currentActivity. Every list
 * access is synchronized on the class, and collected entries are skipped by scans and pruned on
 * the next destroy.
 */
package com.jalnoren.world.component.util.base;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, kept by {@link ActivityManagerCallbacks}.
 * currentActivity is the resumed one (null while none is), topActivity and topPage the newest
 * live one, mainActivity the oldest (the home the others are started from).
 */
public final class ActivityManager {

    /** The tracker the app's init registered with the callbacks. */
    public static Object tracker;

    public static Activity currentActivity;

    public static Activity topActivity;

    public static Activity topPage;

    public static Activity mainActivity;

    /**
     * Weak references keep this list from holding activities alive; a cleared entry stays until
     * onDestroyed prunes it.
     */
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    private ActivityManager() {
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Activity currentActivity() {
        return currentActivity;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static Activity topActivity() {
        return topActivity;
    }

    /**
     * The newest live activity whose class name, simple name or toString() is the scene.
     */
    public static synchronized Activity findActivity(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        // Scanning from the end returns the newest match when two instances share a class name.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i).get();
            if (activity != null && (scene.equals(activity.getClass().getName())
                    || scene.equals(activity.getClass().getSimpleName())
                    || scene.equals(activity.toString()))) {
                return activity;
            }
        }
        return null;
    }

    public static synchronized void finishAll() {
        // Iterates over a copy so the loop is unaffected if the list changes while activities
        // finish; ones already finishing are skipped.
        for (WeakReference<Activity> ref : new ArrayList<>(ACTIVITIES)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    static synchronized void onCreated(Activity activity) {
        ACTIVITIES.add(new WeakReference<>(activity));
        update();
    }

    static synchronized void onResumed(Activity activity) {
        currentActivity = activity;
    }

    static synchronized void onPaused(Activity activity) {
        // Clears only when the paused activity is still the current one, so a pause arriving after
        // another activity's resume leaves that one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    static synchronized void onDestroyed(Activity activity) {
        // Walking backwards lets remove(i) drop entries without skipping the next one, and cleared
        // references go along with the destroyed activity.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = ACTIVITIES.get(i).get();
            if (a == null || a == activity) {
                ACTIVITIES.remove(i);
            }
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
        update();
    }

    /**
     * Example: a list of [Main, Game] where Game has been collected gives Main as both
     * mainActivity and topActivity.
     */
    private static void update() {
        Activity top = null;
        Activity bottom = null;
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity a = ref.get();
            if (a == null) {
                continue;
            }
            if (bottom == null) {
                bottom = a;
            }
            top = a;
        }
        topActivity = top;
        topPage = top;
        mainActivity = bottom;
    }
}
