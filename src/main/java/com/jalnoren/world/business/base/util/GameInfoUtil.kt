package com.jalnoren.world.business.base.util

import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGame
import com.jalnoren.world.component.util.base.sp.KidsSpUtil

/**
 * The game being opened, written from its callers: the launcher (GameOpenHelper) keeps the opened game's ident as
 * the current game (BusinessSpKeyGame.GameID), which the game plugin reads back (PluginGame.getIdent).
 */
object GameInfoUtil {
    @JvmStatic
    fun updateCurrentGame(ident: String) {
        KidsSpUtil.putValue(BusinessSpKeyGame.GameID, ident)
    }
}
