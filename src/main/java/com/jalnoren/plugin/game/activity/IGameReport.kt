package com.jalnoren.plugin.game.activity

import com.jalnoren.world.business.base.module.game.bean.GameConfig

/**
 * 游戏上报抽象层
 */
interface IGameReport {

    /**
     * 游戏完成上报
     */
    fun onGameComplete(gameConfig: GameConfig)

    /**
     * 游戏退出上报
     */
    fun onGameExit(gameConfig: GameConfig)
}
