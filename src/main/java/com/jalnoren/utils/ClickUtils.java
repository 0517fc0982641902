/*
 * Keeps the last accepted tap's time and view id in shared static state, guarded by the
 * synchronized check.
 */
package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

/** Drops a second tap that comes within the interval (300 ms by default) of the last one. */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 300;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        int viewId = view == null ? View.NO_ID : view.getId();
        boolean fast = viewId == lastViewId && now - lastClickTime < interval;
        // Only accepted taps reset the clock. With 300 ms, taps at 1000, 1200 and 1350 drop the
        // second and accept the third. A different view id is never fast, and null views all share
        // NO_ID.
        if (!fast) {
            lastClickTime = now;
            lastViewId = viewId;
        }
        return fast;
    }
}
