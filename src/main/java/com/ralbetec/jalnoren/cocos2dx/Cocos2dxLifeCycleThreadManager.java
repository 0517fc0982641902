/*
 * Runs Cocos lifecycle tasks either directly on the caller's thread or on one dedicated
 * HandlerThread, chosen on each call by BBCocos2dxHelper.lifeCycleOnUIThread. The thread is
 * started when the singleton is built. ensureThreadState starts a new one before each queued post
 * if the thread is missing or no longer alive.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 用于管理cocos生命周期任务的线程
 */
public class Cocos2dxLifeCycleThreadManager {
    private HandlerThread handlerThread;

    private Handler handler;

    private static Cocos2dxLifeCycleThreadManager INSTANCE = new Cocos2dxLifeCycleThreadManager();

    public static Cocos2dxLifeCycleThreadManager getInstance() {
        return INSTANCE;
    }

    public Cocos2dxLifeCycleThreadManager() {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getThreadTag() {
        return "Cocos2dxLifeCycleThread";
    }

    /**
     * 投递任务到生命周期线程，需要时直接在当前线程执行
     */
    public void post(Runnable runnable) {
        try {
            // When this returns true, the task runs synchronously on the calling thread instead of
            // on the lifecycle thread.
            if (BBCocos2dxHelper.lifeCycleOnUIThread()) {
                runnable.run();
            } else {
                ensureThreadState();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions are caught inside each task, so a failing task does not stop
                        // the looper and later tasks still run in the order they were posted.
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ensureThreadState() {
        // Fast path without the lock. The synchronized block repeats the check, so two callers
        // never both start a thread.
        if (handlerThread != null && handlerThread.isAlive()) {
            return;
        }
        synchronized (Cocos2dxLifeCycleThreadManager.class) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread(getThreadTag());
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }
}
