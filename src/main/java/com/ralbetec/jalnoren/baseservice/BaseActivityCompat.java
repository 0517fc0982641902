/*
 * Works around Activity problems on particular Android versions through static helpers meant to be
 * called from an activity's lifecycle. They cover immersive full-screen flags, the class loader of
 * the saved view-hierarchy bundle on API 28 and 29, the requested orientation of translucent
 * activities on API 26, and notch support. The reflective helpers cache their Field and Method
 * lookups in static fields, so each lookup happens once per process, and every failure is
 * swallowed or only logged.
 */
package com.ralbetec.jalnoren.baseservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 处理 Activity 中的兼容问题
 */
public class BaseActivityCompat {

    /**
     * 兼容隐藏导航栏（虚拟键）
     *
     * @param activity
     */
    public static void compatHideSystemUi(@NonNull Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            // Hides the status and navigation bars. The sticky immersive flag lets a swipe show
            // them briefly before they hide again, and the layout flags lay content out as if both
            // bars were hidden.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
        }
    }

    public static void compatRestoreStateError(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {
        try {
            int os = Build.VERSION.SDK_INT;
            // Applies only on API 28 and 29. The nested view-hierarchy bundle is given the outer
            // bundle's class loader whenever it has a different non-null one, so both bundles
            // unparcel with the same loader.
            if (os == 28 || os == 29) {
                ClassLoader classLoader = savedInstanceState.getClassLoader();
                Bundle bundle = savedInstanceState.getBundle("android:viewHierarchyState");
                if (bundle != null) {
                    ClassLoader parentClassLoader = bundle.getClassLoader();
                    if (parentClassLoader != null && classLoader != parentClassLoader) {
                        bundle.setClassLoader(classLoader);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void compatZeroWindowError(@NonNull Activity activity) {
        // Clears the requested orientation only on API 26 (Oreo) and only for an activity whose
        // theme is translucent or floating.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isActivityTranslucent(activity)) {
            resetScreenOrientation(activity);
        }
    }

    /**
     * 重置Activity的拟定向
     *
     * @param activity activity
     * @return 返回值，true已处理，false未处理
     */
    @SuppressLint("DiscouragedPrivateApi")
    private static boolean resetScreenOrientation(@NonNull Activity activity) {
        // Edits the activity's own ActivityInfo in place through the private mActivityInfo field,
        // setting its orientation to unspecified. Returns false if any reflective step fails.
        try {
            if (activityInfoField == null) {
                activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            }
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return false;
    }

    private static Field activityInfoField;
    private static Method isTranslucentMethod;
    private static Field windowStyleable;

    /**
     * 反射所在的 Activity 是否沉浸式透明主题
     *
     * @param activity activity
     * @return 返回值，true透明主题， false不是
     */
    @SuppressLint("PrivateApi")
    private static boolean isActivityTranslucent(@NonNull Activity activity) {
        boolean isTranslucent = false;
        try {
            if (windowStyleable == null) {
                Class styleable_R = Class.forName("com.android.internal.R$styleable");
                windowStyleable = styleable_R.getField("Window");
            }
            // Resolves the activity's theme against the internal Window styleable array.
            TypedArray ta = activity.obtainStyledAttributes((int[]) windowStyleable.get(null));
            if (isTranslucentMethod == null) {
                isTranslucentMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            }
            isTranslucentMethod.setAccessible(true);
            // Passes that array to the hidden static ActivityInfo.isTranslucentOrFloating, so the
            // answer comes from the same check the platform applies.
            Object object = isTranslucentMethod.invoke(null, ta);
            ta.recycle();
            // The TypedArray is recycled before the cast. Any missing class, field or method
            // leaves the result false.
            isTranslucent = (boolean) object;
            isTranslucentMethod.setAccessible(false);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }

        return isTranslucent;
    }

    /**
     * 兼容刘海屏
     *
     * @param activity activity
     */
    public static void compatNotch(@NonNull Activity activity) {
        NotchScreenUtil.openNotchSupport(activity);
    }

}
