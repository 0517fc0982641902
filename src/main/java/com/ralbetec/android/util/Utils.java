package com.ralbetec.android.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application and runs work on the main thread.
 */
public final class Utils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancelRunnable(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    public interface Callback<T> {
        void onCall(T data);
    }
}
