/*
 * Follows this process's activity lifecycle to keep a most-recent-first list of weak activity
 * references and to drive ForegroundStateManager. Created, started and resumed events cancel any
 * pending background check, record the activity with AppForegroundHelper and call
 * onProcessForeground. Stopped and destroyed events remove it there and call onProcessBackground.
 * A pause starts checkRunnable, which polls the handler while AppForegroundHelper still reports
 * this as the active process. The process is reported as background once it stops being active.
 * init must be given the Application so that these callbacks get registered.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.BBWeakReference;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听当前进程的Activity生命周期，维护Activity栈，并通知进程前后台状态变化
 */
public class ProcessForegroundHelper implements Application.ActivityLifecycleCallbacks {

    public static final ProcessForegroundHelper instance = new ProcessForegroundHelper();
    /**
     * Index 0 holds the activity most recently created or resumed. Entries are removed only on
     * destroy or by pruning in getCurActivity.
     */
    public final CopyOnWriteArrayList<BBWeakReference<Activity>> activities = new CopyOnWriteArrayList<>();
    public boolean initialized = false;

    /**
     * Remaining polls of checkRunnable. Any added or removed activity resets it to 0, which makes
     * a pending run return without doing anything.
     */
    public int checkCountdown = 0;

    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            final Runnable task = this;
            // Trace with countdown 5: runs at about 1000, 1600, 2200, 2800 and 3400 ms while the
            // process is active, counting down to 0. The run at about 4000 ms then stops without
            // reporting background.
            if (checkCountdown <= 0) {
                return;
            }
            boolean isActiveProcess = AppForegroundHelper.isActiveProcess();
            if (isActiveProcess) {
                LogUtil.printBorder().d(ForegroundStateManager.TAG, "checkRunnable1:" + checkCountdown);
                checkCountdown--;
                // Cancelling before reposting keeps at most one copy of the task queued.
                HandlerUtil.cancel(task);
                HandlerUtil.postTaskDelay(task, 600);
            } else {
                LogUtil.printBorder().d(ForegroundStateManager.TAG, "checkRunnable2:" + checkCountdown);
                // The task is not reposted after this. onProcessBackground re-queries BBHelper
                // itself and may leave the state unchanged.
                ForegroundStateManager.getInstance().onProcessBackground();
            }
        }
    };

    public static ProcessForegroundHelper getInstance() {
        return instance;
    }

    /**
     * Returns the live list, so callers see later lifecycle changes and can modify it.
     */
    public List<BBWeakReference<Activity>> getAllActivity() {
        return activities;
    }

    /**
     * Drops stale entries from the front until a live activity is found. For example, with
     * [destroyed A, live B], A is removed and B is returned; an empty list gives null.
     */
    public Activity getCurActivity() {
        CopyOnWriteArrayList<BBWeakReference<Activity>> activities = this.activities;
        while (true) {
            if (activities.isEmpty()) {
                return null;
            }
            BBWeakReference<Activity> reference = activities.get(0);
            Activity activity = reference.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                activities.remove(reference);
            } else {
                return activity;
            }
        }
    }

    /**
     * 获取类名不为targetName的最顶层activity
     *
     * @param targetName Activity类名
     * @return 除去targetName的栈顶Activity
     */
    public Activity getTopActivityExcept(String targetName) {
        // An empty name falls back to getCurActivity. Otherwise stale entries are skipped but not
        // removed.
        if (TextUtils.isEmpty(targetName)) {
            return getCurActivity();
        }
        for (int i = 0; i < activities.size(); i++) {
            BBWeakReference<Activity> reference = activities.get(i);
            Activity activity = reference.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                continue;
            }
            if (TextUtils.equals(targetName, activity.getClass().getName())) {
                continue;
            }
            return activity;
        }
        return null;
    }

    public void init(final Application application) {
        if (initialized) {
            return;
        }
        if (application == null) {
            return;
        }
        // Only the main process clears the recorded active process name during init.
        if (BBHelper.isMainProcess()) {
            AppForegroundHelper.setCurActiveProcessName("");
        }
        application.registerActivityLifecycleCallbacks(this);
        initialized = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BBWeakReference<Activity> reference = new BBWeakReference<>(activity);
        CopyOnWriteArrayList<BBWeakReference<Activity>> activities = this.activities;
        // Removing before inserting at index 0 moves an already tracked activity to the front
        // instead of adding it twice.
        activities.remove(reference);
        activities.add(0, reference);
        String name = activity.toString();
        handleActivityAdded(name);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String name = activity.toString();
        handleActivityAdded(name);
    }

    /**
     * Stopping reports the activity as removed but keeps its reference in the list; only destroy
     * drops it.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        String name = activity.toString();
        handleActivityRemoved(name);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CopyOnWriteArrayList<BBWeakReference<Activity>> activities = this.activities;
        BBWeakReference<Activity> reference = new BBWeakReference<>(activity);
        activities.remove(reference);
        activities.add(0, reference);
        String name = activity.toString();
        handleActivityAdded(name);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause restarts the countdown at 5, with the first check after 1000 ms and later
        // ones every 600 ms.
        checkCountdown = 5;
        final Runnable task = checkRunnable;
        HandlerUtil.cancel(task);
        HandlerUtil.postTaskDelay(task, 1000);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        CopyOnWriteArrayList<BBWeakReference<Activity>> activities = this.activities;
        BBWeakReference<Activity> reference = new BBWeakReference<>(activity);
        activities.remove(reference);
        String name = activity.toString();
        handleActivityRemoved(name);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Delegates to BBHelper and ignores this helper's own list.
     */
    @Deprecated
    public boolean isProcessOnForeground() {
        return BBHelper.isProcessOnForeground();
    }

    public final void handleActivityAdded(String name) {
        // Setting initialized here marks the helper as active even when init was not the path that
        // registered it.
        initialized = true;
        try {
            // Zeroing the countdown turns any queued checkRunnable into a no-op, because a newly
            // visible activity means the pause was not a move to the background.
            checkCountdown = 0;
            String processName = BBHelper.getProcessName();
            AppForegroundHelper.getInstance().addActivity(processName, name);
            ForegroundStateManager.getInstance().onProcessForeground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleActivityRemoved(String name) {
        try {
            // Cancels the pending poll in the same way, because onProcessBackground is called
            // right away instead.
            checkCountdown = 0;
            String processName = BBHelper.getProcessName();
            AppForegroundHelper.getInstance().removeActivity(processName, name);
            ForegroundStateManager.getInstance().onProcessBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
