/*
 * Finds the running Application and foreground Activity through hidden framework classes by
 * reflection. Also builds corner-anchored layout params for common parent layouts, and checks
 * whether the current process is the app's default process. isDefaultProcess gets the process name
 * from getProcessName, which scans the running processes for the pid. The Application lookup
 * swallows its reflection failures, and the Activity lookup prints them; on failure both return
 * null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class UIUtil {
    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    @Nullable
    public static Application getCurApplication() {
        // Tries ActivityThread.currentApplication first and falls back to
        // AppGlobals.getInitialApplication. Failures in either are ignored, and null is returned
        // when neither yields an application.
        Application application = null;

        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method getApplicationMethod = activityThreadClazz.getDeclaredMethod("currentApplication");
            getApplicationMethod.setAccessible(true);
            application = (Application)getApplicationMethod.invoke((Object)null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {

        }

        try {
            Class<?> activityThreadClazz = Class.forName("android.app.AppGlobals");
            Method getApplicationMethod = activityThreadClazz.getDeclaredMethod("getInitialApplication");
            getApplicationMethod.setAccessible(true);
            application = (Application)getApplicationMethod.invoke((Object)null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {

        }

        return application;
    }

    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static Activity getCurrentActivity() {
        try {
            Activity currentActivity = null;
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
            return currentActivity;
        } catch (Exception e) {
             e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives a WRAP_CONTENT child the top-end corner of a RelativeLayout, FrameLayout or
     * LinearLayout, with 30 px margins. RelativeLayout is checked first, and any other parent type
     * gets null. In a LinearLayout, layout gravity acts only across its orientation, so only one
     * of TOP or END takes effect.
     */
    public static ViewGroup.LayoutParams getLayoutParams(ViewGroup parentView) {
        if (parentView instanceof RelativeLayout) {
            // Margins are raw pixels, not dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.topMargin = 30;
            params.rightMargin = 30;
            return params;
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.TOP | Gravity.END;
            params2.topMargin = 30;
            params2.rightMargin = 30;
            return params2;
        } else if (!(parentView instanceof LinearLayout)) {
            return null;
        } else {
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.gravity = Gravity.TOP | Gravity.END;
            params3.topMargin = 30;
            params3.rightMargin = 30;
            return params3;
        }
    }

    /**
     * Mirrors getLayoutParams but anchors the child to the bottom-end corner with 30 px bottom and
     * right margins.
     */
    public static ViewGroup.LayoutParams getLayoutParamsInRightAndBottom(ViewGroup parentView) {
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.bottomMargin = 30;
            params.rightMargin = 30;
            return params;
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.BOTTOM | Gravity.END;
            params2.bottomMargin = 30;
            params2.rightMargin = 30;
            return params2;
        } else if (!(parentView instanceof LinearLayout)) {
            return null;
        } else {
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.gravity = Gravity.BOTTOM | Gravity.END;
            params3.bottomMargin = 30;
            params3.rightMargin = 30;
            return params3;
        }
    }

    /**
     * "activity" is the ActivityManager service name. Scans the running processes for the pid and
     * returns null when the list is null or the pid is absent; context must be non-null.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
        if (runningAppList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * The default process is the one whose name equals the package name; a missing name or any
     * failure gives false.
     */
    public static boolean isDefaultProcess(Application application) {
        try {
            String p = getProcessName(application.getApplicationContext(), Process.myPid());
            return p != null ? p.equals(application.getPackageName()) : false;
        } catch (Exception e) {
             e.printStackTrace();
            return false;
        }
    }
}
