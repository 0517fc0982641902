/*
 * Static, process-wide state behind the auto layout scale: init or setDesignSize fix the design
 * size, setScreenSize may pin the real size, and every scale getter recomputes from these fields
 * on each call. Without a pinned size, the real size comes from the display metrics of the
 * Application captured by setDesignSize. Without that Application, the design size stands in. The
 * getScale, scale, getGlobalScale, getScaleByKey, getScaleFor and getScaleOf methods are thin
 * aliases of getUnitScale and getScale(key).
 */
package com.taldavex.magina.autolayout;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the design size (1920x1080 by default), the screen orientation and the real screen size,
 * and gives the unit scale: the smaller of the long-side and short-side ratios of screen to design.
 * Named scales ("auto_scale_all" values) multiply it: a number is used as it is, a name is looked up
 * in {@link #customScales}.
 */
public class AutoLayoutScale {
    public enum Orientation { LANDSCAPE, PORTRAIT }

    /**
     * Set only by setDesignSize; while it is null, metrics() gives null and the screen getters
     * return the design size.
     */
    private static Application application;
    private static int designWidth = 1920, designHeight = 1080;
    private static int screenWidth, screenHeight;
    private static Orientation orientation = Orientation.LANDSCAPE;
    public static final Map<String, Float> customScales = new HashMap<>();

    public static void init() {
        customScales.clear();
    }

    /**
     * Takes height before width, the reverse of setDesignSize.
     */
    public static void init(int refHeight, int refWidth, Orientation screenOrientation) {
        designHeight = refHeight;
        designWidth = refWidth;
        orientation = screenOrientation;
    }

    /**
     * A null context, or an application context that is not an Application, keeps any earlier
     * Application, while the design size is still replaced.
     */
    public static void setDesignSize(Context context, int width, int height) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        designWidth = width;
        designHeight = height;
    }

    public static void setOrientation(Orientation screenOrientation) {
        orientation = screenOrientation;
    }

    public static Orientation getOrientation() {
        return orientation;
    }

    /**
     * Height comes first; a side left at 0 or below falls back to the display metrics.
     */
    public static void setScreenSize(int height, int width) {
        screenHeight = height;
        screenWidth = width;
    }

    public static Application application() {
        return application;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    /** Real screen width in px; the display's when no size was set. */
    public static int getScreenWidth() {
        if (screenWidth > 0) {
            return screenWidth;
        }
        DisplayMetrics dm = metrics();
        return dm == null ? designWidth : dm.widthPixels;
    }

    public static int getScreenHeight() {
        if (screenHeight > 0) {
            return screenHeight;
        }
        DisplayMetrics dm = metrics();
        return dm == null ? designHeight : dm.heightPixels;
    }

    private static DisplayMetrics metrics() {
        Context context = application;
        if (context == null) {
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Long side is compared with long side and short with short, so a portrait screen scores the
     * same as its landscape twin: with a 1920x1080 design, 2400x1080 gives min(1.25, 1.0) = 1.0
     * and 1280x720 gives 0.667.
     */
    public static float getUnitScale() {
        int sw = getScreenWidth(), sh = getScreenHeight();
        int dLong = Math.max(designWidth, designHeight), dShort = Math.min(designWidth, designHeight);
        // Guards against division by zero and negative factors.
        if (sw <= 0 || sh <= 0 || dLong <= 0 || dShort <= 0) {
            return 1f;
        }
        return Math.min(Math.max(sw, sh) * 1f / dLong, Math.min(sw, sh) * 1f / dShort);
    }

    /** Factor of a named or numeric scale; 1 when empty or unknown. */
    public static float parseScale(String key) {
        if (TextUtils.isEmpty(key)) {
            return 1f;
        }
        // A table entry wins over parsing, so a key registered as "2" uses its stored factor; an
        // unknown name that is not a number yields 1.
        Float custom = customScales.get(key);
        if (custom != null) {
            return custom;
        }
        try {
            return Float.parseFloat(key);
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    public static float getScale() {
        return getUnitScale();
    }

    public static float getScale(String key) {
        return getUnitScale() * parseScale(key);
    }

    public static float scale() {
        return getScale();
    }

    public static float getGlobalScale() {
        return getScale();
    }

    public static float getScaleByKey(String key) {
        return getScale(key);
    }

    public static float getScaleFor(String key) {
        return getScale(key);
    }

    public static float getScaleOf(String key) {
        return getScale(key);
    }
}
