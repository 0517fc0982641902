package com.ralbetec.android.analysis.sharjah.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the module's work on one background thread; onSuccess comes back on the main thread. */
public class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract static class Task<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }

    public static <T> void execute(Task<T> task) {
        EXECUTOR.execute(() -> {
            try {
                T result = task.doInBackground();
                new Handler(Looper.getMainLooper()).post(() -> task.onSuccess(result));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
