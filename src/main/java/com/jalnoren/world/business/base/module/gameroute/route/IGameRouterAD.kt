package com.jalnoren.world.business.base.module.gameroute.route

/**
 * 说明：游戏广告路由
 */
interface IGameRouterAD {

    /**
     * 显示全屏广告
     */
    fun showInterstitial()
}
