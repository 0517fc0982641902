/*
 * Keeps global screen-scaling state in public static fields mirrored from AutoLayoutScale, and
 * exposes scale lookups for views. init stores the design size; resetScreenOrientation then reads
 * the device orientation, and initScreenSize copies the screen size into the fields and empties
 * the caches, so sizes made against an old screen are not reused. Several methods return the same
 * number under different names, and every Strategy comes from of(view), built from the unit scale
 * and the current orientation; the view arguments are not read.
 */
package com.taldavex.magina.autolayout;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Static face of the scaling state kept in {@link AutoLayoutScale}, plus the cached
 * {@link AutoScreenSize} instances (one per input size, so callers may compare them by reference).
 */
public class AutoLayout {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    /**
     * Fallback design size until setDesignSize replaces it.
     */
    public static int designWidth = 1920, designHeight = 1080;
    public static int screenWidth, screenHeight, curWidth, width;
    public static ScreenOrientation defaultScreenOrientation = ScreenOrientation.LANDSCAPE;
    public static AutoScreenSize landscapeScreenSize, portraitScreenSize;
    public static final Map<String, Float> customScales = AutoLayoutScale.customScales;
    public static final Map<String, AutoScreenSize> sizeCache = new HashMap<>();
    public static final Map<String, Integer> widthCache = new HashMap<>();
    public static final Map<String, Integer> heightCache = new HashMap<>();

    /** Scale of one view: the global unit scale and the orientation. */
    public static class Strategy {
        public final float scale;
        public final ScreenOrientation screenOrientation;
        /**
         * Captured when the Strategy is built, so a later screen change does not update an
         * existing Strategy.
         */
        public final int screenWidth = AutoLayoutScale.getScreenWidth(), screenHeight = AutoLayoutScale.getScreenHeight();

        Strategy(float scale, ScreenOrientation screenOrientation) {
            this.scale = scale;
            this.screenOrientation = screenOrientation;
        }

        /**
         * The unit scale this Strategy was built with, multiplied by the named scale's factor from
         * AutoLayoutScale.parseScale.
         */
        public float getScale(String key) {
            return scale * AutoLayoutScale.parseScale(key);
        }

        public float getUnitScale(String key) {
            return getScale(key);
        }
    }

    public static void init(Context context, int designW, int designH) {
        setDesignSize(context, designW, designH);
        initScreenSize(context);
    }

    public static void init(Context context, boolean landscape) {
        // Landscape means a 1920x1080 design, portrait 1080x1920.
        init(context, landscape ? 1920 : 1080, landscape ? 1080 : 1920);
    }

    public static void setDesignSize(Context context, int designW, int designH) {
        designWidth = designW;
        designHeight = designH;
        AutoLayoutScale.setDesignSize(context, designW, designH);
        resetScreenOrientation(context);
    }

    public static void initScreenSize(Context context) {
        // With a context the design size is pushed to AutoLayoutScale again; with null, as
        // resetScreenOrientation passes, only the fields are refreshed from it.
        if (context != null) {
            AutoLayoutScale.setDesignSize(context, AutoLayoutScale.getDesignWidth(), AutoLayoutScale.getDesignHeight());
        }
        screenWidth = AutoLayoutScale.getScreenWidth();
        screenHeight = AutoLayoutScale.getScreenHeight();
        curWidth = screenWidth;
        width = screenWidth;
        sizeCache.clear();
        widthCache.clear();
        heightCache.clear();
    }

    public static void resetScreenOrientation(Context context) {
        if (context != null) {
            // Any orientation other than portrait, including an undefined one, counts as
            // landscape.
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            defaultScreenOrientation = portrait ? ScreenOrientation.PORTRAIT : ScreenOrientation.LANDSCAPE;
            AutoLayoutScale.setOrientation(portrait ? AutoLayoutScale.Orientation.PORTRAIT : AutoLayoutScale.Orientation.LANDSCAPE);
        }
        initScreenSize(null);
    }

    private static ScreenOrientation orientation() {
        return AutoLayoutScale.getOrientation() == AutoLayoutScale.Orientation.PORTRAIT
            ? ScreenOrientation.PORTRAIT : ScreenOrientation.LANDSCAPE;
    }

