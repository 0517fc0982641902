/*
 * Contract through which the account core gets purchase data from the host. It covers product
 * details for given IDs and the active or history receipts, each either asynchronously through a
 * RequestCallback or synchronously as a possibly null list. It also supplies the activity class
 * for the order-sync screen. Implementers may keep the defaults for pay channel and custom data
 * key. EMPTY fails every async request with a not-initialized message and returns null from every
 * sync query.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports.provider

import android.app.Activity
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback

interface ReceiptProvider {
    /**
     * 拉取指定商品的详情
     *
     * @param activityProductIDs 商品的ID列表
     */
    fun getProductDetailsForAsynOrder(
        activityProductIDs: List<String>,
        callback: RequestCallback<List<ProductDetailOfAsynOrder>>,
    )

    /**
     * 获取活动收据列表
     *
     */
    fun getActivityReceipts(
        callback: RequestCallback<List<PurchasedBean>?>,
    )

    /**
     * 获取历史收据列表
     *
     */
    fun getHistoryReceipts(
        callback: RequestCallback<List<PurchasedBean>?>,
    )

    /**
     * 收据同步页面
     */
    fun getActivityOfSynOrder(): Class<out Activity>?

    /**
     * 同步获取活动收据列表
     */
    fun getActivityReceipts(): List<PurchasedBean>?

    /**
     * 同步获取历史收据列表
     */
    fun getHistoryReceipts(): List<PurchasedBean>?

    /**
     * 获取收据支付渠道，默认为谷歌渠道
     */
    fun getReceiptsPayChannel(): Int {
        // Uses the same channel codes as ReceiptSyncStrategyFactory: 1 selects GoogleStrategy and
        // 2 selects RuStoreStrategy.
        return 1
    }

    /**
     * 返回一批收据的自定义KEY值，默认为null
     */
    fun getCustomReceiptDataKey(purchasedList: List<PurchasedBean>): String? {
        // Null means no custom key is attached to the batch.
        return null
    }

    companion object {
        /**
         * 只返回SDK没有初始化的错误
         */
        val EMPTY: ReceiptProvider = object : ReceiptProvider {
            override fun getProductDetailsForAsynOrder(
                activityProductIDs: List<String>,
                callback: RequestCallback<List<ProductDetailOfAsynOrder>>,
            ) {
                // onFail is called directly before this method returns, so the callback always
                // gets an answer instead of waiting.
                callback.onFail("SDK未初始化")
            }

            override fun getActivityReceipts(
                callback: RequestCallback<List<PurchasedBean>?>,
            ) {
                callback.onFail("SDK未初始化")
            }

            override fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
                callback.onFail("SDK未初始化")
            }

            // Returns null, so EMPTY offers no sync page class.
            override fun getActivityOfSynOrder(): Class<out Activity>? {
                return null
            }

            override fun getActivityReceipts(): List<PurchasedBean>? {
                return  null
            }

            override fun getHistoryReceipts(): List<PurchasedBean>? {
                return null
            }
        }
    }
}
