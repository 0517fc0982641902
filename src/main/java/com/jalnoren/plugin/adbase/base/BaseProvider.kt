/*
 * Holds the current ad object of one placement and answers loaded, pause and resume queries
 * through it, while subclasses supply load and adType.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 广告提供者基类
 */
abstract class BaseProvider<T : IBaseAd> : ILogAD {
    var ad: T? = null

    /**
     * adType is read once, on the first getPlacementId call, and cached, so later changes to
     * adType are not seen.
     */
    @get:JvmName("lazyPlacementId")
    private val placementId: Int by lazy {
        adType
    }

    final override val logTag: KidsLogTag
        get() = KidsLogTag.AD

    /**
     * 广告点位 Id
     */
    abstract val adType: Int

    fun getPlacementId(): Int {
        return placementId
    }

    abstract fun load()

    fun logInfo(message: String) {
        logD(message)
    }

    /**
     * 广告是否已被加载
     */
    open fun isAdLoaded(): Boolean {
        // A null ad gives false, as does one whose isLoaded is not true.
        val isLoaded = ad?.isLoaded == true
        if (isLoaded) {
            logInfo("isLoaded ? 已成功加载")
        }
        return isLoaded
    }

    open fun pauseAd(activity: Activity?) {
        ad?.pause(activity)
    }

    open fun resumeAd(activity: Activity?) {
        ad?.resume(activity)
    }
}
