package com.ralbetec.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity state checks.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when the context is, or wraps, an activity that is not finishing or destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && isActivityAlive((Activity) context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
