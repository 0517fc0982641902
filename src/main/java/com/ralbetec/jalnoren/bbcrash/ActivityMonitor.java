/*
 * Holds the shared state behind ActivityLifecycleMonitor: the live activity list, a bounded log of
 * lifecycle events, the foreground flag, and a main-looper Handler. Once the app has stayed in the
 * background, that Handler runs idleTask, which clears foreground and calls
 * BBCrashSubmit.submitErrorData when config is set. activities and traces start null, so nothing
 * is recorded until they are assigned. dumpTraces renders the log as text.
 */
package com.ralbetec.jalnoren.bbcrash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.ThreadTask;

/**
 * 记录 Activity 生命周期，在应用进入后台并短暂延迟后提交错误数据。
 */
class ActivityMonitor {
    // 进入后台后提交错误数据前的延迟时间（毫秒）
    static final long CLEANUP_DELAY_MS = 700;
    // 最多保留的日志数量
    private static final int MAX_TRACES = 20;
    // 单例
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();
    // 已创建的 Activity 列表（最近创建的在前面）
    public LinkedList<Activity> activities = null;
    // 标记应用是否进入前台
    public boolean foreground = false;
    // 非空时，进入后台后才提交错误数据
    public ThreadTask config = null;
    // 主线程 Handler
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 定时任务：标记为后台并提交错误数据
    public final Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper, the same thread that delivers the lifecycle callbacks, so
            // the flag is only touched from one thread there.
            foreground = false;
            if (config != null) {
                BBCrashSubmit.submitErrorData();
            }
        }
    };
    // 记录 Activity 生命周期相关的日志
    public LinkedList<ActivityTrace> traces = null;
    // 日期格式化工具，用于日志输出
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public ActivityMonitor() {
    }

    /**
     * Static helper that takes the monitor explicitly; a null traces list makes it a no-op.
     */
    public static void addTrace(ActivityMonitor activityMonitor, String activityName, String event) {
        LinkedList<ActivityTrace> traces = activityMonitor.traces;
        if (traces != null) {
            traces.add(new ActivityTrace(System.currentTimeMillis(), activityName, event));
            // 确保最多保留固定数量的日志
            if (activityMonitor.traces.size() > MAX_TRACES) {
                // Keeps the 20 newest entries: the 21st add makes the size 21, and removeFirst
                // drops the oldest entry.
                activityMonitor.traces.removeFirst();
            }
        }
    }

    // 格式化所有 Activity 生命周期日志为字符串
    public final String dumpTraces() {
        if (traces == null || traces.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (ActivityTrace trace : traces) {
            // Writes one line per trace in insertion order: formatted local time, class name and
            // event, separated by spaces and ending in a space and a newline.
            sb.append(dateFormat.format(new Date(trace.timeMillis))).append(" ")
                    .append(trace.activityName).append(" ")
                    .append(trace.event).append(" \n");
        }
        return sb.toString();
    }

    // 用于存储 Activity 生命周期事件的日志
    public static class ActivityTrace {
        public final long timeMillis;
        public final String activityName;
        public final String event;

        public ActivityTrace(long timeMillis, String activityName, String event) {
            this.timeMillis = timeMillis;
            this.activityName = activityName;
            this.event = event;
        }
    }
}
