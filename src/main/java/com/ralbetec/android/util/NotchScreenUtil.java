/*
 * Works out how tall the display notch is on devices from three vendors and lets a window on the
 * first vendor draw into the notch area. getNotchSize picks a vendor from Build.BRAND through
 * getDeviceBrand, then calls that vendor's has-notch check and size lookup. Vendor classes are
 * loaded by reflection, and any failure is swallowed so the result falls back to 0 or false.
 * dealHuaweiNotch combines the has-notch check, the user's notch-hiding setting and
 * setHuaweiActivityFull. getCutModeHeight reads the cutout from the platform DisplayCutout API
 * instead of any vendor class.
 */
package com.ralbetec.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

public final class NotchScreenUtil {

    /**
     * Settings.Secure key read by isHuaweiNotchClose; a stored value of 1 makes every Huawei path
     * treat the notch as absent.
     */
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Feature id handed to FtFeature.isFeatureSupport in hasNotchInScreenAtVivo.
     */
    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    private static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角
    /**
     * Whether this window can extend to Huawei notch area.
     */
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * Codes returned by getDeviceBrand; 0 means no brand matched, which makes getNotchSize return
     * 0.
     */
    private static final int DEVICE_BRAND_HUAWEI = 1;
    private static final int DEVICE_BRAND_OPPO = 2;
    private static final int DEVICE_BRAND_VIVO = 3;

    /**
     * No case matched: unknown brands fall through to 0 rather than throwing.
     */
    public static int getNotchSize(Context context) {
        switch (getDeviceBrand()) {
            case DEVICE_BRAND_HUAWEI:
                return getNotchSizeAtHuawei(context);
            case DEVICE_BRAND_OPPO:
                return getNotchSizeAtOppo(context);
            case DEVICE_BRAND_VIVO:
                return getNotchSizeAtVivo(context);
        }
        return 0;
    }

    /**
     * Returns 0 when the device reports no notch or the user has hidden it; otherwise it asks the
     * vendor utility for the size.
     */
    public static int getNotchSizeAtHuawei(Context context) {
        if (!hasNotchInScreenAtHuawei(context)) {
            return 0;
        }
        if (isHuaweiNotchClose(context)) {
            return 0;
        }
        // Defaults to {0, 0} so that a missing class or a failed invoke yields height 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked") Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        // Element 1 of the vendor's array is taken as the height.
        return ret[1];
    }

    private static int getNotchSizeAtOppo(Context context) {
        if (!hasNotchInScreenAtOppo(context)) {
            return 0;
        }
        // Fixed value of 80 whenever the system feature is present, with no dp conversion, unlike
        // the other branches.
        return 80;
    }

    private static int getNotchSizeAtVivo(Context context) {
        // 0x20 is 32 dp, which is converted to pixels below, so with density 3.0 the result is 96
        // px.
        int vivoNotchHeight = 0x00000020;
        if (!hasNotchInScreenAtVivo(context)) {
            return 0;
        }
        return dp2px(context, vivoNotchHeight);
    }


    /**
     * True only when the brand-specific size is positive, so devices of other brands always report
     * false.
     */
    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /**
     * The brand check comes first, so the vendor class is never loaded on other brands.
     */
    private static boolean hasNotchInScreenAtHuawei(Context context) {
        if (!isHuaweiDevice()) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked") Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Unboxes the reflective result; a missing class or method leaves ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean hasNotchInScreenAtOppo(Context context) {
        // Relies only on a package-manager system feature flag, so no reflection or exception
        // handling is needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class ftFeature = cl.loadClass("android.util.FtFeature");
            @SuppressWarnings("unchecked") Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Static method, so the Class object is passed as the receiver; an exception leaves
            // ret false.
            ret = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The cast truncates toward zero, so 32 dp at density 2.75 gives 88.0 and returns 88.
     */
    private static int dp2px(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                context.getResources().getDisplayMetrics());
    }

    @SuppressLint("DefaultLocale")
    private static int getDeviceBrand() {
        String brand = android.os.Build.BRAND;
        // Locale.ENGLISH keeps the upper-casing independent of the device's default locale before
        // the contains checks.
        brand = brand.trim().toUpperCase(Locale.ENGLISH);
        Log.d("device brand", brand);
        // Checked first, and isHuaweiDevice also matches the HONOR brand string, so both brand
        // strings map to DEVICE_BRAND_HUAWEI.
        if (isHuaweiDevice()) {
            Log.d("device brand", "HUAWEI");
            return DEVICE_BRAND_HUAWEI;
        } else if (brand.contains("OPPO")) {
            Log.d("device brand", "OPPO");
            return DEVICE_BRAND_OPPO;
        } else if (brand.contains("VIVO")) {
            Log.d("device brand", "VIVO");
            return DEVICE_BRAND_VIVO;
        }
        return 0;
    }

