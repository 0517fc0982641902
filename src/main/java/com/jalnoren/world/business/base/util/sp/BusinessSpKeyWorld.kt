package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp_world"; each constant's name is its key.
 */
enum class BusinessSpKeyWorld(override val defaultValue: Any?) : ISpKey {
    EyeProtect(false),
    GameDeleteFlag(false),
    GameOpenTime(0L),
    VIP(false),
    VIP_EXPIRED_TIP(false),
    VIP_EXPIRED_POP_TIME(0L);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp_world"
}
