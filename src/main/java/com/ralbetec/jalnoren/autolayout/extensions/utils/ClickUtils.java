package com.ralbetec.jalnoren.autolayout.extensions.utils;

import android.view.View;

/**
 * 点击视图的工具类
 * 可防止重复点击
 */
public final class ClickUtils {

    private static final long DOUBLE_CLICK_INTERVAL_MILLIS = 1000;
    /**
     * One shared record for all views, compared by id, so a click on another id replaces it.
     */
    private static long lastClickTime;
    private static int lastViewId;

    private ClickUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断对同一视图两次点击的时间间隔是否小于 [DOUBLE_CLICK_INTERVAL_MILLIS]，是否不能进行下一步操作
     *
     * @return {@code true} 双击事件, {@code false} 非双击事件
     */
    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DOUBLE_CLICK_INTERVAL_MILLIS);
    }

    /**
     * 判断对同一视图两次点击的时间间隔是否小于指定的时间，是否不能进行下一步操作
     *
     * @param time 时间间隔
     * @return {@code true} 双击事件, {@code false} 非双击事件
     */
    public static boolean isFastDoubleClick(View view, long time) {
        long timeD;
        long now = System.currentTimeMillis();
        int id = view.getId();
        timeD = now - lastClickTime;
        // A rejected click leaves the record unchanged, so the window counts from the last
        // accepted click. Zero or negative elapsed time never counts as a double click.
        if (0 < timeD && timeD < time && id == lastViewId) {
            return true;
        }
        lastClickTime = now;
        lastViewId = id;
        return false;
    }
}
