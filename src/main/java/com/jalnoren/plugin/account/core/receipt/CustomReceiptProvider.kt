/*
 * Implements the account library's receipt provider by routing each request to a payment backend
 * picked at call time: RuPay when available, otherwise Google Play. The async queries store the
 * caller's callback in a public JVM field and start a backend query without invoking the callback
 * here, so delivery happens elsewhere through those fields. Synchronous reads return the backend's
 * cached data directly. History receipts are always an empty list through the callback, or null
 * synchronously.
 */
package com.jalnoren.plugin.account.core.receipt

import android.app.Activity
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ReceiptProvider

class CustomReceiptProvider : ReceiptProvider {

    /**
     * 查询当前账号的激活状态
     */
    override fun getActivityReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
        // Only one pending callback is kept; a second call before results arrive replaces the
        // first.
        this.activityCallback = callback
        val payProvider = selectPayProvider()
        payProvider.queryPurchase()
    }

    /**
     * 查询当前账户的历史订阅情况，当前直接返回空列表
     */
    override fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
        callback.onSuccess(listOf<PurchasedBean>())
    }

    /**
     * 查询产品详情，会返回产品名称和产品id信息
     */
    override fun getProductDetailsForAsynOrder(
        productIds: List<String>,
        callback: RequestCallback<List<ProductDetailOfAsynOrder>>
    ) {
        // Same single-slot rule as activityCallback: a newer request overwrites an older pending
        // one.
        this.asynOrderCallback = callback
        val payProvider = selectPayProvider()
        payProvider.queryProductDetails(productIds)
    }

    /**
     * 返回当前使用的支付渠道
     */
    override fun getReceiptsPayChannel() = selectPayProvider().getReceiptsPayChannel()


    /**
     * No activity is supplied for synchronous orders.
     */
    override fun getActivityOfSynOrder(): Class<out Activity>? = null

    override fun getHistoryReceipts(): List<PurchasedBean>? = null

    /**
     * Reads whatever the chosen backend has cached, which may be stale until queryPurchase
     * completes.
     */
    override fun getActivityReceipts(): List<PurchasedBean> = selectPayProvider().getActivityReceipts()

    @JvmField
    var activityCallback: RequestCallback<List<PurchasedBean>?>? = null
    @JvmField
    var asynOrderCallback: RequestCallback<List<ProductDetailOfAsynOrder>>? = null

    companion object {
        /**
         * Evaluated on every call, so the backend for a query and for a later read can differ if
         * RuPay availability changes.
         */
        @JvmStatic
        fun selectPayProvider(): IPayProvider<*, *> {
            return if (RuPayPao.isAvailable()) RuPayProvider else GooglePayProvider
        }
    }
}
