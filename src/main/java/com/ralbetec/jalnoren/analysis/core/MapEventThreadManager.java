/*
 * Runs complex-event tasks on its own HandlerThread, always asynchronously and without checking a
 * flag. Tasks posted through the one handler run one at a time in submission order. startThread
 * locks the same BaseAnalysisThreadManager class object as the analysis thread manager, so neither
 * can create its thread while the other is doing so. If starting or posting fails, the task falls
 * back to ThreadManager.run.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 复杂事件上报 线程管理
 */
public class MapEventThreadManager {
    /**
     * Eager singleton; the constructor starts the worker thread as soon as the class loads.
     */
    public static final MapEventThreadManager instance = new MapEventThreadManager();

    public static MapEventThreadManager getInstance() {
        return instance;
    }

    /**
     * HandlerThread
     */
    public HandlerThread handlerThread;
    /**
     * Handler
     */
    public Handler handler;

    public MapEventThreadManager() {
        // Failures are printed rather than thrown so class loading does not fail; post tries
        // startThread again on each call.
        try {
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启工作线程
     */
    public final void startThread() {
        if (handlerThread != null && handlerThread.isAlive()) {
            return;
        }

        // The re-check inside the lock lets only one of several concurrent first callers create
        // the thread, and it replaces a thread that has died.
        synchronized (BaseAnalysisThreadManager.class) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("MapEventThreadManager");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }

    /**
     * 子线程管理
     *
     * @param runnable
     */
    public void post(final Runnable runnable) {
        try {
            startThread();
            // Each task is wrapped so its exception is printed and the shared worker thread goes
            // on to serve later tasks.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Fallback when startThread or post throws; the task keeps the same exception guard on
            // the other thread.
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
