package com.jalnoren.color.utils;

import android.view.View;

/**
 * Drops taps that come within an interval of the last accepted one. isFastClick and isQuickClick
 * count taps on any view; isFastDoubleClick and isDoubleClick only repeats on the same view.
 */
public class ClickUtils {
    public static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastClick(View view, long interval) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        lastViewId = view == null ? View.NO_ID : view.getId();
        return false;
    }

    public static boolean isQuickClick(View view, long interval) {
        return isFastClick(view, interval);
    }

    public static synchronized boolean isFastDoubleClick(View view, long interval) {
        long now = System.currentTimeMillis();
        int viewId = view == null ? View.NO_ID : view.getId();
        if (lastClickTime != 0 && viewId == lastViewId && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        lastViewId = viewId;
        return false;
    }

    public static boolean isDoubleClick(View view, long interval) {
        return isFastDoubleClick(view, interval);
    }

    public static synchronized void setLastClickTime(long time) {
        lastClickTime = time;
    }
}
