package com.jalnoren.world.business.base.module.game

/**
 * 说明：游戏插件提供者
 */
interface IGameProvider {

    /**
     * 关闭游戏中loadingView
     */
    fun closeGameLoadingPopup()

    /**
     * 展示游戏中loadingView
     */
    fun showGameLoadingPopup(isPreload: Boolean)

    /**
     * 是否启用游戏预加载
     */
    fun isPreloadGameEnable(): Boolean

    /**
     * 获取游戏 Activity 类
     */
    fun getGameActivityArray(): Array<Class<*>>

    /**
     * 获取游戏开始监听器
     */
    fun getGameStartCallBack(): IGameStartCallBack
}
