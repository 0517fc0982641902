package com.jalnoren.world.business.base.module.googlepay.bean

/**
 * Kind of a Google Play product: subscription, or in-app (consumable or not).
 */
enum class ProductType {
    SUBS,
    INAPP,
    IN_APP_CONSUME,
    IN_APP_UN_CONSUME;

    /** The Billing library's product type: "subs" for subscriptions, else "inapp". */
    val googleValue: String get() = if (this == SUBS) "subs" else "inapp"
}
