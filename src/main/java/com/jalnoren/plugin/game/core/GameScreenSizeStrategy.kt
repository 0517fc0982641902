/*
 * Reports screen size changes to the game, sending AutoLayout's current width and height through
 * GameCallbackManager.
 */
package com.jalnoren.plugin.game.core

import com.jalnoren.world.business.base.util.screen.ScreenSizeManager
import com.taldavex.magina.autolayout.AutoLayout

object GameScreenSizeStrategy : ScreenSizeManager.IScreenSizeStrategy {

    var screenSizeType = 1

    fun sendScreenSizeChange() {
        // The value is "width|height", for example "1080|2340".
        GameCallbackManager.sendGameCallback(
            "FOLD_SCREEN_CHANGE",
            "NEW_SCREEN_SIZE",
            "${AutoLayout.screenWidth}|${AutoLayout.screenHeight}"
        )
    }
}
