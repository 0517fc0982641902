/*
 * Gives the account UI one facade over the purchase and account business in AccountImplManager and
 * the services of AccountCoreRuntime. Most methods pass their arguments straight through. The
 * receipt helpers either read the cached active and history lists at once, or fetch them
 * asynchronously by chaining two callbacks. In the async chain, history is requested only after
 * active receipts succeed, and the caller gets exactly one onSuccess or onFail.
 */
package com.ralbetec.jalnoren.overseas.account.ui.runtime

import android.content.Context
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * 帐号 UI 运行时代理层。
 */
object AccountUiServices {

    /**
     * 查询给定票据可同步的订单。
     */
    fun checkSyncOrder(
        context: Context?,
        receiptDataList: List<PurchasedBean>,
        callback: CheckSyncOrderCallback
    ) {
        // Only the receiptData string of each bean is sent for the check. The list is pre-sized to
        // the input count.
        val orderList: MutableList<String> = ArrayList(receiptDataList.size)
        for (receiptData in receiptDataList) {
            orderList.add(receiptData.receiptData)
        }
        AccountImplManager.accountBusiness.checkSyncGoogleOrder(context, orderList, callback)
    }

    /**
     * 获取当前内存中缓存的全部订单票据。
     */
    fun getAllReceipts(): MutableList<PurchasedBean>? {
        val activityReceipts = AccountImplManager.purchaseBusiness.activityReceipts
        val historyReceipts = AccountImplManager.purchaseBusiness.historyReceipts
        // When both caches are null or empty this returns null, not an empty list. Otherwise
        // active receipts come first, then history. For example, 2 active and null history give a
        // list of 2.
        if (activityReceipts.isNullOrEmpty() && historyReceipts.isNullOrEmpty()) {
            return null
        }

        val allReceipts = arrayListOf<PurchasedBean>()
        if (!activityReceipts.isNullOrEmpty()) {
            allReceipts.addAll(activityReceipts)
        }
        if (!historyReceipts.isNullOrEmpty()) {
            allReceipts.addAll(historyReceipts)
        }
        return allReceipts
    }

    /**
     * 获取当前已登录用户邮箱。
     */
    fun getCurrentEmail(): String? {
        return AccountImplManager.data.email
    }

    /**
     * 同步订单票据。
     */
    fun syncOrders(
        context: Context?,
        receiptDataList: List<PurchasedBean>,
        callback: RequestCallback<List<InAppOrderBean>?>
    ) {
        AccountImplManager.purchaseBusiness.syncOrders(context, receiptDataList, callback)
    }

    /**
     * 判断当前是否存在活动会员订单。
     */
    fun isSubsMember(): Boolean {
        val activityReceipts = AccountImplManager.purchaseBusiness.activityReceipts
        // A null or empty active cache yields false. Otherwise the first active receipt whose
        // productType equals 2 yields true.
        if (!activityReceipts.isNullOrEmpty()) {
            for (purchase in activityReceipts) {
                if (purchase.productType == 2) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 构建页面埋点的上报参数，当前不会实际上报。
     */
    fun reportAppState(place: String, key: String? = null, value: String? = null) {
        val context: MutableMap<String, String> = HashMap(2)
        context["place"] = place
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            context[key] = value
        }
    }

    /**
     * 上报无附加上下文的帐号 UI 分析事件。
     */
    fun reportAppState(state: String) {
        AccountCoreRuntime.get().analysisProvider.reportAppState(state)
    }

    /**
     * 通过宿主提供的反馈能力展示一段短提示。
     */
    fun showToast(message: String?) {
        AccountCoreRuntime.get().uiHostDelegateProvider.showToast(message)
    }

    /**
     * 获取所有可同步的订单票据，并按需校验活动订单是否存在。
     */
    fun getAllReceipts(isCheckActivity: Boolean = true, callback: RequestCallback<List<PurchasedBean>?>) {
        // Kotlin resolves this one-argument call to the single-parameter overload, because a
        // candidate that needs no default values is preferred. So the event goes to the analysis
        // provider.
        AccountUiServices.reportAppState("获取所有同步订单")

        AccountImplManager.purchaseBusiness
            .getActivityReceipts(object : RequestCallback<List<PurchasedBean>?> {
                override fun onFail(msg: String?) {
                    callback.onFail(msg)
                }

                override fun onSuccess(value: List<PurchasedBean>?) {
                    // With isCheckActivity set and no active receipts, history is never requested
                    // and the caller gets an empty list. If isCheckActivity is false, history is
                    // fetched anyway.
                    if (isCheckActivity && value.isNullOrEmpty()) {
                        callback.onSuccess(ArrayList<PurchasedBean>())
                        return
                    }

                    // The receipts are copied into a new list, so appending history never changes
                    // the list handed back by the business layer.
                    val allReceipts = if (value.isNullOrEmpty()) {
                        ArrayList<PurchasedBean>()
                    } else {
                        ArrayList<PurchasedBean>(value)
                    }
                    // History is requested only from inside the active-receipt success path. A
                    // failure in either stage ends the chain with onFail.
                    AccountImplManager.purchaseBusiness
                        .getHistoryReceipts(object : RequestCallback<List<PurchasedBean>?> {
                            override fun onFail(msg: String?) {
                                callback.onFail(msg)
                            }

                            override fun onSuccess(value: List<PurchasedBean>?) {
                                if (!value.isNullOrEmpty()) {
                                    allReceipts.addAll(value)
                                }
                                callback.onSuccess(allReceipts)
                            }
                        })
                }
            })
    }
}
