/*
 * Parses a color string with Android's Color.parseColor and returns the given default, or 0, when
 * the string is empty or cannot be parsed.
 */
package com.jalnoren.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色管理工具类
 * <p>
 */
public class KidsColorUtil {

    public static int parseColor(String colorString) {
        return parseColor(colorString, 0);
    }

    public static int parseColor(String colorString, int defaultColor) {
        // Empty or null strings skip parsing; parse failures are swallowed and also yield
        // defaultColor.
        if (TextUtils.isEmpty(colorString)) return defaultColor;
        int color = defaultColor;
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return color;
    }
}
