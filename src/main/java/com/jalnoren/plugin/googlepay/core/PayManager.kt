/*
 * Turns Google Play Billing purchases into the app's business state. queryPurchase fetches owned
 * purchases by type, acknowledges unacknowledged ones, then routes in-app items to
 * handlePurchaseResult and subscriptions to handleSubscribePurchaseList. Those handlers write Play
 * Pass, remove-ad and subscription state to BusinessSpKeyGoogle preferences, post account, list
 * and result events, and report to SdkManager. On first use, the object registers a connection
 * callback with SdkClient and subscribes to GooglePayPurchaseResultEvent. For each successful
 * event, it hands the purchase bean to OrderFlowHelper.payAfter, either directly when nativeFlag
 * is set or after an account order sync check.
 */
package com.jalnoren.plugin.googlepay.core

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.jalnoren.plugin.googlepay.core.sdk.SdkClient
import com.jalnoren.plugin.googlepay.core.sdk.SdkManager
import com.jalnoren.plugin.googlepay.core.task.QueryProductSubscribeTask
import com.jalnoren.plugin.googlepay.util.GooglePayUtil
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.develop.bean.DevelopGooglePlayPassBought
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.jalnoren.world.business.base.module.googlepay.bean.ProductType
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayPurchaseListEvent
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayPurchaseResultEvent
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.module.pay.order.OrderFlowHelper
import com.jalnoren.world.business.base.module.subscribe.bean.Product
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import unnamed.ConnectionCallback

/**
 * Only BillingResponseCode.OK counts as success; every other code, user cancellation included,
 * reads as false.
 */
internal val BillingResult.isSuccess get() = responseCode == BillingClient.BillingResponseCode.OK

/**
 * 支付管理器
 * 说明：管理支付相关操作，提供查询、确认订单等功能
 */
internal object PayManager : ILog {

    /**
     * While true, the next successful purchase event goes straight to OrderFlowHelper.payAfter and
     * skips the sync check; the handler resets it to false after either a success or a failure, so
     * it covers one result only.
     */
    var nativeFlag = false

    fun getInstance() = this

    /**
     * A Kotlin object runs init once, on first access, so the callback registration and the event
     * subscription happen when PayManager is first touched.
     */
    init {
        // 注册连接回调（不重复添加）
        val connectionCallback = ConnectionCallback()
        val connectCallBacks = SdkClient.connectCallbacks
        if (!connectCallBacks.contains(connectionCallback)) {
            connectCallBacks.add(connectionCallback)
        }
        KidsEventBus.register(
            this,
            GooglePayPurchaseResultEvent::class.java
        ) { event ->
            val status= (event as GooglePayPurchaseResultEvent).action==GooglePayPurchaseResultEvent.Action.Success
            if (status){
                if (nativeFlag){
                    nativeFlag=false
                    // A successful event must carry googlePurchaseBean, or the !! here and below
                    // throws.
                    OrderFlowHelper.payAfter(event.googlePurchaseBean!!)
                }else{
                    // The purchase's original JSON goes to the account order sync check;
                    // PurchaseSyncCallback then calls payAfter whether the account is bound or
                    // not.
                    AccountImplManager.accountBusiness.checkSyncGoogleOrder(null, listOf(event.googlePurchaseBean!!.originalJson ?: ""), PurchaseSyncCallback(event))
                }
            }else{
                nativeFlag=false
            }
        }
    }

