/*
 * Reports screen dimensions in pixels from the app's WindowManager, falling back to the system
 * display metrics.
 */
package com.ralbetec.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Point realSize() {
        Point point = new Point();
        Context app = Utils.getApp();
        WindowManager wm = app == null ? null : (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without an app or window service, the metrics come from the system resources instead
            // of getRealSize, which includes system decorations.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        } else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    public static int getScreenWidth() {
        return realSize().x;
    }

    public static int getScreenHeight() {
        return realSize().y;
    }

    /**
     * The height the app's window can use (without system bars).
     */
    public static int getAppScreenHeight(Activity activity) {
        Point point = new Point();
        // getSize leaves out system decorations such as the navigation bar, so the result can be
        // smaller than getScreenHeight.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }
}
