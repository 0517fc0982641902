/*
 * Detects repeated clicks, either globally by wall-clock time or per view by a timestamp stored in
 * the view's tag.
 */
package com.jalnoren.world.component.util.base;

import android.os.SystemClock;
import android.view.View;

public final class KidsClickUtils {

    public static long lastClickTime;

    /**
     * 是否快速点击 1秒内视为快速点击
     *
     * @return boolean
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Updated on every call, even a fast one, so taps 600 ms apart keep counting as fast
        // however long they continue.
        lastClickTime = time;
        return timeD < 1000;
    }

    /**
     * 是否快速点击，view为空时按全局点击时间判断
     */
    public static boolean isFastViewClick(View view, long fastClickThreshold) {
        // A null view falls back to the global 1000 ms check and ignores fastClickThreshold.
        if (view == null) {
            return isFastClick();
        }
        Long lastClickTime = (Long) view.getTag(0xFF000000);
        long currentTime = SystemClock.uptimeMillis();
        if (lastClickTime != null && Math.abs(currentTime - lastClickTime) < fastClickThreshold) {
            return true;
        }
        // Only accepted clicks refresh the stored time, so the threshold is measured from the last
        // accepted click.
        view.setTag(0xFF000000, currentTime);
        return false;
    }
}
