/*
 * Works out the height in pixels of a screen notch and adjusts an activity window's layout
 * parameters for it. getNotchHeight picks a branch once from Build.BRAND and caches it in
 * notchType, then caches any positive height in notchHeight; the brand-specific probes use
 * reflection or package-manager features. updateSafeInsetTop fills notchHeight from the platform
 * DisplayCutout while it is still 0, so a later getNotchHeight returns that value directly.
 * adaptNotchScreen sets the platform cutout mode and then adds the vendor window flag through
 * addHuaweiNotchFlag.
 */
package com.jalnoren.color.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.base.util.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.WindowParamsUtil;

public final class NotchScreenUtil {

    /**
     * Cached result shared by getNotchHeight and updateSafeInsetTop; 0 means not found yet or no
     * notch, so getNotchHeight probes again on each call until the value is positive.
     */
    public static int notchHeight;
    /**
     * -1 until getNotchHeight has classified the brand; after that 1, 2 or 3 for the matched
     * branch and 0 for any other brand, which no switch case handles, so notchHeight is left as it
     * is.
     */
    public static int notchType = -1;

    public static int getNotchHeight(Context context) {
        if (notchHeight > 0) {
            return notchHeight;
        }
        // Classification runs only once; the checks are ordered, so the first match wins and an
        // unmatched brand becomes 0.
        if (notchType < 0) {
            String deviceBrand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
            L.i("getDeviceBrand:" + deviceBrand);
            if (isHuaweiDevice()) {
                notchType = 1;
            } else if (deviceBrand.contains("OPPO")) {
                L.d("device brand", "OPPO");
                notchType = 2;
            } else if (deviceBrand.contains("VIVO")) {
                L.d("device brand", "VIVO");
                notchType = 3;
            }
            if (notchType < 0) {
                notchType = 0;
            }
        }
        switch (notchType) {
            case 1:
                notchHeight = getHuaweiNotchSize(context);
                break;
            case 2:
                // Presence comes from a package-manager system feature, and the height is then a
                // fixed 80 pixels rather than a measured one.
                boolean oppoHasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                L.d("NotchScreenUtil", "this OPPO device has notch in screen\uff1f" + oppoHasNotch);
                notchHeight = oppoHasNotch ? 80 : 0;
                break;
            case 3:
                boolean vivoHasNotch = false;
                try {
                    // The feature class and its static method are found by reflection; any failure
                    // is logged and leaves vivoHasNotch false, which gives a height of 0.
                    Class<?> FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                    Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
                    vivoHasNotch = (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
                    L.d("NotchScreenUtil", "this VIVO device has notch in screen\uff1f" + vivoHasNotch);
                } catch (Exception e) {
                    L.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
                }
                // The 32 dp height is converted to pixels with the display density; for example,
                // density 3.0 gives 96 pixels.
                notchHeight = vivoHasNotch ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics()) : 0;
                break;
        }
        return notchHeight;
    }

    /**
     * Returns at once unless hasHuaweiNotch is true, and also when the secure setting
     * display_notch_status reads 1; a failed read counts as 0. Otherwise it wraps the window's
     * current layout parameters in LayoutParamsEx by reflection and calls addHwFlags with the
     * flag, logging any reflection failure.
     */
    public static void addHuaweiNotchFlag(Context context, Window window) {
        if (!hasHuaweiNotch(context)) {
            return;
        }
        int notchStatus = 0;
        try {
            notchStatus = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        if (notchStatus == 1) {
            return;
        }
        try {
            Object attrs = window.getAttributes();
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> con = layoutParamsExCls.getConstructor(android.view.WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attrs);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (Exception e) {
            L.e("test", "other Exception");
        }
    }

    /**
     * A null activity does nothing. On API 28 and above the cutout mode is applied to the window
     * attributes, which are then written back with setAttributes; an exception there is logged and
     * does not stop the vendor flag step, which runs on every API level.
     */
    public static void adaptNotchScreen(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            try {
                WindowManager.LayoutParams p = activity.getWindow().getAttributes();
                WindowParamsUtil.applyDisplayCutoutMode(p);
                activity.getWindow().setAttributes(p);
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
        }
        if (activity != null) {
            addHuaweiNotchFlag(activity, activity.getWindow());
        }
    }

    /**
     * Uppercases the trimmed brand with the English locale and matches by substring, so a brand of
     * "honor" also matches.
     */
    public static boolean isHuaweiDevice() {
        String deviceBrand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        return deviceBrand.contains("HUAWEI") || deviceBrand.contains("HONOR");
    }

    /**
     * Calls the static hasNotchInScreen through reflection, passing the Class object as the
     * receiver, which a static call ignores. A non-matching brand, or any failure to look up or
     * call the method, yields false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        if (!isHuaweiDevice()) {
            return false;
        }
        boolean hasNotchInScreen = false;
        try {
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotchInScreen = (boolean) get.invoke(HwNotchSizeUtil);
            L.d("NotchScreenUtil", "this Huawei device has notch in screen\uff1f" + hasNotchInScreen);
        } catch (ClassNotFoundException e) {
            L.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            L.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            L.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return hasNotchInScreen;
    }

    /**
     * Returns 0 when there is no notch or when display_notch_status reads 1. Otherwise
     * getNotchSize should return an int array, and element 1 is used as the height, so {100, 80}
     * yields 80; if reflection fails, the {0, 0} default yields 0.
     */
    public static int getHuaweiNotchSize(Context context) {
        if (!hasHuaweiNotch(context)) {
            return 0;
        }
        int notchStatus;
        try {
            notchStatus = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            notchStatus = 0;
        }
        if (notchStatus == 1) {
            return 0;
        }
        int[] ret = new int[]{0, 0};
        try {
            Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            L.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    /**
     * Runs only while notchHeight is 0, on API 28 and above, with a non-null activity. Root insets
     * are null until the decor view is attached, and in that case it returns early and leaves
     * notchHeight at 0.
     */
    public static void updateSafeInsetTop(AppCompatActivity activity) {
        if (notchHeight != 0) {
            return;
        }
        int safeInsetTop = 0;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
                return;
            }
            DisplayCutout displayCutout;
            WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets == null || (displayCutout = rootWindowInsets.getDisplayCutout()) == null) {
                return;
            }
            Display display = activity.getWindowManager().getDefaultDisplay();
            // The display rotation decides which safe inset is used: top at 0, left at 90, bottom
            // at 180 and right at 270 degrees.
            int rotation = display.getRotation();
            if (rotation == Surface.ROTATION_0) {
                safeInsetTop = rootWindowInsets.getDisplayCutout().getSafeInsetTop();
            } else if (rotation == Surface.ROTATION_90) {
                safeInsetTop = rootWindowInsets.getDisplayCutout().getSafeInsetLeft();
            } else if (rotation == Surface.ROTATION_180) {
                safeInsetTop = rootWindowInsets.getDisplayCutout().getSafeInsetBottom();
            } else if (rotation == Surface.ROTATION_270) {
                safeInsetTop = rootWindowInsets.getDisplayCutout().getSafeInsetRight();
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        // Also reached after a caught exception, which stores 0; the early returns leave
        // notchHeight untouched.
        notchHeight = safeInsetTop;
    }

}
