/*
 * Declares the purchase side: cached and fetched receipt lists, finding an account from orders,
 * syncing one or many orders, product details for pending orders and refreshing the VIP goods
 * list. Every member is abstract except syncOrders, which is open with a failing body. A subclass
 * that does not override syncOrders therefore reports failure even after setup. DEFAULT answers
 * each call straight away with onFail, onError, false or nothing.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback

abstract class BasePurchaseBusiness {

    /**
     * Synchronous cached lists that may be null; getHistoryReceipts and getActivityReceipts fetch
     * the same kinds of data through callbacks.
     */
    abstract val historyReceipts: List<PurchasedBean>?



    abstract val activityReceipts: List<PurchasedBean>?



    abstract fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>?>)



    abstract fun getActivityReceipts(callback: RequestCallback<List<PurchasedBean>?>)



    /**
     * findAccount and findAccountSync share one signature; both take a nullable callback, so a
     * null one receives no outcome.
     */
    abstract fun findAccount(context: Context?, callback: CheckSyncOrderCallback?)



    abstract fun findAccountSync(context: Context?, callback: CheckSyncOrderCallback?)



    /**
     * Returns directly rather than through a callback.
     */
    abstract fun isOrderBindOtherAccount(): Boolean



    /**
     * A no-argument notification hook; DEFAULT ignores it.
     */
    abstract fun onReceiptDataUpdate()



    /**
     * The callback is non-null, so it must be answered even when ids is empty.
     */
    abstract fun getProductDetailsForAsynOrder(
        ids: List<String>,
        callback: RequestCallback<List<ProductDetailOfAsynOrder>>
    )



    /**
     * Syncs a single receipt and reports a String through the callback; syncOrders is the list
     * form.
     */
    abstract fun syncOrder(
        context: Context?,
        purchasedBean: PurchasedBean,
        callback: RequestCallback<String>
    )

    /**
     * Open, not abstract: subclasses may leave this inherited failure in place.
     */
    open fun syncOrders(
        context: Context?,
        receipts: List<PurchasedBean>,
        callback: RequestCallback<List<InAppOrderBean>?>
    ) {
        // Reached by any subclass that does not override syncOrders.
        callback.onFail("SDK未初始化")
    }

    /**
     * The callback defaults to null for fire-and-forget calls.
     */
    abstract fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>? = null)



    companion object {
        // Placeholder used until the SDK is initialized
        val DEFAULT = object : BasePurchaseBusiness() {
            override val historyReceipts: List<PurchasedBean>?
                get() = null
            override val activityReceipts: List<PurchasedBean>?
                get() = null

            override fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
                callback.onFail("SDK未初始化")
            }

            override fun getActivityReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
                callback.onFail("SDK未初始化")
            }

            // The safe call means a null callback gets nothing back.
            override fun findAccount(context: Context?, callback: CheckSyncOrderCallback?) {
                callback?.onError(ErrorEntity("业务错误", "SDK未初始化"))
            }

            override fun findAccountSync(context: Context?, callback: CheckSyncOrderCallback?) {
                callback?.onError(ErrorEntity("业务错误", "SDK未初始化"))
            }

            // False here means no binding can be known yet, not a checked result.
            override fun isOrderBindOtherAccount(): Boolean {
                return false
            }

            override fun onReceiptDataUpdate() {}

            override fun getProductDetailsForAsynOrder(
                ids: List<String>,
                callback: RequestCallback<List<ProductDetailOfAsynOrder>>
            ) {
                callback.onFail("SDK未初始化")
            }

            override fun syncOrder(
                context: Context?,
                purchasedBean: PurchasedBean,
                callback: RequestCallback<String>
            ) {
                callback.onFail("SDK未初始化")
            }

            // Overrides with the same body as the base, so the result matches the inherited
            // behaviour.
            override fun syncOrders(
                context: Context?,
                receipts: List<PurchasedBean>,
                callback: RequestCallback<List<InAppOrderBean>?>
            ) {
                callback.onFail("SDK未初始化")
            }

            // The outcome is false rather than an error, matching DEFAULT logout in the account
            // layer.
            override fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>?) {
                callback?.onResult(false)
            }
        }
    }
}
