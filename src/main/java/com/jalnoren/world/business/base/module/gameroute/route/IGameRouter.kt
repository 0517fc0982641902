package com.jalnoren.world.business.base.module.gameroute.route

/**
 * 说明：游戏路由
 */
interface IGameRouter : IGameRouterBase, IGameRouterAD, IGameRouterDownload, IGameRouterBusiness,
    IGameRouterFile, IGameRouterVideo, IGameRouterWorld {

    /**
     * Combines the seven sub-router interfaces; implementations must cover every member, as
     * EmptyGameRouter does.
     */
    fun getAppStartTime(): Long
    fun getTotalPlayTime(): Long
    fun getProductID(): String
    fun getHeader(): Map<String, String>

    fun clearCache()
    fun refreshConfig()
    fun syncData()

    fun isDebug(): Boolean
    fun getCommonParams(extraParams: Array<String>): Map<String, String>
}
