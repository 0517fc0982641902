/*
 * Mutable purchase record that extends PurchaseBean with payment details. Equality and hashing
 * both depend only on the inherited purchaseToken. As a result, two records with the same token
 * count as one in sets and maps, whatever their other fields hold.
 */
package com.jalnoren.world.business.base.module.rupay.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import java.util.Objects

@Keep
class RuPurchaseBean : PurchaseBean() {
    var amount = 0
    var amountLabel: String? = null
    var currency: String? = null
    var description
            : String? = null
    var developerPayload: String? = null
    var expirationDate: Long = 0
    var gracePeriodEnabled = false
    var invoiceId: String? = null
    var productId
            : String? = null
    var purchaseId
            : String? = null
    var purchaseState: String? = null
    var purchaseTime: Long = 0
    var purchaseType: String? = null
    var quantity = 0
    var sandbox = false
    var receiptType = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuPurchaseBean) return false
        return purchaseToken == other.purchaseToken
    }

    override fun hashCode(): Int {
        return Objects.hash(purchaseToken)
    }

    /**
     * A null token gives the empty string, so every record without a token shares one key.
     */
    fun getCacheKey(): String {
        return purchaseToken ?: ""
    }

    /**
     * Returns an empty string instead of null when no product id is set.
     */
    fun getProductID(): String {
        return productId ?: ""
    }
}
