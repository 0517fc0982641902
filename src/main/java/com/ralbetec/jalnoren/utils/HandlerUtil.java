package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Tasks on the main thread: now, after a delay, or taken back before they run.
 */
public class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
