/*
 * Holds one Google purchase record on top of the order, token and receipt fields from
 * PurchaseBean. Equality and hashing use the token, package, order ID, product list and
 * originalJson, so two records that differ only in time, state or quantity are equal.
 */
package com.jalnoren.world.business.base.module.googlepay.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import java.util.Objects

@Keep
open class GooglePurchaseBean : PurchaseBean() {

    var packageName: String? = null

    var purchaseTime: Long = 0

    var purchaseState: Int = 0

    /**
     * 已购买的产品
     */
    var products: List<String>? = null

    /**
     * 购买验证签名
     */
    var signature: String? = null

    /**
     * 购买商品的数量
     */
    var quantity: Int = 0

    var developerPayload: String? = null

    /**
     * 获取商品id
     */
    fun getProductID(): String {
        // Only the first product counts, and a null or empty list gives an empty string.
        if (!products.isNullOrEmpty()) {
            return products!![0]
        }
        return ""
    }

    /**
     * 获取购买缓存key
     */
    fun getCacheKey(): String {
        // Null parts become the text "null", so package "a", a null token and order "o" give
        // "anullo".
        return packageName + purchaseToken + orderId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePurchaseBean) return false
        return purchaseToken == other.purchaseToken &&
            packageName == other.packageName &&
            orderId == other.orderId &&
            products == other.products &&
            originalJson == other.originalJson
    }


    override fun hashCode(): Int {
        return Objects.hash(purchaseToken, packageName, orderId, products, originalJson)
    }
}