    public static Strategy of(View view) {
        return new Strategy(AutoLayoutScale.getUnitScale(), orientation());
    }

    public static Strategy get(View view) {
        return of(view);
    }

    public static Strategy orientationStrategy(View view) {
        return of(view);
    }

    public static float getScale(String key) {
        return AutoLayoutScale.getScale(key);
    }

    public static float getUnitSize(String key) {
        return getScale(key);
    }

    public static float getDefaultUnitScale(String key) {
        return getScale(key);
    }

    public static float getScaleRatio(String key) {
        return getScale(key);
    }

    /** The factor of a named scale; with no name, the unit scale itself. */
    public static float getScaleFactor(String key) {
        if (TextUtils.isEmpty(key)) {
            return AutoLayoutScale.getUnitScale();
        }
        return AutoLayoutScale.parseScale(key);
    }

    public static float getScaleWidth(String key) {
        // Compares long sides whatever the orientation: a 1920x1080 design on a 2400x1080 screen
        // gives 2400/1920 = 1.25, times the key's factor.
        int dw = Math.max(AutoLayoutScale.getDesignWidth(), AutoLayoutScale.getDesignHeight());
        int sw = Math.max(AutoLayoutScale.getScreenWidth(), AutoLayoutScale.getScreenHeight());
        return sw * 1f / dw * AutoLayoutScale.parseScale(key);
    }

    public static float getScaleHeight(String key) {
        // Compares short sides; in that example 1080/1080 = 1.
        int dh = Math.min(AutoLayoutScale.getDesignWidth(), AutoLayoutScale.getDesignHeight());
        int sh = Math.min(AutoLayoutScale.getScreenWidth(), AutoLayoutScale.getScreenHeight());
        return sh * 1f / dh * AutoLayoutScale.parseScale(key);
    }

    public static float getHeightScale(String key) {
        return getScaleHeight(key);
    }

    /** Short side over long side of the screen. */
    public static float getScreenRatio() {
        int w = AutoLayoutScale.getScreenWidth(), h = AutoLayoutScale.getScreenHeight();
        // The max with 1 keeps a zero screen size from dividing by zero; 2400x1080 gives 1080/2400
        // = 0.45.
        return Math.min(w, h) * 1f / Math.max(1, Math.max(w, h));
    }

    /** Screen size for the given input (design) size, cached so that equal inputs give one instance. */
    public static AutoScreenSize getScreenSize(View view, int inputWidth, int inputHeight) {
        ScreenOrientation o = orientation();
        // The key includes the orientation, e.g. LANDSCAPE:1920x1080, so one input size gets a
        // separate entry per orientation.
        String key = o + ":" + inputWidth + "x" + inputHeight;
        AutoScreenSize size = sizeCache.get(key);
        if (size == null) {
            int sw = AutoLayoutScale.getScreenWidth(), sh = AutoLayoutScale.getScreenHeight();
            // In portrait the screen's width and height are passed swapped to AutoScreenSize.
            size = o == ScreenOrientation.PORTRAIT
                ? new AutoScreenSize(inputWidth, inputHeight, sh, sw, o)
                : new AutoScreenSize(inputWidth, inputHeight, sw, sh, o);
            sizeCache.put(key, size);
            // Each newly built size is also kept as the latest for its orientation; a cache hit
            // leaves those fields as they are.
            if (o == ScreenOrientation.PORTRAIT) {
                portraitScreenSize = size;
            } else {
                landscapeScreenSize = size;
            }
        }
        return size;
    }

    public static AutoScreenSize getContextScreenSize(Context context, int baseHeight, int baseWidth) {
        // Either dimension being zero gives null; the parameters come height first but are passed
        // on as width then height.
        if (baseHeight * baseWidth == 0) {
            return null;
        }
        return getScreenSize(null, baseWidth, baseHeight);
    }

    public static AutoScreenSize getViewScreenSize(View view) {
        // Long design side as width and short side as height, whatever the current orientation.
        return getScreenSize(view, Math.max(AutoLayoutScale.getDesignWidth(), AutoLayoutScale.getDesignHeight()),
            Math.min(AutoLayoutScale.getDesignWidth(), AutoLayoutScale.getDesignHeight()));
    }

    public static AutoScreenSize getConfig(View view) {
        return getViewScreenSize(view);
    }
}
