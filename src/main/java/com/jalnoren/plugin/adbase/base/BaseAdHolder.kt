/*
 * Holds a single ad instance for an ad type that a subclass supplies, together with a
 * subclass-defined load. The type is cached on first use and drives the permission check through
 * AdManager2. isLoaded and the lifecycle calls delegate to the ad and do nothing when it is null.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdManager2
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 广告持有者基类
 *
 * Holder 持有广告实例，具有：
 * - isAllowed(): 是否允许展示该类型广告
 * - isLoaded(): 广告是否加载完成
 * - setAd(): 设置广告实例
 * - 传递生命周期给广告
 */
 abstract class BaseAdHolder<T: IBaseAd> : AdLog {
    /**
     * 广告实例
     */
    var ad: T? = null

    /**
     * 对应的广告类型
     */
    abstract fun getAdType(): Int

    /**
     * 缓存广告类型
     */
    private val adTypeLazy = lazy { getAdType() }

    /**
     * 输出日志信息
     */
    fun logMsg(msg: String) {
        log(msg)
    }

    /**
     * 加载完成
     */
    open fun isLoaded(): Boolean {
        // True only when an ad is set and reports itself loaded; only the successful case is
        // logged.
        return (ad?.isLoaded() == true).also { logLoaded(it) }
    }

    private fun logLoaded(loaded: Boolean) {
        if (loaded) {
            logMsg("isLoaded ? 已成功加载")
        }
    }
    /**
     * 加载广告
     */
    abstract fun load()

    /**
     * getAdType is called once, on first read; any later change to what it returns is ignored.
     */
    val cachedAdType: Int get() = adTypeLazy.value

    open fun isAllowed(): Boolean {
        // Permission comes from AdManager2 for the cached type; BaseAdLoader's canLoad depends on
        // this.
        return AdManager2.canShowAd(cachedAdType)
    }

    open fun canShow(): Boolean{
       // Returns true by default; BaseAdLoader never calls it.
       return true
    }

    /**
     * 传递生命周期给广告
     */
    open fun resume(activity: Activity?) {
        // A null ad makes this and the pause and destroy calls no-ops, and null activities are
        // passed through unchanged.
        ad?.resume(activity)
    }

    open fun pause(activity: Activity?) {
        ad?.pause(activity)
    }

    open fun destroy(activity: Activity?) {
        ad?.destroy(activity)
    }
}
