package com.jalnoren.world.business.base.module.game

/**
 * 说明：游戏开始回调监听器
 */
interface IGameStartCallBack {

    /**
     * 游戏服务启动中
     */
    fun onServiceStarting(ident: String)

    /**
     * 游戏Activity启动中
     */
    fun onActivityStarting(ident: String)

}
