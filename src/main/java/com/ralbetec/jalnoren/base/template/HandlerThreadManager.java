package com.ralbetec.jalnoren.base.template;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread, named by getThreadTag(), started on the first post; tasks run on it in
 * the order posted.
 */
public abstract class HandlerThreadManager {
    private HandlerThread thread;
    private Handler handler;

    public abstract String getThreadTag();

    public synchronized void post(Runnable task) {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(getThreadTag());
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
