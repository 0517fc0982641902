/*
 * Detects display cutouts and their height on a few device brands, and lets an activity draw into
 * the cutout area. Build.BRAND decides which path runs: a vendor class reached by reflection, a
 * system feature flag, or the platform's cutout insets. notchHeight is a static cache filled only
 * by cacheNotchHeight and read first by getNotchHeight, so calling cacheNotchHeight once the
 * window is attached lets later lookups skip detection. Failures are logged and become false or 0
 * instead of propagating.
 */
package com.jalnoren.world.component.util.base.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.ralbetec.android.base.util.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.WindowParamsUtil;

/**
 * <pre>
 *     desc   : 刘海屏的工具类，当App全面屏化以后，刘海屏也应同步处理
 * </pre>
 */
public final class NotchScreenUtil {

    /**
     * 判断是否是华为和荣耀设备
     */
    public static boolean isHuaweiOrHonor() {
        boolean result = false;
        // Upper-casing with a fixed English locale keeps the match independent of the device
        // language. contains() also matches brand strings with extra text around either name.
        String brand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
            result = true;
        }
        return result;
    }

    /**
     * 设置刘海屏全屏显示
     */
    public static void enableNotchMode(FragmentActivity activity) {
        // 9.0及以上系统的适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            // 允许应用内容去延伸至刘海区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
                // The flags are applied to the current attributes and then written back, because
                // changes to window attributes only take effect through setAttributes.
                try {
                    //获取当前设置的参数
                    WindowManager.LayoutParams lp = window.getAttributes();
                    WindowParamsUtil.applyLayoutFlags(lp);
                    //重新赋值
                    window.setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (NotchScreenUtil.hasHuaweiNotch(activity)) {
                //设置当前应用页面充满刘海区域
                int displayStatus = 0;
                try {
                    // With a default of 0, a missing setting takes the same path as any value
                    // other than 1. An exception also leaves 0.
                    displayStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (displayStatus != 1) {
                    try {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // The vendor class is reached by reflection because it exists only on
                        // those devices. On any other build the lookup fails, and the catch below
                        // logs the failure and swallows it.
                        Class layoutParamsExCla = Class.forName("com.huawei.android.view.LayoutParamsEx");
                        Constructor con = layoutParamsExCla.getConstructor(WindowManager.LayoutParams.class);
                        Object layoutParamsExObj = con.newInstance(lp);
                        Method method = layoutParamsExCla.getMethod("addHwFlags", int.class);
                        method.invoke(layoutParamsExObj, 0x00010000);
                    } catch (Exception e) {
                        L.e("test", "other Exception");
                        //其他异常
                    }
                }
            }
        }
    }

    //缓存刘海高度,避免每次要获取时都要去反射
    public static int notchHeight;

    /**
     * 获取刘海高度
     */
    public static int getNotchHeight(Context context) {
        // A positive cached value wins. A cache of 0 means either no cutout or not yet measured,
        // so detection runs again on each call.
        if (notchHeight > 0) {
            return notchHeight;
        }
        if (context == null) {
            return 0;
        }
        boolean isHuawei;
        boolean isOppo;
        // 仅在识别品牌时捕获异常
        try {
            String brand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
            isHuawei = isHuaweiOrHonor();
            isOppo = !isHuawei && brand.contains("OPPO");
            // Only the three checked brand groups go further. Any other brand logs its name and
            // returns 0.
            if (!isHuawei && !isOppo && !brand.contains("VIVO")) {
                Log.d("device brand", brand);
                return 0;
            }
        } catch (Exception e) {
            // Failures are reported without rethrowing and treated as no cutout.
            KidsLog.reportThrowable(e, false);
            return 0;
        }
        if (isHuawei) {
            // 华为手机
            return NotchScreenUtil.getHuaweiNotchHeight(context);
        } else if (isOppo) {
            // oppo手机
            boolean hasNotchInScreen = context.getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            L.d("NotchScreenUtil", new Object[]{"this OPPO device has notch in screen？" + hasNotchInScreen});
            // This path only reports whether a cutout exists, so a detected cutout maps to a fixed
            // 80.
            if (hasNotchInScreen) {
                return 80;
            } else {
                return 0;
            }
        } else {
            // vivo手机
            boolean hasNotch = false;
            // hasNotch stays false if loading or invoking the feature class fails, which yields 0.
            // With a detected notch at display density 3.0, the 32dp result becomes 96 pixels.
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class FtFeature = classLoader.loadClass("android.util.FtFeature");
                Method get = FtFeature.getMethod("isFeatureSupport", int.class);
                hasNotch = (boolean) get.invoke(FtFeature, 0x00000020);
                L.d("NotchScreenUtil", new Object[]{"this VIVO device has notch in screen？" + hasNotch});
            } catch (Exception e) {
                L.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
            }
            // vivo手机的刘海高度统一按32dp计算
            return hasNotch ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources()
                    .getDisplayMetrics()) : 0;
        }
    }

    /**
     * 根据窗口安全区域缓存刘海高度
     */
    public static void cacheNotchHeight(FragmentActivity activity) {
        // Runs only while the cache is 0. The first non-zero measurement sticks for the life of
        // the process, and later rotations do not update it.
        if (notchHeight == 0) {
            int result = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Root insets are null until the decor view is attached. Calling this too
                    // early stores 0, and a later call will try again.
                    WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                            // The edge read turns with the display: top at ROTATION_0, left at
                            // ROTATION_90, bottom at ROTATION_180 and right at ROTATION_270.
                            if (rotation == Surface.ROTATION_0) {
                                result = displayCutout.getSafeInsetTop();
                            } else if (rotation == Surface.ROTATION_90) {
                                result = displayCutout.getSafeInsetLeft();
                            } else if (rotation == Surface.ROTATION_180) {
                                result = displayCutout.getSafeInsetBottom();
                            } else if (rotation == Surface.ROTATION_270) {
                                result = displayCutout.getSafeInsetRight();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notchHeight = result;
        }
    }

    /**
     * 获取华为刘海高度
     */
    public static int getHuaweiNotchHeight(Context context) {
        // Delegating to hasHuaweiNotch makes every other brand return 0 without touching the
        // vendor class.
        if (NotchScreenUtil.hasHuaweiNotch(context)) {
            int displayStatus = 0;
            try {
                displayStatus = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (displayStatus != 1) {
                // Defaulting to two zeros means that after a failed reflective call ret[1] can
                // still be read, giving 0 instead of throwing.
                int[] ret = new int[]{0, 0};
                try {
                    ClassLoader classLoader = context.getClassLoader();
                    Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                    ret = (int[]) get.invoke(HwNotchSizeUtil);
                } catch (Exception e) {
                    L.e("NotchScreenUtil", "getNotchSize Exception");
                }
                return ret[1]; //ret[1] 刘海的高度
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 判断华为设备是否有刘海屏
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        //判断是不是华为和荣耀设备
        if (!isHuaweiOrHonor()) {
            return false;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The static method is invoked with the Class object as receiver. Reflection ignores
            // the receiver for static methods.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            L.d("NotchScreenUtil", new Object[]{"this Huawei device has notch in screen？" + ret});
        } catch (ClassNotFoundException e) {
            L.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            L.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            L.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        // Any failure leaves ret false, so callers see no cutout.
        return ret;
    }
}
