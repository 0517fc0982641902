/*
 * Converts between dp and px using the display density. Adding 0.5 before truncating rounds
 * positive results to the nearest whole number, so 10 dp at density 2.75 gives 27.5 + 0.5, which
 * is 28 px.
 */
package com.ralbetec.android.util;

import android.content.Context;

/**
 * dp and px conversion.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
