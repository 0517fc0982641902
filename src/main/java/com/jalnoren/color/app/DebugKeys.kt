package com.jalnoren.color.app

/**
 * DebugKeys: keys for debug flags.
 */
object DebugKeys {
    /**
     * A separate instance from AppGlobal.Keys.debugModeEnabled, so their overrides never meet.
     */
    val isDebugMode = KeyTypes.BooleanValue(false)
}
