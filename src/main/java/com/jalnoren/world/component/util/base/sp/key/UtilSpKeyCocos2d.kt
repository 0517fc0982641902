package com.jalnoren.world.component.util.base.sp.key

import com.jalnoren.world.component.util.base.sp.ISpKey

/** Preferences the game (cocos2d) bridge keeps in "util_sp_cocos2d" (only what gameroute reads). */
enum class UtilSpKeyCocos2d(override val defaultValue: Any?) : ISpKey {
    UUID("");

    override val key: String
        get() = name

    override val fileName: String
        get() = "util_sp_cocos2d"
}
