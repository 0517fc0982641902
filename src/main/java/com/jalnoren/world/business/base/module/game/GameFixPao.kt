/*
 * Provides one shared GameFixPao bound to a fixed path for reaching IGameFix.
 */
package com.jalnoren.world.business.base.module.game

import com.jalnoren.world.business.base.module.plugin.BasePao

/**
 * 说明：游戏修复插件
 */
class GameFixPao(path: String) : BasePao<IGameFix>(path) {

    companion object {
        @JvmField
        val instance: GameFixPao = GameFixPao("/Plugin_GameFix/GameFix")
    }
}
