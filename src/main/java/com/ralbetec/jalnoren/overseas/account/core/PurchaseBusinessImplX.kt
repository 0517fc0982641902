/*
 * Gathers a user's in-app purchase receipts and passes them to the runtime's order backend to
 * recover an account, sync orders or react to receipt changes. Receipt lists come from the
 * runtime's receipt provider, either read directly through the two receipt properties or fetched
 * through the callback-based getters. Each flow that merges lists puts active receipts first and
 * history receipts after them. Account recovery, receipt updates and order sync all stop before
 * reaching the backend when they have no usable receipts, and each reports that in its own way.
 */
package com.ralbetec.jalnoren.overseas.account.core

import android.content.Context
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.ThreadUtils
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.base.BasePurchaseBusiness
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.ReceiptProvider
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

object PurchaseBusinessImplX : BasePurchaseBusiness() {

    /**
     * Reads both receipt lists synchronously through AccountImplManager.purchaseBusiness and not
     * through this object's own getters. It calls the backend only when at least one list has
     * entries; otherwise it logs and reports an error.
     */
    override fun findAccount(context: Context?, callback: CheckSyncOrderCallback?) {
        val purchaseBusiness = AccountImplManager.purchaseBusiness
        val activityReceipts = purchaseBusiness.activityReceipts
        val historyReceipts = purchaseBusiness.historyReceipts
        // Null when both sources are empty or null, so the emptiness check below covers both. With
        // 2 active and 0 history receipts, the list holds those 2 in their original order.
        val mergedReceipts: ArrayList<PurchasedBean>? =
            if (activityReceipts.isNullOrEmpty() && historyReceipts.isNullOrEmpty()) null
            else arrayListOf<PurchasedBean>().apply {
                if (!activityReceipts.isNullOrEmpty()) {
                    addAll(activityReceipts)
                }
                if (!historyReceipts.isNullOrEmpty()) {
                    addAll(historyReceipts)
                }
            }

        LogManager.log("恢复账号，开始")
        if (mergedReceipts.isNullOrEmpty()) {
            callback?.onError(ErrorEntity("业务错误", "订单为空"))
            LogManager.log("恢复账号中断，没有订单")
            return
        }

        AccountCoreRuntime.get().orderBackend.findAccount(context, mergedReceipts, callback)
    }

    override fun findAccountSync(context: Context?, callback: CheckSyncOrderCallback?) {
        // Despite its name, this object handles both outcomes of the nested fetches. A failure
        // becomes an error carrying the localized no-network message. An empty success means no
        // order is bound, which differs from findAccount, where an empty result is an error.
        val failCallback = object : RequestCallback<List<PurchasedBean>?> {
            override fun onFail(msg: String?) {
                LogManager.log("恢复账号中断，订单查询失败 $msg")
                val errorMessage = BBModuleManager.getContext().getString(R.string.account_overseas_error_no_net)
                callback?.onError(ErrorEntity("订单查询错误", errorMessage))
            }

            override fun onSuccess(data: List<PurchasedBean>?) {
                if (!data.isNullOrEmpty()) {
                    AccountCoreRuntime.get().orderBackend.findAccount(context, data, callback)
                } else {
                    callback?.onNotBind()
                }
            }
        }

        // Collects active receipts first, then appends history receipts before looking up the account
        AccountImplManager.purchaseBusiness.getActivityReceipts(object : RequestCallback<List<PurchasedBean>?> {
            override fun onSuccess(data: List<PurchasedBean>?) {
                // This is a fresh mutable copy, so appending history receipts never changes the
                // list the provider returned. A null or empty active result still lets the history
                // fetch go ahead.
                val allReceipts =
                    if (!data.isNullOrEmpty()) ArrayList(data) else ArrayList<PurchasedBean>()

                // History is fetched only after active receipts succeed. A failure at either step
                // skips the backend and goes straight to the error path.
                AccountImplManager.purchaseBusiness.getHistoryReceipts(object : RequestCallback<List<PurchasedBean>?> {
                    override fun onSuccess(histData: List<PurchasedBean>?) {
                        if (!histData.isNullOrEmpty()) {
                            allReceipts.addAll(histData)
                        }
                        failCallback.onSuccess(allReceipts)
                    }

                    override fun onFail(msg: String?) {
                        failCallback.onFail(msg)
                    }
                })
            }

            override fun onFail(msg: String?) {
                failCallback.onFail(msg)
            }
        })
    }

    /**
     * Returns a failure without calling the provider when the runtime still holds the EMPTY
     * provider. Otherwise it relays the provider's result unchanged.
     */
    override fun getActivityReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
        val receiptProvider = AccountCoreRuntime.get().receiptProvider
        if (receiptProvider == ReceiptProvider.EMPTY) {
            callback.onFail("SDK未初始化")
            return
        }

