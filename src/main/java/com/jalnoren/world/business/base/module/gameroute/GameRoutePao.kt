/*
 * Provides one shared GameRoutePao bound to a fixed path for reaching IGameRoute.
 */
package com.jalnoren.world.business.base.module.gameroute

import com.jalnoren.world.business.base.module.plugin.BasePao

class GameRoutePao(path: String) : BasePao<IGameRoute>(path) {

    companion object {
        @JvmField
        val instance: GameRoutePao = GameRoutePao("/Plugin_GameRoute/GameRoute")
    }


}
