package com.jalnoren.plugin.game.activity

import com.jalnoren.world.business.base.module.game.bean.GameConfig

/**
 * 游戏生命周期管理抽象层
 */
interface IGameLifecycle {

    /**
     * 游戏启动成功
     */
    fun onGameStartSuccess(gameConfig: GameConfig)

    /**
     * 游戏启动超时
     */
    fun onGameStartTimeout(gameConfig: GameConfig)

    /**
     * 游戏暂停
     */
    fun onGamePause(reason: String, ident: String)

    /**
     * 游戏恢复
     */
    fun onGameResume(reason: String, ident: String)

    /**
     * 游戏停止
     */
    fun onGameStop()

    /**
     * 游戏错误
     */
    fun onGameError(gameConfig: GameConfig)

    /**
     * 游戏奖励通知
     */
    fun notifyGameReward()
}
