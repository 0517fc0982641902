/*
 * Deprecated pass-through methods for notch queries that forward to NotchScreenUtil and
 * KidsUIUtil, plus one conversion of the notch size into design units.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import autolayout.AutoLayoutUtil;

/**
 * 功能：刘海屏相关方法的代理，已废弃
 */
@Deprecated
public final class NotchScreenProxy {

    /**
     * 是否是刘海屏
     */
    public static boolean hasNotch(Context context) {
        return NotchScreenUtil.hasNotch(context);
    }

    /**
     * 获取华为手机刘海的宽度
     */
    public static int getNotchSizeAtHuawei(Context context) {
        return NotchScreenUtil.getNotchSizeAtHuawei(context);
    }

    /**
     * 获取刘海在UI设计稿中的size，即换算后size
     */
    public static int getNotchUnitSize(Context context) {
        // Divides the pixel size by the layout scale before float2Int: a notch of 80 with scale 2
        // gives 40.
        return AutoLayoutUtil.float2Int(getNotchSize(context) / AutoLayoutScale.getScale());
    }

    /**
     * 获取刘海size
     */
    public static int getNotchSize(Context context) {
        // Goes through the KidsUIUtil cache, so only the first context passed there counts.
        return KidsUIUtil.getNotchSize(context);
    }

}
