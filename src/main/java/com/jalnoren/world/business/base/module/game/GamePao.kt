/*
 * Wraps the IGame plugin behind one shared instance and static forwarders, so Java callers can
 * read or set launch and start state without null checks.
 */
package com.jalnoren.world.business.base.module.game

import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.business.base.module.plugin.BasePao

class GamePao(path: String) : BasePao<IGame>(path) {

    companion object {
        @JvmField
        val instance: GamePao = GamePao("/Plugin_Game/Game")

        @JvmStatic
        fun isLaunched(): Boolean {
            // A null plugin counts as not launched, because null == true is false.
            return instance.lazyValue.value?.isLaunched() == true
        }

        @JvmStatic
        fun setLaunched(started: Boolean) {
            // When lazyValue holds null, this setter does nothing.
            instance.lazyValue.value?.setLaunched(started)
        }

        @JvmStatic
        fun getGameConfig(): GameConfig? {
            // Returns null both when the plugin is missing and when it has no config.
            return instance.lazyValue.value?.getGameConfig()
        }

        @JvmStatic
        fun setStarted(started: Boolean) {
            instance.lazyValue.value?.setStarted(started)
        }

        @JvmStatic
        fun getIdent(): String {
            // Falls back to an empty ident when the plugin is missing.
            return instance.lazyValue.value?.getIdent() ?: ""
        }

        @JvmStatic
        fun isGameBack(): Boolean {
            return instance.lazyValue.value?.isGameBack() == true
        }
    }
}
