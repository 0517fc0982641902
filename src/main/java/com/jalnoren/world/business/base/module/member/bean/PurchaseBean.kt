/*
 * Base purchase fields that GooglePurchaseBean extends; @Keep stops shrinkers from removing or
 * renaming them.
 */
package com.jalnoren.world.business.base.module.member.bean

import androidx.annotation.Keep

@Keep
open class PurchaseBean {
    var autoRenewing: Boolean = false

    var orderId: String? = null

    var purchaseToken: String? = null

    /**
     * 购买凭据
     */
    var originalJson: String? = null
}
