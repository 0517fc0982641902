/*
 * Answers layout-direction questions for a context or a view. It also lazily caches the screen
 * configuration and its shorter and longer sides in static fields: the getters build the shared
 * PhoneConf on first use and reuse it afterwards.
 */
package com.jalnoren.world.component.util.base.ui;

import android.content.Context;
import android.util.LayoutDirection;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.ralbetec.android.base.BBModuleManager;


/**
 * <pre>
 *     desc   : 常用ui工具类
 * </pre>
 */
public class KidsUIUtil {

    public static PhoneConf phoneConf;

    public static Integer maxSide;
    public static Integer minSide;

    /**
     * 是否是rtl布局
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL;
    }

    /**
     * 是否是rtl布局
     *
     * @param view view
     */
    public static boolean isViewRtl(View view) {
        if (null == view) {
            return false;
        }
        // A view's resolved direction can differ from the configuration, so it is preferred.
        // Before resolution, the configuration's direction is the fallback.
        if (view.isLayoutDirectionResolved()) {
            return LayoutDirection.RTL == view.getLayoutDirection();
        } else {
            return view.getContext().getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL;
        }
    }

    public static int getMinScreenSide() {
        // Computed once and never refreshed. Taking the min and max of width and height makes the
        // value the same whatever the orientation at the first call.
        if (minSide == null) {
            minSide = Math.min(getPhoneConf().width, getPhoneConf().height);
        }
        return minSide;
    }

    public static int getMaxScreenSide() {
        if (maxSide == null) {
            maxSide = Math.max(getPhoneConf().width, getPhoneConf().height);
        }
        return maxSide;
    }

    public static PhoneConf getPhoneConf() {
        if (phoneConf == null) {
            phoneConf = new PhoneConf(BBModuleManager.getContext());
        }
        return phoneConf;
    }
}
