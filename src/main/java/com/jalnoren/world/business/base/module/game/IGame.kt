/*
 * Declares the game plugin contract, covering launch and start flags, config access, timings and a
 * back flag, on top of the plugin and activity lifecycle hooks.
 */
package com.jalnoren.world.business.base.module.game

import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle

/**
 * 说明：游戏插件
 */
interface IGame : IPlugin, IPluginActivityLifecycle {
    fun getGameConfigStr(): String?
    fun isLaunched(): Boolean
    fun setLaunched(started: Boolean)
    /**
     * May return null, while setGameConfig accepts only a non-null config.
     */
    fun getGameConfig(): GameConfig?
    fun setStarted(started: Boolean)
    fun setGameConfig(gameConfig: GameConfig)
    fun initGame(cocos: Boolean)
    fun getStartCount(): Int
    fun getIdent(): String
    fun getStartTime(): Long
    fun isStarted(): Boolean
    fun startGame(ident: String)
    fun getLaunchTime(): Long
    fun isGameBack(): Boolean
    fun setGameBack(back: Boolean)
}
