package com.jalnoren.plugin.base.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour parsing with a fallback.
 */
public class KidsColorUtil {

    /** The colour in text ("#RRGGBB" or "#AARRGGBB"), or defaultColor when it is empty or bad. */
    public static int parseColor(int defaultColor, String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorString.startsWith("#") ? colorString : "#" + colorString);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
