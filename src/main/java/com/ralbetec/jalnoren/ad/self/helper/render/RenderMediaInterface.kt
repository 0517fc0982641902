/*
 * Wraps a MediaInterface so playback events also reach a native view listener: completion goes to
 * both, error code 9999 becomes a render failure instead of being passed on, and prepare and
 * update events pass straight through.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil

/**
 * mediaInterface 代理，负责渲染回调
 *
 * @property mediaInterface MediaInterface? 被代理的媒体回调
 * @property nativeViewCallback IBaseNativeViewListener? 基础原生视图监听器
 */
class RenderMediaInterface(
    private val mediaInterface: MediaInterface?,
    private val nativeViewCallback: IBaseNativeViewListener?
) : MediaInterface {

    override fun onComplete(duration: Int) {
        // The listener gets event 3 before the wrapped callback runs; either target may be null,
        // and then it is skipped.
        nativeViewCallback?.onEventCallBack(3)
        mediaInterface?.onComplete(duration)
    }

    override fun onError(what: Int, extra: Int) {
        // 9999: 媒体播放系统错误，按渲染失败处理
        if (what == 9999) {
            LogUtil.e { "OwnNativeViewRender VideoHelper mediaPlay system error" }
            nativeViewCallback?.onAdRenderFail(
                50008,
                CoreErrorCode.getErrorMessage(50008)
            )
        } else {
            // Only errors other than 9999 reach the wrapped callback, and the listener is not told
            // about them.
            mediaInterface?.onError(what, extra)
        }
    }

    override fun onPrepared(duration: Int, remainDuration: Int) {
        mediaInterface?.onPrepared(duration, remainDuration)
    }

    override fun onUpdated(remainDuration: Int) {
        mediaInterface?.onUpdated(remainDuration)
    }
}
