/*
 * Keeps the Application passed to init in one static field. Until init runs, getContext returns
 * null and isMainProcess is handed a null context.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;

/**
 * Holds the application the ad SDK was started with.
 */
public class BBAdPlatformHelper {

    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Application getContext() {
        return context;
    }

    public static boolean isMainProcess() {
        return ProcessUtils.isMainProcess(context);
    }
}
