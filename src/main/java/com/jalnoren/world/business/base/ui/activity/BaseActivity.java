/*
 * Base for the app's activities: construction triggers business app initialisation, and onCreate
 * fixes restored bundle class loaders and applies notch, immersive full-screen, keep-screen-on,
 * music-volume and 1920×1080 AutoLayout setup. Lifecycle methods share one HideSystemUiTask, which
 * is posted on resume and dropped from KidsIdleHandlerUtil's pending queue on pause, stop and
 * re-resume. For activities where registerOrientationEventListener is true, attaching to the
 * window with no measured notch runs checkRotation, whose background task BaseActivity$3 updates
 * currentOrientation and notchHeight. On API 26, translucent activities get their declared
 * orientation cleared by reflection and their orientation requests ignored.
 */
package com.jalnoren.world.business.base.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.plugin.course.ui.CourseMainActivity;
import com.jalnoren.world.business.base.IBusiness;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.plugin.PluginList;
import com.jalnoren.world.business.base.module.plugin.PluginManager;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityResult;
import com.jalnoren.world.business.base.util.screen.ScreenSizeManager;
import com.jalnoren.world.component.util.base.KidsIdleHandlerUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ThreadUtils;
import com.taldavex.magina.autolayout.AutoLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import unnamed.DelayedRemoveTask;

/**
 * Description: 所有 Activity 基类。
 */
public class BaseActivity extends AppCompatActivity {

    public OrientationEventListener orientationListener;//屏幕方向监听
    public int currentOrientation = -1;//上一次的旋转角度
    public int notchHeight = 0;//刘海/水滴屏的高度，单位是 px，0 表示未测出
    public boolean orientationDetectable = true;//是否可检测屏幕方向
    public ArrayList<OnNotchUpdateListener> notchUpdateListeners;// 刘海屏高度更新回调

    public HideSystemUiTask hideSystemUiTask; // 空闲时处理 hideSystemUiTask

    /**
     * Runs for every activity instance before onCreate, so initApp is called once per activity
     * created while LiteBusiness has an instance.
     */
    public BaseActivity() {
        IBusiness iBusiness = LiteBusiness.INSTANCE.getInstance();
        if (iBusiness != null) {
            iBusiness.initApp();
        }
    }

    /**
     *
     * Description:添加刘海屏更新回调
     */
    public void addNotchUpdateListener(OnNotchUpdateListener onNotchUpdateListener) {
        // Created on first registration; the list accepts duplicates, so a listener added twice is
        // notified twice.
        if (notchUpdateListeners == null) {
            notchUpdateListeners = new ArrayList();
        }
        notchUpdateListeners.add(onNotchUpdateListener);
    }


    /**
     * Description:屏幕方向检查
     */
    public final void checkRotation() {
        // No work is queued for a finishing or destroyed activity; the rotation read runs on
        // ThreadUtils' single background executor, so queued checks run one after another.
        if (!isFinishing() && !isDestroyed()) {
            ThreadUtils.executeBySingle(new BaseActivity$3(this));
        }
    }

