/*
 * Detects a screen notch, measures its height in pixels and lets windows draw into the cutout
 * area. getNotchSize first returns a positive value cached by updateCutModeHeight from
 * DisplayCutout on API 28 and up. Otherwise it picks a vendor path from Build.BRAND: Huawei or
 * Honor through vendor classes loaded by reflection plus a Secure setting, OPPO through a system
 * feature and a fixed 80 px, and VIVO through a reflected feature check and 32 dp.
 * openNotchSupport sets the short-edges cutout mode on API 28 and up, then applies the Huawei
 * notch flag when that device reports a visible notch.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import autolayout.AutoLayoutUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 基本原理：
 * 	全面屏适配的本质围绕着DisplayCutout这个类，刘海屏手机在更新系统api28前，可以采取厂商提供的方式适配；在新的系统版本可以采取如下方法。
 * 	【LayoutInDisplayCutoutMode】
 * 	0 LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT 内容区域下移，non-fullscreen下状态栏高度不变，fullscreen 为0
 * 	1 LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES 全屏显示，内容覆盖刘海区域，竖屏状态有黑边。
 * 	2 LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER 非全屏显示，状态栏增高
 */

public final class NotchScreenUtil {

  /**
   * Passed to the vendor addHwFlags call in addHuaweiNotchFlag.
   */
  private final static int    HW_FLAG_NOTCH_SUPPORT = 0x00010000;   // 表示是否支持刘海屏
  private final static int    FLAG_8                = 0x00000008;   // 表示是否隐藏状态栏
  private final static int    NOTCH_TYPE_HUAWEI     = 1;            // 华为标记
  private final static int    NOTCH_TYPE_OPPO       = 2;            // OPPO标记
  private final static int    NOTCH_TYPE_VIVO       = 3;            // VIVO标记
  private final static String DISPLAY_NOTCH_STATUS  = "display_notch_status"; // 是否显示隐藏区域
  /**
   * Passed to the vendor isFeatureSupport check in hasVivoNotch.
   */
  private final static int    FEATURE_NOTCH_BIT     = 0x00000020;           //VIVO机型

  /**
   * 0 means not yet measured. Only updateCutModeHeight writes it, and getNotchSize returns it
   * before any vendor lookup once it is positive.
   */
  private static int cachedNotchSize = 0;

