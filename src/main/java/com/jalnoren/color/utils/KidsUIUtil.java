/*
 * Keeps the activity window's bounds and feeds them to AutoLayout. adaptToWindow caches the
 * current window bounds and resets the design size only when they change. getScreenWidth uses
 * those cached bounds and falls back to AutoLayoutScale until the first adaptation.
 */
package com.jalnoren.color.utils;

import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;
import androidx.window.core.Bounds;
import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorCompat;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * 功能：界面信息，单一功能 automatic layout
 */
public class KidsUIUtil {

    public static final Rect cachedBounds = new Rect();


    /**
     * 返回屏幕宽度
     */
    public static int getScreenWidth() {
        // The Rect stays empty, with zero width or height, until adaptToWindow has run once.
        if (cachedBounds.isEmpty()) {
            return AutoLayoutScale.getScreenWidth();
        }
        return cachedBounds.width();
    }


    /**
     * 是否长屏
     */
    public static boolean isLongScreen() {
        float shap = (float) AutoLayoutScale.getScreenWidth() / AutoLayoutScale.getScreenHeight();
        // Width over height: 1080/1920 = 0.5625 gives false, while 1536/2048 = 0.75 gives true.
        return shap > 0.68f;
    }

    /**
     * 根据窗口信息适配
     */
    public static void adaptToWindow(AppCompatActivity activity) {
        Rect currentBounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).getBounds();
        // Unchanged bounds, such as repeated calls at the same window size, skip the layout reset.
        if (cachedBounds.equals(currentBounds)) return;
        // Passes the window's height first, then its width.
        AutoLayout.setDesignSize(activity, currentBounds.height(), currentBounds.width());
        cachedBounds.set(currentBounds);
    }
}