    private static boolean isHuaweiDevice() {
        String brand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        return brand.contains("HUAWEI") || brand.contains("HONOR");
    }

    /**
     * A missing setting or a read error leaves val at 0, which counts as not closed.
     */
    private static boolean isHuaweiNotchClose(Context context) {
        int val = 0;
        try {
            val = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        } catch (Exception ignore) {
        }
        return val == 1;
    }


    /**
     * Wraps the window's current LayoutParams in the vendor's LayoutParamsEx and adds
     * FLAG_NOTCH_SUPPORT to it; any failure is silently ignored.
     */
    private static void setHuaweiActivityFull(Window window) {
        try {

            Object[] objects = new Object[1];
            objects[0] = window.getAttributes();
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(android.view.WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(objects);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
        }
    }


    /**
     * 获取刘海屏或水滴屏高度
     *
     * @param activity activity
     * @return int
     */
    private static int getCutModeHeight(Activity activity) {
        // Stays 0 unless the device runs API 28 or higher, has root insets and reports a display
        // cutout.
        int statusBarHeight = 0;
        try {
            final int SDK_INT = Build.VERSION.SDK_INT;
            //判断是否是安卓9.0及以上
            if (SDK_INT >= Build.VERSION_CODES.P && activity != null) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                    // Rotation values 0 to 3 select the screen edge the cutout sits on after
                    // turning the device 0, 90, 180 or 270 degrees.
                    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    switch (rotation) {
                        //手机在竖直位置时
                        case 0:
                            //安卓10.0及以上的超出屏幕部分的高度
                            if (SDK_INT >= Build.VERSION_CODES.Q) {
                                // On API 29 and higher the bounding rectangle is used first; an
                                // empty rectangle gives 0, which triggers the safe-inset fallback
                                // below.
                                statusBarHeight = windowInsets.getDisplayCutout().getBoundingRectTop().height();
                            }
                            //如果超出屏幕部分的高度为0或小于安卓10.0时获取安全区
                            if (statusBarHeight == 0) {
                                statusBarHeight = windowInsets.getDisplayCutout().getSafeInsetTop();
                            }
                            break;
                        //手机旋转90度时
                        case 1:
                            if (SDK_INT >= Build.VERSION_CODES.Q) {
                                // When the device is turned 90 degrees the cutout sits on the left
                                // edge, so the rectangle's width is the relevant size.
                                statusBarHeight = windowInsets.getDisplayCutout().getBoundingRectLeft().width();
                            }
                            if (statusBarHeight == 0) {
                                statusBarHeight = windowInsets.getDisplayCutout().getSafeInsetLeft();
                            }
                            break;
                        //手机旋转180度时
                        case 2:
                            if (SDK_INT >= Build.VERSION_CODES.Q) {
                                statusBarHeight = windowInsets.getDisplayCutout().getBoundingRectBottom().height();
                            }
                            if (statusBarHeight == 0) {
                                statusBarHeight = windowInsets.getDisplayCutout().getSafeInsetBottom();
                            }
                            break;
                        //手机旋转270度时
                        case 3:
                            if (SDK_INT >= Build.VERSION_CODES.Q) {
                                statusBarHeight = windowInsets.getDisplayCutout().getBoundingRectRight().width();
                            }
                            if (statusBarHeight == 0) {
                                statusBarHeight = windowInsets.getDisplayCutout().getSafeInsetRight();
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (Exception e) {

        }
        // getRootWindowInsets is null until the decor view is attached, so calling this too early
        // returns 0.
        return statusBarHeight;
    }

    /**
     * 处理华为的刘海屏
     *
     * @param context context
     * @param window  window
     */
    public static void dealHuaweiNotch(Context context, Window window) {
        // Requires a non-null context; on brands other than the first vendor this returns before
        // touching the window.
        if (!hasNotchInScreenAtHuawei(context)) {
            //不是刘海屏的不处理
            return;
        }
        // The flag is applied only while the user setting has not hidden the notch.
        if (!isHuaweiNotchClose(context)) {
            setHuaweiActivityFull(window);
        }
    }

    @Deprecated
    public static void dealHuaweiNotch(Activity activity) {
        // The activity must be non-null, because its own window is passed on.
        dealHuaweiNotch(activity, activity.getWindow());
    }

}
