package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp_rest"; each constant's name is its key.
 */
enum class BusinessSpKeyRest(override val defaultValue: Any?) : ISpKey {
    CurUseTime(0),
    OutRestTime(0L),
    RestStartTime(0L),
    RestTimeSetting(0),
    UseTimeEnable(false),
    UseTimeSetting(0);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp_rest"
}
