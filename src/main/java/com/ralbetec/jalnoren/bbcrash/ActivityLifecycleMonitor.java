/*
 * Feeds Activity lifecycle callbacks into a shared ActivityMonitor. Created, resumed, paused and
 * destroyed activities are logged through addTrace, and created activities are kept in the
 * monitor's list, newest first. A started-activity counter decides foreground and background: the
 * first start sets the monitor's foreground flag. When the count falls to zero outside a
 * configuration change, the monitor's idleTask is posted on its main-thread handler, and any start
 * that comes before it runs cancels it.
 */
package com.ralbetec.jalnoren.bbcrash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听 Activity 生命周期：记录事件，并在应用进入后台后安排提交错误数据。
 */
class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    public final ActivityMonitor monitor;
    // 启动的 Activity 计数
    public int startedCount = 0;
    // 最近一次停止是否由配置变化引起
    public boolean changingConfigurations = false;

    public ActivityLifecycleMonitor(ActivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 将 Activity 插入链表头部（最近使用的在前面）
        monitor.activities.addFirst(activity);
        // 防止无限增长
        if (monitor.activities.size() > 100) {
            // Caps the list at 100 by dropping the oldest-created activity; monitor.activities
            // must already be non-null when the first activity is created.
            monitor.activities.removeLast();
        }
        // 记录创建事件
        ActivityMonitor.addTrace(monitor, activity.getClass().getName(), "onCreated");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // 不做任何操作
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 应用回到前台时取消待执行的提交任务
        monitor.handler.removeCallbacks(monitor.idleTask);
        // Rotation example: a stop with isChangingConfigurations true leaves the count at 0
        // without posting. The recreated activity's start makes it 1, but the stored flag skips
        // setting foreground, which idleTask never cleared.
        if (++startedCount == 1 && !changingConfigurations) {
            // 应用切换到前台
            monitor.foreground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 记录恢复事件
        String activityName = activity.getClass().getName();
        ActivityMonitor.addTrace(monitor, activityName, "onResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 记录暂停事件
        String activityName = activity.getClass().getName();
        ActivityMonitor.addTrace(monitor, activityName, "onPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 应用切换到后台时调度提交任务
        if (startedCount > 0) {
            // The guard keeps the counter from going below zero on a stop without a matching
            // start. The flag is kept so the next onActivityStarted can tell a rotation from a
            // real return to the foreground.
            changingConfigurations = activity.isChangingConfigurations();
            if (--startedCount == 0 && !changingConfigurations) {
                // 应用切换到后台
                monitor.handler.postDelayed(monitor.idleTask, ActivityMonitor.CLEANUP_DELAY_MS);
            }
        }
    }

    /**
     * An activity already dropped by the 100 cap is not in the list, so the remove changes
     * nothing, but the event is still logged.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // 从链表中移除 Activity
        monitor.activities.remove(activity);
        // 记录销毁事件
        ActivityMonitor.addTrace(monitor, activity.getClass().getName(), "onDestroyed");
    }

}
