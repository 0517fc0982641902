package com.jalnoren.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jalnoren.utils.drawable.DrawableBuilder;
import com.jalnoren.utils.drawable.KidsDrawableUtil;

public class DrawableUtil {

    /** A solid background of the color with all corners rounded by radius (px). */
    public static Drawable getRoundCornerBg(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static DrawableBuilder newBuilder() {
        return KidsDrawableUtil.newBuilder();
    }
}
