package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp"; each constant's name is its key.
 */
enum class BusinessSpKey(override val defaultValue: Any?) : ISpKey {
    AdInitEnable(true),
    EyeProtect(false);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp"
}
