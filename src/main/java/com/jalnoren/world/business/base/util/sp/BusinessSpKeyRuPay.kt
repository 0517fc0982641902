package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp_rupay"; each constant's name is its key.
 */
enum class BusinessSpKeyRuPay(override val defaultValue: Any?) : ISpKey {
    RepairOrderList(null);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp_rupay"
}
