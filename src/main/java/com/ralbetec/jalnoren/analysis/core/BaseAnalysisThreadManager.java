/*
 * Runs analytics tasks either on one background HandlerThread or on the calling thread, chosen per
 * call by AnalysisHelper.isRecordEventAsync. startThread creates the thread lazily and creates it
 * again if it has died. post calls startThread before each submit. If starting the thread or
 * posting fails, the task goes to ThreadManager.run instead.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 线程管理
 */
public abstract class BaseAnalysisThreadManager {
    /**
     * HandlerThread
     */
    public HandlerThread handlerThread;
    /**
     * Handler
     */
    public Handler handler;

    /**
     * Exceptions are printed and swallowed so the static instance of a subclass still gets built;
     * post calls startThread again later.
     */
    public BaseAnalysisThreadManager() {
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

        // Double-checked: the first test skips the lock in the common case, and this re-check
        // stops two callers that both passed it from starting two threads.
        synchronized (BaseAnalysisThreadManager.class) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("BBAnalysisManager");
                handlerThread.start();
                // getLooper waits until the new thread has prepared its looper, so the handler is
                // bound to a live loop.
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }

    /**
     * 本类线程管理
     *
     * @param runnable
     */
    public void post(final Runnable runnable) {
        try {
            // Sync mode runs the task inline on the caller's thread, so it has finished before
            // post returns.
            if (!AnalysisHelper.isRecordEventAsync()) {
                runnable.run();
                return;
            }

            startThread();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The guard keeps a task's exception from escaping on the worker thread, where
                    // an uncaught exception would end the thread that serves every queued task.
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only when the code above throws, such as a failure while starting the thread
            // or posting.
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
