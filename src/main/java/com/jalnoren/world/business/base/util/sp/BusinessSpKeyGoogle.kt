/*
 * Google billing state kept as preferences: product and purchase entries start as null, Play Pass
 * state as the number 0, and purchase and remove-ad states as false, and each default's type
 * decides how that entry is stored.
 */
package com.jalnoren.world.business.base.util.sp

import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * Preferences kept in "business_sp_google"; each constant's name is its key.
 */
enum class BusinessSpKeyGoogle(override val defaultValue: Any?) : ISpKey {
    GoogleInAppProductList(null),
    GoogleInAppProductMap(null),
    GooglePayProductList(null),
    GooglePayProductMap(null),
    GooglePayPurchase(null),
    GooglePayPurchaseList(null),
    GooglePlayPassState(0),
    GooglePurchaseState(false),
    GoogleRemoveAdState(false);

    override val key: String
        get() = name

    override val fileName: String
        get() = "business_sp_google"
}
