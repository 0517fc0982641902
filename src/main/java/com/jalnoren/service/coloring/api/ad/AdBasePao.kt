package com.jalnoren.service.coloring.api.ad

import com.jalnoren.service.coloring.api.ad.interfaces.IAdBase
import com.jalnoren.service.coloring.api.ad.interfaces.IAdSDKFeeds
import com.jalnoren.service.coloring.api.base.PaoDelegate

/**
 * Ad_Base 模块接口
 *
 */
object AdBasePao {

    /**
     * Resolved from the path on first read, then reused.
     */
    val iAdBase: IAdBase by PaoDelegate<IAdBase>("/Color_Ad_Base/AdBaseManager")

    // Call forms the colour screens use; each is the same provider, null when no route gives one.
    @JvmStatic
    fun getInstance(): AdBasePao = this

    fun getAdBase(): IAdBase? = iAdBase

    fun getIAdBase2(): IAdBase? = iAdBase

    class Banner
    class Feeds : IAdSDKFeeds
    class Interstitial
    class RewardVideo

}
