/*
 * Holds one purchase's details as immutable values. Every field has a default, so a bare instance
 * has null strings, zero numbers and false flags.
 */
package com.jalnoren.service.coloring.api.pay.bean

data class GooglePurchaseState(
    val productId: String? = null,
    val productName: String? = null,
    val purchaseTime: Long = 0L,
    val purchaseState: Int = 0,
    val autoRenewing: Boolean = false,
    val purchaseToken: String? = null,
    val isPurchase:Boolean = false
)