    /**
     *
     * Description:分发按键事件调用
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 隐藏系统UI（全屏模式/沉浸式模式）
     */
    public final void hideSystemUi() {
        // Any failure is only printed, so a window problem does not stop onCreate or focus
        // handling.
        try {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN            // 全屏布局
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE         // 布局保持稳定
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION// 布局延伸到导航栏区域
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN     // 布局延伸到状态栏区域
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;     // 滑动时临时显示栏，随后自动隐藏

            // 应用UI可见性设置
            decorView.setSystemUiVisibility(uiOptions);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reflection handles are cached statically across all instances and filled on first use, so
     * each lookup is done once per process once it succeeds.
     */
    public static Field windowStyleableField;
    public static Field activityInfoField;
    public static Method isTranslucentMethod;

    /**
     *
     * Description:是否使用了透明Theme的Activity
     */
    public final boolean isTranslucent() {
        // Stays false when any reflective step throws, for example if the internal styleable class
        // is absent; the error is reported, not rethrown.
        boolean isTranslucent = false;
        try {
            if (windowStyleableField == null) {
                Class<?> styleable = Class.forName("com.android.internal.R$styleable");
                windowStyleableField = styleable.getField("Window");
            }

            // Window is a static field, hence the null receiver; the int array lists the window
            // attributes read from this activity's theme.
            int[] styleableIntArray = (int[]) windowStyleableField.get(null);

            //获取 Window 样式属性
            TypedArray typedArray = obtainStyledAttributes(styleableIntArray);
            if (isTranslucentMethod == null) {
                Class<?>[] typeArgs = new Class[1];
                typeArgs[0] = TypedArray.class;
                Class<ActivityInfo> activityInfo = ActivityInfo.class;
                isTranslucentMethod = activityInfo.getMethod("isTranslucentOrFloating", typeArgs);
            }

            //检查IsTranslucent属性
            isTranslucentMethod.setAccessible(true);
            Method method = isTranslucentMethod;
            Object[] objArr = new Object[1];
            objArr[0] = typedArray;
            // isTranslucentOrFloating is static, so it is invoked with no instance; the styled
            // attributes are recycled once read.
            Object result = method.invoke(null, objArr);
            typedArray.recycle();
            isTranslucent = (Boolean) result;
            isTranslucentMethod.setAccessible(false);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        return isTranslucent;
    }


    /**
     *
     * Description:onActivityResult获取处理结果
     */
    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Plugins receive the result only after the framework has handled it, and only when a
        // plugin list exists.
        PluginList pluginList = PluginManager.pluginList;
        if (pluginList != null) {
            // listOfNotNull drops a null path, so the loop runs once for a non-null path and not
            // at all for null.
            Iterator it = CollectionsKt.listOfNotNull(new String[]{pluginList.pathIfEnabled("/Plugin_GoogleUpdate/GoogleUpdate")}).iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                IPluginActivityResult result = (IPluginActivityResult) PluginManager.getNewInstance(path);
                // A null instance is skipped.
                if (result != null) {
                    result.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }



    /**
     *
     * Description:Activity 生命周期回调
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The notch height is cached before the check; the check below relies on notchHeight,
        // which stays 0 until BaseActivity$3 measures it.
        NotchScreenUtil.cacheNotchHeight(this);
        //刘海屏高度未测出且需要监听方向时，检测屏幕旋转
        if (notchHeight == 0 && registerOrientationEventListener()) {
            checkRotation();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕尺寸
        ScreenSizeManager.INSTANCE.checkScreenSize(this);
    }


    /**
     * Description: onCreate回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 rejects a fixed orientation on translucent or floating activities, so on API
        // 26 only, the declared orientation in mActivityInfo is reset to unspecified before
        // super.onCreate reads it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            try {
                if (activityInfoField == null) {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    activityInfoField = field;
                }

                activityInfoField.setAccessible(true);
                ActivityInfo info = (ActivityInfo) activityInfoField.get(this);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                activityInfoField.setAccessible(false);
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
        // The saved state and each nested SavedStateRegistry bundle get this class's loader before
        // super.onCreate unparcels them, so app Parcelable classes can be found; any failure is
        // printed and the restore continues.
        if (savedInstanceState != null) {
            try {
                ClassLoader loader = getClass().getClassLoader();
                savedInstanceState.setClassLoader(loader);
                Bundle mSavedStateRegistryBundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (mSavedStateRegistryBundle != null) {
                    Set<String> keys = mSavedStateRegistryBundle.keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            Bundle mSavedStateBundle = mSavedStateRegistryBundle.getBundle(key);
                            if (mSavedStateBundle != null) {
                                mSavedStateBundle.setClassLoader(getClass().getClassLoader());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Must follow the fixes above, which only help if they are applied before the framework
        // reads the activity info and bundles.
        super.onCreate(savedInstanceState);
        //开启刘海屏全屏显示
        NotchScreenUtil.enableNotchMode(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        hideSystemUi();

        //调整音量控制的音频流为媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Design size is 1920×1080; the same call runs in onStart, so scaling is set up again each
        // time the activity becomes visible.
        AutoLayout.init(this, 1920, 1080);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KidsEventBus.unregisterAll(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a hide request still waiting in the idle queue, so it does not run while the
        // activity is paused.
        if (hideSystemUiTask != null) {
            KidsIdleHandlerUtil.pendingTasks.remove(hideSystemUiTask);
        }
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only on API 28 and 29: when the view hierarchy bundle has its own class loader that
        // differs from the outer bundle's, it is switched to the outer one before views restore
        // their state.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == Build.VERSION_CODES.P || sdkInt == Build.VERSION_CODES.Q) {
            ClassLoader classLoader = savedInstanceState.getClassLoader();
            Bundle windowState = savedInstanceState.getBundle("android:viewHierarchyState");
            if (windowState != null) {
                Bundle bundle = windowState;
                ClassLoader classLoader2 = bundle.getClassLoader();
                if (!(classLoader2 == null || classLoader == classLoader2)) {
                    Bundle bundle2 = windowState;
                    bundle2.setClassLoader(classLoader);
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
            // One task per activity, reused so the remove calls in onPause, onStop and here can
            // find the exact object that was queued.
            if (hideSystemUiTask == null) {
                hideSystemUiTask = new HideSystemUiTask(this);
            }
            //检查屏幕尺寸
            ScreenSizeManager.INSTANCE.checkScreenSize(this);
            // Removing it first keeps a repeated resume from leaving an earlier copy queued.
            if (hideSystemUiTask != null) {
                KidsIdleHandlerUtil.pendingTasks.remove(hideSystemUiTask);
            }
            KidsThreadUtil.runOnMainThread(new DelayedRemoveTask(hideSystemUiTask, 10));
        } catch (Exception e) {
            // Failures, including those from super.onResume, are reported rather than rethrown.
            KidsLog.reportThrowable(e, false);
        }
    }


    /***
     * Description:Activity 生命周期回调
     */
    @Override
    public void onStart() {
        super.onStart();
        AutoLayout.init(this, 1920, 1080);
    }


    @Override
    public void onStop() {
        try {
            // A failure in super.onStop is reported, and the cleanup below still runs.
            super.onStop();
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        if (hideSystemUiTask != null) {
            KidsIdleHandlerUtil.pendingTasks.remove(hideSystemUiTask);
        }
        // The listener is disabled and dropped on each stop; nothing in this class recreates it on
        // a later start.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFoucuse) {
        // Immersive mode is reapplied on every focus gain, before the framework is told of the
        // change.
        if (hasFoucuse) {
            hideSystemUi();
        }
        super.onWindowFocusChanged(hasFoucuse);
    }


    /**
     * 注册方向改变事件
     *
     */
    public boolean registerOrientationEventListener() {
        // True only for CourseMainActivity and its subclasses; subclasses may override this to opt
        // in.
        return ((Activity) this) instanceof CourseMainActivity;
    }

    /**
     *
     * Description:注销刘海屏更新回调
     */
    public void removeNotchUpdateListener(OnNotchUpdateListener onNotchUpdateListener) {
        // ArrayList.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        if (notchUpdateListeners != null) {
            notchUpdateListeners.remove(onNotchUpdateListener);
        }
    }

    /**
     *
     * Description:设置屏幕方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Pairs with onCreate's workaround: on API 26 with a translucent theme, the request is
        // logged and dropped instead of fixing the orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            L.log("fix_o", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 刘海屏数据更新回调
     */
    public interface OnNotchUpdateListener {

        void onNotchUpdate();
    }

    /**
     *技术作用: 通知刘海屏高度更新
     */
    public void notifyNotchUpdate(int top, int bottom, int left, int right) {
        // Iterates by position and rereads the size at each step, so listeners run in registration
        // order and a listener added during notification is also called.
        if (notchUpdateListeners != null && !notchUpdateListeners.isEmpty()) {
            int i = 0;

            while (i < this.notchUpdateListeners.size()) {
                OnNotchUpdateListener onNotchUpdateListener = this.notchUpdateListeners.get(i);
                onNotchUpdateListener.onNotchUpdate();
                ++i;
            }
        }
    }
}
