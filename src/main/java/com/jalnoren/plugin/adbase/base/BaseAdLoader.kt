/*
 * Drives one lazily created holder. loadAd and isAdLoaded both start with canLoad, which currently
 * asks only holder.isAllowed. isAdLoaded can also start a fallback load when the holder is not
 * loaded and isReady is true. Lifecycle calls are always logged but reach the holder only for a
 * non-null activity.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.AdLog
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 广告加载器基类
 *
 * 泛型参数：
 * - S: 具体广告类型
 * - T: 广告持有者类型
 *
 * 用于所有广告类型的公共逻辑，包括：
 * - 配置检查
 * - 加载与生命周期传递
 * - 日志处理
 */
abstract class BaseAdLoader<S : IBaseAd, T : BaseAdHolder<S>> : AdLog {

    /**
     * 输出日志信息
     */
    fun logMsg(msg: String) {
        log(msg)
    }

    /**
     * createHolder runs once, on the first access to holder, so every method works with the same
     * holder.
     */
    private val adLazy = lazy { createHolder() }

    abstract fun createHolder(): T

    /**
     * 获取当前广告的持有者
     */
    protected val holder: T
        get() = adLazy.value

    private val tag: String
        get() = subTag()

    /**
     * 是否可载
     */
    open fun canLoad(): Boolean {
        if (!holder.isAllowed()) return false
        return true
    }
    /**
     * False by default, so isAdLoaded never triggers a fallback load unless a subclass overrides
     * this.
     */
    open fun isReady(): Boolean = false

    open fun loadAd() {
        if (!canLoad()) return

        logMsg("开始加载广告")
        holder.load()
    }

    /**
     * 是否加载完成
     */
    open fun isAdLoaded(): Boolean {
        // When loading is not allowed, this reports false even if the holder has a loaded ad, and
        // the holder is not queried.
        if (!canLoad()) return false

        // After a fallback load is started, this call still returns false; a later call picks up
        // the result.
        return holder.isLoaded().also { loaded ->
            if (!loaded && isReady()) {
                // 兜底触发加载
                logMsg("isLoaded 触发广告加载")
                holder.load()
            }
        }
    }

    /**
     * 传递生命周期给广告
     */
    open fun resumeAd(activity: Activity?) {
        logMsg("onResume:$activity")
        // A null activity is logged but not forwarded, whereas the holder itself would accept
        // null.
        activity?.let { holder.resume(it) }
    }

    open fun pauseAd(activity: Activity?) {
        logMsg("onPause:$activity")
        activity?.let { holder.pause(it) }
    }

    open fun destroyAd(activity: Activity?) {
        logMsg("onDestroy:$activity")
        activity?.let { holder.destroy(it) }
    }
}
