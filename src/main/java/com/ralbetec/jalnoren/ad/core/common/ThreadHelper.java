package com.ralbetec.jalnoren.ad.core.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the ad SDK: the main thread, a pool for one-off work, and one handler thread for
 * delayed work that can be taken back.
 */
public class ThreadHelper {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static ExecutorService workExecutor;
    private static HandlerThread workHandlerThread;
    private static Handler workHandler;

    public static void postUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static synchronized void postWorkThread(Runnable runnable) {
        if (workExecutor == null || workExecutor.isShutdown()) {
            workExecutor = Executors.newCachedThreadPool();
        }
        workExecutor.execute(runnable);
    }

    /** Runs on the work pool; with a delay the work handler thread waits first. */
    public static void postWorkThread(Runnable runnable, long delayMillis) {
        if (delayMillis <= 0) {
            postWorkThread(runnable);
        } else {
            getWorkHandler().postDelayed(() -> postWorkThread(runnable), delayMillis);
        }
    }

    public static void postWorkHandleThread(Runnable runnable, long delayMillis) {
        getWorkHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeWorkHandleThread(Runnable runnable) {
        getWorkHandler().removeCallbacks(runnable);
    }

    /**
     * Stops the work pool and the handler thread; a later post starts them again.
     */
    public static synchronized void shutdown() {
        if (workExecutor != null) {
            workExecutor.shutdown();
            workExecutor = null;
        }
        if (workHandlerThread != null) {
            workHandlerThread.quitSafely();
            workHandlerThread = null;
            workHandler = null;
        }
    }

    private static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            workHandlerThread = new HandlerThread("JalnorenAd_WorkHandlerThread");
            workHandlerThread.start();
            workHandler = new Handler(workHandlerThread.getLooper());
        }
        return workHandler;
    }
}
