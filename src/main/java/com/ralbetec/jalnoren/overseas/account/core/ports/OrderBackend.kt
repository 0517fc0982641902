/*
 * Describes the order backend: syncing one or many purchase receipts, refreshing the VIP goods
 * list, checking Google order data, finding the account for receipts, and taking the merged
 * receipt list after a login change. EMPTY never reaches a server. Each callback it gets is
 * answered at once with a not-initialized failure, a false result, or that message as a result,
 * and isOrderBindOtherAccount is false.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports

import android.content.Context
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback

/**
 * 订单同步和 VIP 商品更新行为的后端端口。
 */
interface OrderBackend {
    fun syncOrder(
        context: Context?,
        purchasedBean: PurchasedBean,
        allReceipts: List<PurchasedBean>?,
        callback: RequestCallback<String>
    )

    fun syncOrders(
        context: Context?,
        receipts: List<PurchasedBean>,
        callback: RequestCallback<List<InAppOrderBean>?>
    )

    fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>?)

    fun checkSyncGoogleOrder(
        context: Context?,
        receiptData: List<String>,
        callback: CheckSyncOrderCallback
    )

    fun findAccount(
        context: Context?,
        receiptDataList: List<PurchasedBean>,
        callback: CheckSyncOrderCallback?
    )

    /**
     * The callback defaults to null, but LoginResultManger passes one and relies on it being
     * answered, since its completion count waits for that call.
     */
    fun onReceiptDataUpdate(allReceipts: List<PurchasedBean>?, callback: ResultCallback<String>? = null)

    val isOrderBindOtherAccount: Boolean

    companion object {
        val EMPTY: OrderBackend = object : OrderBackend {
            override fun syncOrder(
                context: Context?,
                purchasedBean: PurchasedBean,
                allReceipts: List<PurchasedBean>?,
                callback: RequestCallback<String>
            ) {
                callback.onFail("SDK未初始化")
            }

            override fun syncOrders(
                context: Context?,
                receipts: List<PurchasedBean>,
                callback: RequestCallback<List<InAppOrderBean>?>
            ) {
                callback.onFail("SDK未初始化")
            }

            // The VIP goods refresh answers false instead of failing.
            override fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>?) {
                callback?.onResult(false)
            }

            override fun checkSyncGoogleOrder(
                context: Context?,
                receiptData: List<String>,
                callback: CheckSyncOrderCallback
            ) {
                // Check and find-account failures use ErrorEntity with a business-error type
                // instead of a plain message.
                callback.onError(ErrorEntity("业务错误", "SDK未初始化"))
            }

            override fun onReceiptDataUpdate(
                allReceipts: List<PurchasedBean>?,
                callback: ResultCallback<String>?
            ) {
                // The receipt update reports through onResult with the message text, so callers
                // that count results, such as LoginResultManger, still advance.
                callback?.onResult("SDK未初始化")
            }

            override fun findAccount(
                context: Context?,
                receiptDataList: List<PurchasedBean>,
                callback: CheckSyncOrderCallback?
            ) {
                callback?.onError(ErrorEntity("业务错误", "SDK未初始化"))
            }

            override val isOrderBindOtherAccount: Boolean = false
        }
    }
}
