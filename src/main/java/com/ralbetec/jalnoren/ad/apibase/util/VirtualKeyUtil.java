/*
 * Detects whether a navigation bar exists and is visible, measures its height, and hides or
 * restores the system bars. Detection combines reflection on hidden framework classes
 * (WindowManagerGlobal, SystemProperties), framework resource lookups and a scan of the activity's
 * decor view. On API levels above Q, hiding and showing use WindowInsetsController; below that,
 * they set system UI visibility flags. No state is kept between calls.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

import unnamed.InsetsBehaviorHelper;

/**
 * 虚拟功能键（底部导航栏）样式工具类
 * hideVirtualKey
 * 隐藏底部导航栏，并将 setSystemUiVisibility 设置为沉浸式
 * hasNavBar
 * 通过系统资源配置判断设备是否带有底部导航栏
 */
public class VirtualKeyUtil {

    /**
     * 判断是否有底部导航栏，不通过Activity方式
     */
    public static boolean deviceHasNavigationBar() {
        // Asks the window manager service via reflection. Any reflection failure is caught and
        // yields false.
        boolean haveNav = false;
        try {
            Class serviceManager = Class.forName("android.view.WindowManagerGlobal");
            Method getService = serviceManager.getDeclaredMethod("getWindowManagerService");
            getService.setAccessible(true);
            Object wmService = getService.invoke(null);
            Class windowManagerClass = wmService.getClass();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Method hasNavBar = windowManagerClass.getMethod("hasNavigationBar", Integer.TYPE);
                hasNavBar.setAccessible(true);
                // On Q and above it passes display id 0, unlike the Activity overload, which
                // passes the activity's own display id.
                haveNav = (boolean) hasNavBar.invoke(wmService, 0);
            } else {

                Method hasNavBar = windowManagerClass.getMethod("hasNavigationBar");
                hasNavBar.setAccessible(true);
                haveNav = (boolean) hasNavBar.invoke(wmService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return haveNav;
    }


    /**
     * 读取系统属性 qemu.hw.mainkeys, "1": 虚拟按键强制隐藏, "0": 虚拟按键强制显示
     */
    private static String getNavBarOverride() {
        // Returns null when the reflective read of the hidden SystemProperties fails.
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sNavBarOverride;
    }


    /**
     * 获取虚拟按键的高度
     * 存在导航栏且可见时，返回虚拟按键的高度，否则返回 0
     */
    public static int getNavigationBarHeight(Activity act) {
        // Returns a height only when the bar both exists and is currently visible. A hidden bar
        // therefore gives 0, and that also makes deviceHasNavigationBar(Activity) false on R and
        // above.
        int result = 0;
        if (hasNavBar(act) && isNavBarVisible(act)) {
            Resources res = act.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // Reads the framework's configured bar dimension in pixels; it is not measured
                // from the view.
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean hasNavBar(Context context) {
        // Both branches overwrite this default, so true is never returned unchanged.
        boolean hasNav = true;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // The framework flag decides, unless the override property is "1" (forces false) or "0"
        // (forces true). Any other value, including null, keeps the flag.
        if (resourceId != 0) {
            boolean hasNavigationBar = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            // Check for a navigation bar override
            if ("1".equals(sNavBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNavigationBar = true;
            }
            hasNav = hasNavigationBar;
        } else {
            // Fallback to checking if the device has a menu key
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            // Without the framework resource, a bar is assumed exactly when the device has no
            // permanent menu key.
            hasNav = !hasMenuKey;
        }
        return hasNav;
    }


    /**
     * 判断是否显示底部navBar
     */
    private static boolean isNavBarVisible(Activity activity) {
        // 安全检查
        if (activity == null || activity.isFinishing()) {
            // A null or finishing activity counts as not visible, which also makes
            // getNavigationBarHeight return 0.
            return false;
        }

        boolean isNavBar = false;
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // 遍历查找导航栏背景视图
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            final View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                // Stays empty when the id has no resource name, so the equality check below simply
                // fails for that child.
                String resourceName = "";
                try {
                    Resources resources = activity.getResources();
                    resourceName = resources.getResourceEntryName(id);
                } catch (Resources.NotFoundException ignored) {
                }

                if ("navigationBarBackground".equals(resourceName) && child.getVisibility() == View.VISIBLE) {
                    isNavBar = true;
                    break;
                }
            }
        }

        // 对于Android R及以上版本，需要额外检查
        if (isNavBar) {
            // The view scan is only a first filter. On API levels above Q, the root insets decide,
            // and if the insets are null the scan result stands.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && window.getDecorView() != null) {
                WindowInsets insets = window.getDecorView().getRootWindowInsets();
                if (insets != null) {
                    isNavBar = insets.isVisible(WindowInsets.Type.navigationBars());
                }
            } else {
                // 传统系统UI标志检查
                isNavBar = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            }
        }

        return isNavBar;
    }


    /**
     * 隐藏底部导航栏
     */
    public static void hideVirtualKeyWindow(Window window) {
        if (null != window) {
            // Uses the View overload, whose detection is the activity-independent
            // deviceHasNavigationBar().
            hideVirtualKey(window.getDecorView());
        }
    }

    public static void hideVirtualKeyWindow(Activity act) {
        if (null != act) {
            // Routes to hideVirtualKey(Activity), which uses the legacy flags on every API level.
            hideVirtualKey(act);
        }
    }

    /**
     * 隐藏底部导航栏
     */
    public static void hideVirtualKey(Activity act) {
        // On R and above this check requires a visible bar, so calling it while the bar is already
        // hidden does nothing.
        if (null != act && deviceHasNavigationBar(act)) {
            // setSystemUiVisibility replaces the whole flag set, so any other flags on the decor
            // view are cleared.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * 隐藏底部导航栏
     */
    public static void hideVirtualKey(View view) {
        // Uses the reflective check that needs no activity, so a reflection failure means nothing
        // is hidden.
        if (null != view && deviceHasNavigationBar()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The API level above Q is R, which matches the @RequiresApi on
                // hideVirtualKeyWithInsets.
                hideVirtualKeyWithInsets(view);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Android 11+ 使用 WindowInsetsController 隐藏虚拟按键
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private static void hideVirtualKeyWithInsets(View view) {
        WindowInsetsController insetsController = view.getWindowInsetsController();
        // A view with no controller is left unchanged.
        if (insetsController != null) {
            // 隐藏系统栏（包括状态栏和导航栏）
            insetsController.hide(WindowInsets.Type.statusBars());
            // Hides both bars, mirroring FULLSCREEN plus HIDE_NAVIGATION on the legacy path.
            insetsController.hide(WindowInsets.Type.navigationBars());

            // 设置瞬态行为：用户从边缘滑动时临时显示系统栏
            InsetsBehaviorHelper.setTransientBehavior(insetsController);
        }
    }


    /**
     * 恢复导航栏显示
     */
    public static void showVirtualKey(Window window) {
        if (null != window) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    // Shows all system bars, not only the navigation bar.
                    insetsController.show(WindowInsets.Type.systemBars());
                }
            } else {
                View view = window.getDecorView();
                if (view != null) {
                    // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every previously set flag,
                    // including immersive and fullscreen.
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }

    /**
     * 判断是否有底部navBar
     * Android 11 及以上通过导航栏高度判断，以下通过 WindowManagerService 反射判断
     */
    public static boolean deviceHasNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From R on, the answer depends on visibility as well as existence, because
            // getNavigationBarHeight returns 0 for a hidden bar.
            return getNavigationBarHeight(activity) > 0;
        }
        boolean haveNav = false;
        try {
            Class serviceManager = Class.forName("android.view.WindowManagerGlobal");
            Method getService = serviceManager.getDeclaredMethod("getWindowManagerService");
            getService.setAccessible(true);
            Object wmService = getService.invoke(null);
            Class windowManagerClass = wmService.getClass();
            // Below Q this uses the no-argument signature with getDeclaredMethod; on Q the method
            // takes the display id. Any reflection failure returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Method hasNavBar = windowManagerClass.getDeclaredMethod("hasNavigationBar", Integer.TYPE);
                hasNavBar.setAccessible(true);
                haveNav = (boolean) hasNavBar.invoke(wmService,
                        activity.getWindowManager().getDefaultDisplay().getDisplayId());
            } else {
                Method hasNavBar = windowManagerClass.getDeclaredMethod("hasNavigationBar");
                hasNavBar.setAccessible(true);
                haveNav = (boolean) hasNavBar.invoke(wmService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return haveNav;
    }
}
