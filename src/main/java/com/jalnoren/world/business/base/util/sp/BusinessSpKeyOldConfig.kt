package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp_old_config"; each constant's name is its key.
 */
enum class BusinessSpKeyOldConfig(override val defaultValue: Any?) : ISpKey {
    GoogleUpdateShowTime(0L);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp_old_config"
}
