/*
 * Lazily computes and caches screen metrics from a PhoneConf built on the module context, along
 * with the notch size and right-to-left checks. The landscape getters order the two sides so that
 * the larger one is the width. Each cached value is computed on the first call and reused after
 * that.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.jalnoren.confs.PhoneConf;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;

/**
 * 功能：UI工具类
 */
public class KidsUIUtil {

    /**
     * These caches are filled on first use and never reset, so later changes to PhoneConf values
     * are not seen here.
     */
    private static Integer horizontalScreenWidth;
    private static Integer horizontalScreenHeight;
    private static Integer notchSize;
    private static PhoneConf phoneConf;

    /**
     * 获取当前横屏手机长宽中较小的一个
     */
    public static int getHorizontalScreenHeight() {
        // The smaller side: for 1080 by 2340 this gives 1080 whichever way the device is held.
        if (horizontalScreenHeight == null) {
            horizontalScreenHeight = Math.min(getPhoneConf().getWidth(), getPhoneConf().getHeight());
        }
        return horizontalScreenHeight;
    }

    /**
     * 获取当前横屏手机长宽中较大的一个
     */
    public static int getHorizontalScreenWidth() {
        if (horizontalScreenWidth == null) {
            // The larger side: for 1080 by 2340 this gives 2340.
            horizontalScreenWidth = Math.max(getPhoneConf().getWidth(), getPhoneConf().getHeight());
        }
        return horizontalScreenWidth;
    }

    public static int getNotchSize(Context context) {
        // Once cached, the context passed on later calls is ignored.
        if (notchSize != null) {
            return notchSize;
        }
        notchSize = NotchScreenUtil.getNotchSize(context);
        return notchSize;
    }

    /**
     * 获取屏幕相关配置信息
     *
     * @return PhoneConf
     */
    @NonNull
    public static PhoneConf getPhoneConf() {
        if (phoneConf == null) {
            phoneConf = new PhoneConf(BBModuleManager.getContext());
        }
        return phoneConf;
    }

    public static boolean isRTL(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRTL(View view) {
        if (view == null) {
            return false;
        }
        // Uses the view's own resolved direction when one exists; before resolution it falls back
        // to the direction in the context configuration.
        if (ViewCompat.isLayoutDirectionResolved(view)) {
            return View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection();
        } else {
            return isRTL(view.getContext());
        }
    }

    /**
     * 获取屏幕的高度
     *
     * @return Int
     */
    public static int getScreenHeight() {
        return getPhoneConf().getHeight();
    }

    /**
     * 获取屏幕的宽度
     *
     * @return Int
     */
    public static int getScreenWidth() {
        return getPhoneConf().getWidth();
    }

    public static boolean isWide() {
        // For example, a ratio of 2.0 gives true and a ratio of 1.75 gives false.
        return getPhoneConf().getRatio() > 1.778f;
    }
}
