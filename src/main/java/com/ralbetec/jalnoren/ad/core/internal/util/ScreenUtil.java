/*
 * Converts dp to pixels with the display density of the given context's resources.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

/**
 * dp to px for the ad views.
 */
public class ScreenUtil {

    public static int dip2px(Context context, int dpValue) { return dip2px(context, (float) dpValue); }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