  /**
   * 是否隐藏区域（华为）
   *
   * @param context
   */
  private static boolean isHuaweiNotchHidden(Context context) {
    int value = 0;
    try {
      // The setting defaults to 0, so a missing setting or a read error counts as not hidden, and
      // only a value of 1 counts as hidden.
      value = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value == 1;
  }

  /**
   * 华为是否有刘海
   */
  private static boolean hasHuaweiNotch(Context context) {
    // The brand check comes first, so the vendor class is loaded only on Huawei or Honor devices.
    if (!isHuaweiBrand()) {
      return false;
    }
    boolean ret = false;
    try {
      ClassLoader classLoader = context.getClassLoader();
      Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
      // The method is static, so the Class object passed as receiver is ignored. Any reflection
      // failure leaves ret false.
      ret = (Boolean) get.invoke(HwNotchSizeUtil);

      LogUtil.debug("NotchScreenUtil", "this Huawei device has notch in screen？" + ret);
    } catch (ClassNotFoundException e) {
      LogUtil.error("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
    } catch (NoSuchMethodException e) {
      LogUtil.error("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
    } catch (Exception e) {
      LogUtil.error("NotchScreenUtil", "hasNotchInScreen Exception", e);
    }
    return ret;
  }

  /**
   * 激活华为刘海
   *
   * @param window
   */
  private static void addHuaweiNotchFlag(Window window) {
    try {
      WindowManager.LayoutParams lp = window.getAttributes();
      Class clazz = Class.forName("com.huawei.android.view.LayoutParamsEx");
      Constructor constructor = clazz.getConstructor(WindowManager.LayoutParams.class);
      // Wraps the window's current LayoutParams in the vendor LayoutParamsEx and sets the notch
      // flag on it. On devices without that class the exception is logged and nothing else
      // happens.
      Object layoutParamsExObj = constructor.newInstance(lp);
      Method method = clazz.getMethod("addHwFlags", int.class);
      method.invoke(layoutParamsExObj, HW_FLAG_NOTCH_SUPPORT);

    } catch (Exception e) {
      LogUtil.error("test", "other Exception");
    }
  }


  /**
   * 华为刘海屏处理
   *
   * @param activity
   */
  public static void dealHuaweiNotch(Activity activity) {
    Window window = activity.getWindow();
    dealHuaweiNotch(activity, window);
  }

  /**
   * OPPO是否有刘海
   */
  private static boolean hasOppoNotch(Context context) {
    boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    LogUtil.debug("NotchScreenUtil", "this OPPO device has notch in screen？" + ret);
    return ret;
  }

  /**
   * 各厂商手机刘海对应的各种标记类型
   */
  @SuppressLint("DefaultLocale")
  private static int getNotchBrandType() {
    // The brand is upper-cased with an English locale so the match does not depend on case. For
    // example, "vivo" becomes "VIVO" and gives type 3.
    String manufacturer = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
    // Huawei is checked first so that Honor brands also map to the Huawei type.
    if (isHuaweiBrand()) {
      return NOTCH_TYPE_HUAWEI;
    }
    if (manufacturer.contains("OPPO")) {
      return NOTCH_TYPE_OPPO;
    }
    if (manufacturer.contains("VIVO")) {
      return NOTCH_TYPE_VIVO;
    }
    return 0;
  }

  /**
   * 获取刘海高度
   *
   * @param context
   * @return 刘海高度 px
   */
  public static int getNotchSize(Context context) {
    // A vendor result is worked out again on each call, and only updateCutModeHeight fills the
    // cache. An unmatched brand with nothing cached gives 0.
    if (cachedNotchSize > 0) {
      return cachedNotchSize;
    }
    int ret = 0;
    switch (getNotchBrandType()) {
      case NOTCH_TYPE_HUAWEI:
        ret = getNotchSizeAtHuawei(context);
        break;
      case NOTCH_TYPE_OPPO:
        ret = getOppoNotchSize(context);
        break;
      case NOTCH_TYPE_VIVO:
        ret = getVivoNotchSize(context);
        break;
      default:
        ret = 0;
        break;
    }

    return ret;
  }

  /**
   * 获取华为刘海高度
   *
   * @param context androidContext
   * @return 刘海高度
   */
  public static int getNotchSizeAtHuawei(Context context) {
    // Starts as {0, 0} so a failed reflective call still yields 0 from index 1.
    int[] ret = new int[]{0, 0};
    if (!hasHuaweiNotch(context)) {
      return 0;
    }
    // A notch the user has chosen to hide counts as no notch, so the size is 0.
    if (isHuaweiNotchHidden(context)) {
      return 0;
    }
    try {
      ClassLoader cl = context.getClassLoader();
      Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = HwNotchSizeUtil.getMethod("getNotchSize");
      ret = (int[]) get.invoke(HwNotchSizeUtil);
    } catch (Exception e) {
      LogUtil.error("NotchScreenUtil", "getNotchSize Exception");
    }
    // Index 1 of the vendor array is taken as the height.
    return ret[1];
  }

  private static int getOppoNotchSize(Context context) {
    if (hasOppoNotch(context)) {
      //oppo&一加 刘海高度​的80px
      return 80;
    }
    return 0;
  }

  /**
   * VIVO是否有刘海
   */
  private static boolean hasVivoNotch(Context context) {
    boolean ret = false;
    try {
      ClassLoader cl = context.getClassLoader();
      Class ftFeature = cl.loadClass("android.util.FtFeature");
      Method method = ftFeature.getMethod("isFeatureSupport", int.class);
      ret = (Boolean) method.invoke(ftFeature, FEATURE_NOTCH_BIT);

      LogUtil.debug("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
    } catch (Exception e) {
      LogUtil.error("NotchScreenUtil", "hasNotchInScreen Exception", e);
    }
    return ret;
  }

  private static int getVivoNotchSize(Context context) {
    //vivo刘海高度为32dp
    int[] ret = new int[]{0, 0};
    if (hasVivoNotch(context)) {
      // Converted to pixels for the current density. For example, 32 dp at density 3.0 gives 96
      // px.
      ret[1] = dpToPx(context, 32);
    }
    return ret[1];
  }


  /**
   * 判断dp转px
   *
   * @return int
   */
  private static int dpToPx(Context context, int dp) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // applyDimension multiplies dp by density, and the cast truncates. For example, 32 dp at 2.75
    // gives 88.0, which becomes 88.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
  }

  public static int getNotchUnitSize(Context context) {
    int notchSize = getNotchSize(context);
    // Converts pixels to layout units by dividing by the unit scale. For example, 96 px with a
    // scale of 2.0 gives 48.0, which float2Int turns into an int.
    return AutoLayoutUtil.float2Int(notchSize / AutoLayoutScale.getUnitScale());
  }

  /**
   * 判断当前机型是否是“华为”
   */
  private static boolean isHuaweiBrand() {
    String brand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
    if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
      return true;
    }
    return false;
  }

  /**
   * 判断刘海屏手机
   */
  public static boolean hasNotch(Context context) {
    // False when the brand is unmatched and no cutout height is cached.
    return getNotchSize(context) > 0;
  }

  /**
   * 尚未缓存时，通过DisplayCutout获取并缓存刘海高度
   */
  public static void updateCutModeHeight(Activity activity) {
    // Only a 0 cache is refreshed, so a call that measured 0 lets a later call try again.
    if (cachedNotchSize == 0) {
      cachedNotchSize = getCutoutHeight(activity);
    }
  }

  private static int getCutoutHeight(Activity activity) {
    try {
      //9.0及以上，使用DisplayCutout类
      //刘海屏是通过 DisplayCutout 工具类，根据不同的旋转角度，获取到 safeInset(可安全区域)的距离，
      //就可以知道刘海的高度。
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
        // Root insets are null until the decor view is attached to a window, so calling this
        // before then returns 0.
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
          return 0;
        }
        // The notch sits on a different edge as the screen turns. At ROTATION_0 it uses the top
        // inset, at 90 the left, at 180 the bottom and at 270 the right.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
          if (rotation == Surface.ROTATION_0) {
            return displayCutout.getSafeInsetTop();
          }
          if (rotation == Surface.ROTATION_90) {
            return displayCutout.getSafeInsetLeft();
          }
          if (rotation == Surface.ROTATION_180) {
            return displayCutout.getSafeInsetBottom();
          }
          if (rotation == Surface.ROTATION_270) {
            return displayCutout.getSafeInsetRight();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached below API 28, with a null activity or cutout, or after any exception.
    return 0;
  }

  /**
   * 开启刘海兼容模式，对于使用Activity的类型
   */
  public static void openNotchSupport(Activity activity) {
    //9.0以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
      try {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Short-edges mode lets content extend into the cutout on the short screen edges.
        // setAttributes is needed for the changed params to take effect.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The Huawei step runs on every API level, since that vendor flag does not depend on the API
    // 28 cutout mode.
    if (activity != null) {
      NotchScreenUtil.dealHuaweiNotch(activity);
    }
  }

  /**
   * 开启刘海兼容模式，对于使用Window的类型，包括Dialog、PopupWindow、Toast。
   */
  public static void openNotchSupport(Window window) {
    //9.0以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
      try {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // A Window gives no Context here, so the app context from BBHelper supplies the class loader
    // and the settings resolver.
    NotchScreenUtil.dealHuaweiNotch(BBHelper.getAppContext(), window);
  }

  /**
   * 对华为刘海屏的设置
   *
   * @param window
   */
  public static void dealHuaweiNotch(Context context, Window window) {
    // The flag is added only when the device reports a notch and the user has not hidden it.
    if (!hasHuaweiNotch(context)) {
      return;
    }
    if (isHuaweiNotchHidden(context)) {
      return;
    }
    addHuaweiNotchFlag(window);
  }
}
