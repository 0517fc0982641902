package com.jalnoren.world.business.base.util

import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGame
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyWorld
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

    /**
     * A package is opened (the graft plugin's open): its open time is kept per ident
     * (BusinessSpKeyWorld.GameOpenTime) and it becomes
     * the current game.
     */
    @JvmStatic
    fun recordGameOpen(ident: String) {
        BusinessSpKeyWorld.GameOpenTime.set(ident, System.currentTimeMillis())
        updateCurrentGame(ident)
    }

    /** The open time [recordGameOpen] kept for [ident]; 0 when it was never opened. */
    @JvmStatic
    fun getOpenTime(ident: String?): Long = BusinessSpKeyWorld.GameOpenTime.get<Long>(ident ?: "") ?: 0L
}
