package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.os.Handler;
import android.os.HandlerThread;

/** The SDK's worker thread: tasks posted here run one after another off the main thread. */
public class WMRThreadUtil {

    private static Handler workHandler;

    public static synchronized void postWorkThread(Runnable runnable) {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("WMR_work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        workHandler.post(runnable);
    }
}
