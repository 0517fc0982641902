package com.jalnoren.world.business.base.module.game

import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle

/**
 * 说明：游戏修复接口
 */
interface IGameFix : IPluginActivityLifecycle {

    /**
     * 请求游戏修复信息
     */
    fun requestInfo()

    /**
     * 获取游戏补丁路径
     */
    fun getGamePatchPath(): String?
}
