/*
 * Attaches a new FrameMetricsListener to the given window, with callbacks delivered on the
 * KidsThreadUtil sub-loop handler. Each call adds another listener, and none is removed here.
 */
package com.ralbetec.jalnoren.color.util

import android.view.Window
import com.jalnoren.color.utils.thread.KidsThreadUtil
import unnamed.FrameMetricsListener

/**
 * 描述：监听每一帧的时间
 */
object FrameMetricsHelper {

    /**
     * 获取每帧信息
     */
    @JvmStatic
    fun performanceMeasure(window: Window) {
        val frameMetricsAvailableListener =  FrameMetricsListener()
        window.addOnFrameMetricsAvailableListener(
            frameMetricsAvailableListener,
            KidsThreadUtil.getSubLoopHandler()
        )
    }

}
