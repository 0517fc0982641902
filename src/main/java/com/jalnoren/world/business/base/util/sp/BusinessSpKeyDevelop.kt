package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp_develop"; each constant's name is its key.
 */
enum class BusinessSpKeyDevelop(override val defaultValue: Any?) : ISpKey {
    DomainDebug(false),
    DomainStaging(false),
    GooglePlayPass(false),
    GooglePlayPassBought(false);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp_develop"
}