    /**
     * 查询购买
     */
    fun queryPurchase(type: ProductType) {
        val qType = type.googleValue
        // This object only carries the type; its productType is what reaches acknowledgePurchases.
        val purchaseCallBack = QueryPurchaseCallBack(type)
        KidsLogTag.Pay.d("查询购买开始，类型[$qType]")
        GooglePayUtil.logDebug("[$qType]Purchase query start")
        SdkClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(qType).build()) { result, purchase ->
            if (result.isSuccess) {
                KidsLogTag.Pay.d("查询购买成功，类型[$qType]，数量[${purchase.size}]")
                GooglePayUtil.logDebug("[$qType]Purchase query end consume")
                // The result is copied into an ArrayList because acknowledgePurchases takes that
                // type.
                acknowledgePurchases(ArrayList(purchase), purchaseCallBack.productType)
            } else {
                // On failure nothing is acknowledged and no preference or event is updated.
                logE("查询购买失败，类型[$qType]，错误: $result")
            }
        }
    }

    /**
     * 查询订阅商品（不做业务结果回调）
     */
    fun querySubscribeProducts(subscribeProducts: List<Product>) {
        val list: MutableList<String> = ArrayList()
        for (product in subscribeProducts) {
            // Duplicate IDs are dropped and first-seen order is kept, e.g. products A, B, A give
            // [A, B].
            if (!list.contains(product.apple_ProductID)) {
                list.add(product.apple_ProductID)
            }
        }
        // The fallback applies only when the products gave no IDs; if it is also null, the empty
        // list is still queried.
        if (list.isEmpty()) {
            LiteBusiness.instance?.getSubscribeProductIDList()?.let {
                list.addAll(it)
            }
        }
        QueryProductSubscribeTask.queryProducts(list)
    }

    fun handlePurchaseResult(productList: List<Purchase>, fromUpdate: Boolean) {
        GooglePayUtil.logDebug("PlayPass onPurchaseResult size=${productList.size}, fromUpdate=$fromUpdate")
        // With fromUpdate, the cached Play Pass state is the starting point, so a list without
        // Play Pass products keeps it; otherwise the start is false, so such a list clears it.
        var status = if (fromUpdate) PlayPassManager.isPlayPassActive() else false

        if (BBHelper.isDebug()) {
            // 调试配置：模拟已购买PlayPass
            val develop = BusinessSpKeyDevelop.GooglePlayPassBought
            DevelopGooglePlayPassBought(develop)
            if (KidsSpUtil.get(develop, "") as Boolean) {
                status = true
                PlayPassManager.logD("模拟购买PlayPass成功")
            }
        }
        if (productList.isNotEmpty()) {
            for (purchase in productList) {
                // Either Play Pass product ID sets the flag whatever the purchase state, unlike
                // the remove-ad check below.
                if (purchase.products.contains("gp_play_pass") || purchase.products.contains(
                        "gp_play_pass_2"
                    )
                ) {
                    GooglePayUtil.logDebug("PlayPass products contains")
                    status = true
                    break
                }
            }
        }
        // isPlayPassActive reads false whenever LiteBusiness has Play Pass disabled; only a change
        // writes the preference and posts AccountVipEvent, e.g. cached true and computed true just
        // logs.
        if (PlayPassManager.isPlayPassActive() == status) {
            GooglePayUtil.logDebug("PlayPass状态未改变=$status")
        } else {
            GooglePayUtil.logDebug("PlayPass notify change=$status")
            BusinessSpKeyGoogle.GooglePlayPassState.set(status)
            KidsEventBus.post(AccountVipEvent())
        }
        GooglePayUtil.logDebug("RemoveAd onPurchaseResult size=${productList.size}, fromUpdate=$fromUpdate")
        // The same starting rule applies to remove-ads: keep the stored flag on update, else start
        // false.
        var status1 = if (fromUpdate) BusinessSpKeyGoogle.GoogleRemoveAdState.get() as Boolean else false
        if (productList.isNotEmpty()) {
            for (purchase in productList) {
                // Only a PURCHASED remove_ads purchase counts, so a pending one leaves the flag at
                // its starting value.
                if (purchase.products.contains("remove_ads")
                    && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    GooglePayUtil.logDebug("RemoveAd products contains")
                    status1 = true
                    break
                }
            }
        }
        val removeAdState = BusinessSpKeyGoogle.GoogleRemoveAdState
        if ((removeAdState.get() as Boolean) == status1) {
            GooglePayUtil.logDebug("RemoveAd状态未改变=$status1")
        } else {
            GooglePayUtil.logDebug("RemoveAd状态变化=$status1")
            removeAdState.set(status1)
            // One call can post two AccountVipEvents when both flags change.
            KidsEventBus.post(AccountVipEvent())
        }
        // Only update-driven calls report results, and only PURCHASED items are kept, e.g. one
        // purchased and one pending purchase give a Success event with one bean.
        if (fromUpdate) {
            val inAppList = mutableListOf<GooglePurchaseBean>()
            productList.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    inAppList.add(GooglePayUtil.toPurchaseBean(it))
                }
            }

            // An empty list, such as one holding only pending purchases, posts Fail and reports an
            // UNKNOWN error to SdkManager.
            if (inAppList.isEmpty()) {
                KidsEventBus.post(
                    GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Fail, null, null)
                )
            } else {
                KidsEventBus.post(
                    GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Success, null, inAppList)
                )
            }
            if (inAppList.isNotEmpty()) {
                SdkManager.notifyPurchaseResult(null, ArrayList(inAppList))
            } else {
                SdkManager.notifyError(PayErrorType.UNKNOWN, "inAppList为空")
            }
        }
    }

    /**
     * 处理订阅套餐
     */
    fun handleSubscribePurchaseList(purchases: List<Purchase>, fromUpdate: Boolean) {
        // 查找最后一个已购买的订阅
        var purchase: Purchase? = null
        for (p in purchases) {
            if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchase = p
            }
        }
        // This only logs; with an empty or all-pending list the method carries on and clears the
        // stored subscription below.
        if (purchase == null) {
            PayManager.logE("状态：无订阅套餐")
        }
        // With an update and a purchase, the stored subscription and VIP state are not written
        // here; a fresh SUBS purchase query is started instead.
        if (purchase != null && fromUpdate) {
            queryPurchase(ProductType.SUBS)
        } else {
            if (purchase != null) {
                val googlePurchaseBean = GooglePayUtil.toPurchaseBean(purchase)
                BusinessSpKeyGoogle.GooglePayPurchase.set(googlePurchaseBean)
            } else {
                BusinessSpKeyGoogle.GooglePayPurchase.delete()
            }
            // 同步Vip状态
            if (purchase != null) {
                // Both branches refresh VIP; only the stored purchase flag differs.
                BusinessSpKeyGoogle.GooglePurchaseState.set(true)
                MemberPao.instance.getT()?.refreshVip("谷歌获取订单完成")
            } else {
                BusinessSpKeyGoogle.GooglePurchaseState.set(false)
                MemberPao.instance.getT()?.refreshVip("谷歌获取订单完成")
            }
        }

        // 更新订阅列表
        if (fromUpdate) {
            // On update, the stored list is merged rather than replaced; the Gson type token
            // restores GooglePurchaseBean elements, and a missing list starts empty.
            val spInAppList =
                BusinessSpKeyGoogle.GooglePayPurchaseList.get(PurchaseListTypeToken().type) as MutableList<GooglePurchaseBean>?
            val updateList: MutableList<GooglePurchaseBean> = spInAppList ?: ArrayList()
            for (p in purchases) {
                // 如果本地有当前订单的，先删除更新
                for (googlePurchaseBean in updateList) {
                    // Matching on orderId replaces an existing entry, and a purchase no longer
                    // PURCHASED is removed without being re-added, e.g. stored [A, B] with A now
                    // pending gives [B].
                    if (googlePurchaseBean.orderId == p.orderId) {
                        updateList.remove(googlePurchaseBean)
                        // Breaking right after remove ends the iteration over the list just
                        // modified, so at most one match is removed per purchase.
                        break
                    }
                }

                // 买过的，加入本地订单列表
                if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    updateList.add(GooglePayUtil.toPurchaseBean(p))
                }
            }
            // 更新本地订单列表
            BusinessSpKeyGoogle.GooglePayPurchaseList.set(updateList)
            AccountImplManager.purchaseBusiness.onReceiptDataUpdate()
            KidsEventBus.post(
                GooglePayPurchaseListEvent(updateList)
            )
        } else {
            // Without an update the stored list is replaced outright, and every purchase is kept
            // whatever its state, unlike the merge above.
            val inAppList = mutableListOf<GooglePurchaseBean>()
            purchases.forEach {
                inAppList.add(GooglePayUtil.toPurchaseBean(it))
            }
            BusinessSpKeyGoogle.GooglePayPurchaseList.set(inAppList)
            AccountImplManager.purchaseBusiness.onReceiptDataUpdate()
            KidsEventBus.post(
                GooglePayPurchaseListEvent(inAppList)
            )
        }

        // Update-driven calls also report the last purchased subscription as Success, or Fail plus
        // an UNKNOWN error when there is none.
        if (fromUpdate) {
            if (purchase != null) {
                val bean = GooglePayUtil.toPurchaseBean(purchase)
                KidsEventBus.post(GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Success, bean, null))
                SdkManager.notifyPurchaseResult(bean, null)
            } else {
                KidsEventBus.post(GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Fail, null, null))
                SdkManager.notifyError(PayErrorType.UNKNOWN, "purchase为空")
            }
        }
    }

    /**
     * Sends ILog calls such as logE to the Pay tag.
     */
    override val logTag: KidsLogTag
        get() = KidsLogTag.Pay

    /**
     * 确认未确认的订单并处理购买结果
     */
    fun acknowledgePurchases(
        purchases: ArrayList<Purchase>,
        type: ProductType
    ) {

        // Acknowledgement is fire-and-forget: the empty listener ignores the result, and the
        // handlers below run without waiting for it.
        purchases.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged) {
                SdkClient.getBillingClient().acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
                ) { }
            }
        }
        // Types other than INAPP and SUBS are acknowledged but not handled.
        if (type == ProductType.INAPP) {
            handlePurchaseResult(purchases, true)
        } else if (type == ProductType.SUBS) {
            handleSubscribePurchaseList(purchases, true)
        }
    }
}
