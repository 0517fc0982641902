/*
 * Sorts the device screen into three buckets by the ratio of its long side to its short side, and
 * caches the first answer in static fields for the life of the process. Both overloads share that
 * cache, so whichever runs first decides the result, even when it fell back to 16:9 for lack of an
 * activity or display.
 */
package com.ralbetec.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class AllScreenUtil {
    public static final int SCREEN_16_9 = 0;
    public static final int SCREEN_18_9 = 1;
    public static final int SCREEN_19_9 = 2;

    private static volatile boolean mHasCheckAllScreen = false;
    /**
     * Holds SCREEN_16_9, SCREEN_18_9 or SCREEN_19_9. The flag above is set before the ratio is
     * computed, so a caller racing the first computation can read the 16:9 default.
     */
    private static volatile int mScaleScreenDevice = SCREEN_16_9;

    /**
     * 获取屏幕比例
     */
    public static int getScreenDeviceScale(Activity activity) {
        if (mHasCheckAllScreen) {
            return mScaleScreenDevice;
        }

        mHasCheckAllScreen = true;
        mScaleScreenDevice = SCREEN_16_9;
        if (activity == null) {
            return mScaleScreenDevice;
        }

        Display display;
        // Above Android 10 the activity's own display is used; older versions use the window
        // manager's default display.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            display = activity.getDisplay();
        } else {
            final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                display = wm.getDefaultDisplay();
            } else {
                display = null;
            }
        }

        if (display == null) {
            return mScaleScreenDevice;
        }

        Point point=new Point();
        display.getRealSize(point);
        int widthPixels = point.x;
        int heightPixels = point.y;

        float h, w;
        // Puts the longer side over the shorter one, so the ratio does not depend on orientation.
        if (widthPixels < heightPixels) {
            w = widthPixels;
            h = heightPixels;
        } else {
            h = widthPixels;
            w = heightPixels;
        }
        float display_ratio = h / w;
        // Examples: 2340x1080 gives about 2.17, the 19:9 bucket; 2160x1080 gives exactly 2.0, the
        // 18:9 bucket; 1920x1080 gives about 1.78 and stays 16:9, as does any ratio below 1.97.
        if (display_ratio >= 1.97F && display_ratio <= 2.0F) {
            mScaleScreenDevice = 1;
        } else if (display_ratio > 2f) {
            mScaleScreenDevice = 2;
        }

        return mScaleScreenDevice;
    }

    /**
     * 获取屏幕比例
     */
    @Deprecated
    public static int getScreenDeviceScale(Context context) {
        if (mHasCheckAllScreen) {
            return mScaleScreenDevice;
        }

        mHasCheckAllScreen = true;
        mScaleScreenDevice = SCREEN_16_9;

        // Same classification through the context's window manager. If there is no window manager,
        // the 16:9 default is cached.
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point=new Point();
            display.getRealSize(point);
            int widthPixels = point.x;
            int heightPixels = point.y;

            float h, w;
            if (widthPixels < heightPixels) {
                w = widthPixels;
                h = heightPixels;
            } else {
                h = widthPixels;
                w = heightPixels;
            }
            float display_ratio = h / w;
            if (display_ratio >= 1.97F && display_ratio <= 2.0F) {
                mScaleScreenDevice = 1;
            } else if (display_ratio > 2f) {
                mScaleScreenDevice = 2;
            }
        }

        return mScaleScreenDevice;
    }
}