        receiptProvider.getActivityReceipts(object : RequestCallback<List<PurchasedBean>?> {
            override fun onSuccess(data: List<PurchasedBean>?) {
                callback.onSuccess(data)
            }

            override fun onFail(msg: String?) {
                callback.onFail(msg)
            }
        })
    }

    /**
     * Applies the same EMPTY-provider guard as getActivityReceipts, and syncOrder depends on it
     * for its history step.
     */
    override fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>?>) {
        val receiptProvider = AccountCoreRuntime.get().receiptProvider
        if (receiptProvider == ReceiptProvider.EMPTY) {
            callback.onFail("SDK未初始化")
            return
        }

        receiptProvider.getHistoryReceipts(object : RequestCallback<List<PurchasedBean>?> {
            override fun onSuccess(data: List<PurchasedBean>?) {
                callback.onSuccess(data)
            }

            override fun onFail(msg: String?) {
                callback.onFail(msg)
            }
        })
    }

    /**
     * Has no EMPTY-provider guard, so whatever provider is current receives the call directly.
     */
    override fun getProductDetailsForAsynOrder(
        ids: List<String>,
        callback: RequestCallback<List<ProductDetailOfAsynOrder>>,
    ) {
        AccountCoreRuntime.get().receiptProvider.getProductDetailsForAsynOrder(
            ids,
            callback
        )
    }

    override fun isOrderBindOtherAccount(): Boolean {
        return AccountCoreRuntime.get().orderBackend.isOrderBindOtherAccount
    }

    /**
     * Runs on a cached background thread and returns at once. Its completion callback does
     * nothing, so callers get no signal when the backend update finishes.
     */
    override fun onReceiptDataUpdate() {
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Unit>() {
            override fun doInBackground() {
                val manager = AccountImplManager.purchaseBusiness
                val activities = manager.activityReceipts
                // With no active receipts, history receipts are ignored and the backend is not
                // notified at all.
                if (activities.isNullOrEmpty()) {
                    LogManager.log("onReceiptDataUpdate, 目前生效的订单为空")
                    return
                }

                val mergedList = ArrayList(activities)
                val histories = manager.historyReceipts
                if (!histories.isNullOrEmpty()) {
                    mergedList.addAll(histories)
                }

                AccountCoreRuntime.get().orderBackend.onReceiptDataUpdate(mergedList)
            }

            override fun onSuccess(result: Unit) {}
        })
    }

    /**
     * Active receipts are read synchronously from the property, while history receipts come
     * through the callback-based getter. A failed history fetch therefore aborts the whole sync.
     */
    override fun syncOrder(
        context: Context?,
        purchasedBean: PurchasedBean,
        callback: RequestCallback<String>,
    ) {
        // Nothing is sent to the backend unless there is at least one active receipt. The
        // purchasedBean argument alone does not satisfy this check.
        val activities = activityReceipts
        if (activities.isNullOrEmpty()) {
            callback.onFail("生效订单为空，不同步")
            return
        }

        // The active receipts are copied before the asynchronous history call, and the history
        // entries are appended to that copy.
        val mergedList = ArrayList(activities)
        getHistoryReceipts(object : RequestCallback<List<PurchasedBean>?> {
            override fun onFail(msg: String?) {
                callback.onFail(msg)
            }

            override fun onSuccess(data: List<PurchasedBean>?) {
                if (!data.isNullOrEmpty()) {
                    mergedList.addAll(data)
                }

                AccountCoreRuntime.get().orderBackend.syncOrder(
                    context,
                    purchasedBean,
                    mergedList,
                    callback
                )
            }
        })
    }

    /**
     * The caller's receipts go straight to the backend, with no merging and no emptiness check.
     */
    override fun syncOrders(
        context: Context?,
        receipts: List<PurchasedBean>,
        callback: RequestCallback<List<InAppOrderBean>?>,
    ) {
        AccountCoreRuntime.get().orderBackend.syncOrders(context, receipts, callback)
    }

    override fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>?) {
        AccountCoreRuntime.get().orderBackend.updateVipGoodsList(context, callback)
    }

    /**
     * Queries the provider again on every access and caches nothing, so two reads can return
     * different lists.
     */
    override val activityReceipts: List<PurchasedBean>? get() {
        return AccountCoreRuntime.get().receiptProvider.getActivityReceipts()
    }

    override val historyReceipts: List<PurchasedBean>? get() {
        return AccountCoreRuntime.get().receiptProvider.getHistoryReceipts()
    }
}
