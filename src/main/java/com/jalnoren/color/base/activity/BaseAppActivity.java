/*
 * Works around Android 8.0 refusing a fixed orientation on translucent or floating pages: on that
 * release only, such a page has its orientation cleared before creation and ignores
 * setRequestedOrientation. Whether a page is translucent or floating is read through reflection on
 * hidden platform members, with the looked-up handles cached in static fields shared by all
 * instances. On Android 9 and 10 it also gives the nested view state bundle the activity's class
 * loader before state is restored.
 */
package com.jalnoren.color.base.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.android.base.util.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseAppActivity extends BaseActivity {

    public static Field styleableWindowField;

    public static Method isTranslucentOrFloatingMethod;

    public static Field activityInfoField;

    /**
     * Returns false when any reflective step fails, after logging it; the typed array is recycled
     * in finally even when the call throws.
     */
    public final boolean isTranslucentOrFloating() {
        boolean result = false;
        TypedArray typedArray = null;
        try {
            if (styleableWindowField == null) {
                // Looked up once and cached; the internal Window styleable array is the attribute
                // set the hidden check reads.
                Class<?> loadClass = Class.forName("com.android.internal.R$styleable");
                styleableWindowField = loadClass.getField("Window");
            }
            typedArray = obtainStyledAttributes((int[]) styleableWindowField.get(null));
            if (isTranslucentOrFloatingMethod == null) {
                isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            }
            // Access is switched on only around the call, and since the Method object is static
            // this applies to every page using it.
            isTranslucentOrFloatingMethod.setAccessible(true);
            result = (boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only API 26 exactly; it runs before super.onCreate so the ActivityInfo already holds an
        // unspecified orientation during base creation. A reflection failure leaves the
        // orientation as it was and logs fixOrientation as false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean fixOrientation = false;
            try {
                if (activityInfoField == null) {
                    activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                }
                activityInfoField.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                activityInfoField.setAccessible(false);
                fixOrientation = true;
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
            L.goto_("fix_o", "onCreate fixOrientation when Oreo, result = " + fixOrientation);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        //Android 8.0 上透明或悬浮的页面不设置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // The request is dropped apart from the log, so on Android 8.0 such a page keeps
            // whatever orientation it already has.
            L.goto_("fix_o", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // On API 28 and 29, the bundle stored under android:viewHierarchyState takes the outer
        // bundle's class loader when its own is non-null and different, so saved view states
        // unparcel with the activity's loader.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            ClassLoader activityClassLoader = savedInstanceState.getClassLoader();
            Bundle viewHierarchyState = savedInstanceState.getBundle("android:viewHierarchyState");
            if (viewHierarchyState != null) {
                ClassLoader viewHierarchyClassLoader = viewHierarchyState.getClassLoader();
                if (viewHierarchyClassLoader != null && activityClassLoader != viewHierarchyClassLoader) {
                    viewHierarchyState.setClassLoader(activityClassLoader);
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}
