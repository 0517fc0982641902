/*
 * Wraps one ad provider, created lazily by the subclass, and allows loading only when AdManager
 * allows the provider's placement. isLoaded both reports the loaded state and starts a load when
 * no ad is ready or loading. startLoad loads every time it is enabled. Pause and resume reach the
 * provider only for a non-null activity.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 广告辅助基类
 */
abstract class BaseHelper<S : IBaseAd, T : BaseProvider<S>>() : ILogAD {
    /**
     * createProvider runs on first access, after the subclass is constructed, and the same
     * instance is returned for the helper's life.
     */
    val provider: T by lazy {
        createProvider()
    }

    final override val logTag: KidsLogTag
        get() = KidsLogTag.AD

    /**
     * 判断广告是否已加载，未加载且未在加载中时触发加载
     * @return 是否已加载广告
     */
    open fun isLoaded(): Boolean {
        if (!isEnabled()) {
            return false
        }
        val isLoaded = provider.isAdLoaded()
        // The null-safe chain is false only when isLoading is true, so a missing ad also starts a
        // load: with ad == null it reads null != false, which is true.
        if (isLoaded.not() && provider.ad?.isLoading?.not() != false) {
            logD("isLoaded 触发广告加载")
            provider.load()
        }
        return isLoaded
    }

    open fun loadIfNeeded(): Boolean = isLoaded()

    /**
     * 开始加载广告
     */
    fun startLoad() {
        if (!isEnabled()) {
            return
        }
        logD("开始加载广告")
        provider.load()
    }

    /**
     * 广告是否能够被展示逻辑使用
     */
    open fun isEnabled(): Boolean {
        val provider = provider
        //广告点位不允许加载时直接返回
        if (AdManager.shouldLoadAd(provider.getPlacementId()).not()) {
            return false
        }
        return true
    }

    /**
     * 创建不同广告类型的提供者
     */
    abstract fun createProvider(): T

    open fun onPause(activity: Activity?) {
        logD("onPause: $activity")
        activity?.let {
            provider.pauseAd(activity)
        }
    }

    open fun onResume(activity: Activity?) {
        logD("onResume: $activity")
        activity?.let {
            provider.resumeAd(activity)
        }
    }

}
