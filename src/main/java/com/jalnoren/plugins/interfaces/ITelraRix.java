package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/**
 * Route provider for the new game popup. showTelraRix returns true only when it shows one.
 */
public interface ITelraRix extends IARouteBaseProvider {
    /**
     * 检查并显示新游弹窗
     *
     * @param context 当前上下文
     * @param action  动作
     * @return true-弹出弹窗 false 不需要弹窗
     */
    boolean showTelraRix(Context context, String action);

    /**
     * 是否有新游弹窗
     * @return true-有弹窗 false-没有弹窗
     */
    boolean isShow();
}
