package com.ralbetec.jalnoren.verify.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: at once when already there, otherwise posted. A failure in
     * the task is printed, not thrown.
     */
    public static void postTaskSafely(final Runnable task) {
        Runnable safe = () -> {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safe.run();
        } else {
            mainHandler.post(safe);
        }
    }
}
