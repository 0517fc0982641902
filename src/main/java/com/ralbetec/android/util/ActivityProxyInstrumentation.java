/*
 * Swaps the process's Instrumentation for a wrapper that passes activity creation and teardown on
 * to the original one. Only activities created after attachContext go through the wrapper.
 * newActivity can redirect one privacy-page activity to a configurable class when the intent's
 * title and url match none of the three listed carrier pairs.
 */
package com.ralbetec.android.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.util.baselibrary.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityProxyInstrumentation extends Instrumentation {

    private static final String TAG = "ActivityProxyInstrumentation";
    /**
     * The instrumentation that was installed before the swap. Calls go to it when present,
     * otherwise to the base class.
     */
    Instrumentation mBase;

    public ActivityProxyInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * hook Activity
     */
    public static void attachContext() {
        try {
            //拿到ActivityThread 以及Instrumentaion
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            // currentActivityThread is static, so the receiver argument is ignored.
            Object currentActivityThread = method.invoke(clazz);
            Field instrumentaionField = clazz.getDeclaredField("mInstrumentation");
            instrumentaionField.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) instrumentaionField.get(currentActivityThread);
            //hook Instrumentaion
            Instrumentation proxy = new ActivityProxyInstrumentation(instrumentation);
            // From here on the framework calls this wrapper. If any reflective step above fails,
            // the exception is only printed and the original instrumentation stays installed.
            instrumentaionField.set(currentActivityThread, proxy);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        try {
            // Forces the activity's private mCalled flag to true before delegating. If the
            // reflection fails, the error is printed and the destroy call below still runs.
            Field field = Class.forName("android.app.Activity").getDeclaredField("mCalled");
            field.setAccessible(true);
            field.set(activity, true);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            if (mBase != null) {
                mBase.callActivityOnDestroy(activity);
            } else {
                super.callActivityOnDestroy(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hook Activity
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        // Makes the intent's extras unparcel with the loader that will create the activity, before
        // the title and url extras are read.
        intent.setExtrasClassLoader(cl);
        if (className.equalsIgnoreCase("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity")) {
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            // A title word paired with its matching url host counts as a known carrier page and
            // falls through to normal creation; any other pair is redirected.
            if (title.contains("天翼") && url.contains("e.189.cn")) {
            } else if (title.contains("移动") && url.contains("wap.cmpassport.com")) {
            } else if (title.contains("联通") && url.contains("ms.zzx9.cn")) {
            } else {
                // The replacement class name comes from a string resource; if it is empty, the
                // requested class is created. The replacement is built by the base class's
                // newActivity, not through mBase.
                String activityName = StringUtils.getString(R.string.replaceable_shanyan_privacy_page_classname);
                if (!TextUtils.isEmpty(activityName)) {
                    return super.newActivity(cl, activityName, intent);
                }
            }
        }
        Activity activity = null;
        if (mBase != null) {
            activity = mBase.newActivity(cl, className, intent);
        } else {
            activity = super.newActivity(cl, className, intent);
        }
        return activity;
    }

    @Override
    public void onDestroy() {
        try {
            if (mBase != null) {
                mBase.onDestroy();
            } else {
                super.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
