/*
 * Launches Google Play purchases and product queries through SdkClient, and turns its connection
 * and purchase callbacks into app events and PayListener calls. The initializer runs on first use:
 * it registers one shared purchase listener and a connection callback that posts success or
 * failure events. launchPurchaseFlow keeps the product ID and listener only when the billing flow
 * starts with OK. notifyPurchaseResult then matches results against that ID and calls the listener
 * once, and notifyError does the same for an error.
 */
package com.jalnoren.plugin.googlepay.core.sdk

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalnoren.plugin.googlepay.callback.ConnectCallBack
import com.jalnoren.plugin.googlepay.callback.CustomPurchaseUpdateListener
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayConnectEvent
import com.jalnoren.world.business.base.module.pay.bean.OrderBean
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * 负责发起支付，查询商品信息，以及显示 InApp 消息等操作。
 */
object SdkManager {

    /**
     * Caller of the last successfully launched flow; notifyPurchaseResult and notifyError each
     * call it at most once and then set it to null.
     */
    var payListener: PayListener? = null
    /**
     * Product ID of the last flow launched with OK; notifyPurchaseResult ignores results for other
     * products.
     */
    private var pendingProductId: String? = null

    init {
        // 双重检查创建购买监听单例
        if (CustomPurchaseUpdateListener.instance == null) {
            // The lock covers the gap between the outer null check and the assignment, so
            // concurrent first uses create a single listener.
            synchronized(CustomPurchaseUpdateListener::class.java) {
                if (CustomPurchaseUpdateListener.instance == null) {
                    CustomPurchaseUpdateListener.instance = CustomPurchaseUpdateListener()
                }
            }
        }
        SdkClient.purchaseListeners.add(CustomPurchaseUpdateListener.instance!!)

        // 注册连接回调
        val callback = object : ConnectCallBack {
            // SdkClient invokes onDisconnected when setup returns OK, so this branch handles a
            // successful connection.
            override fun onDisconnected() {
                // 连接成功，显示 InApp 消息
                showInAppMessages2()

                // 统一 googlepay 连接消息的处理
                KidsEventBus.post(
                    GooglePayConnectEvent(
                        GooglePayConnectEvent.Action.Success
                    )
                )
            }

            // SdkClient invokes onConnected when setup returns a non-OK code, so this branch
            // reports failure.
            override fun onConnected() {
                // 连接失败，通知 UI 显示失败
                KidsEventBus.post(
                    GooglePayConnectEvent(
                        GooglePayConnectEvent.Action.Fail
                    )
                )
            }
        }

        if (!SdkClient.connectCallbacks.contains(callback)) {
            SdkClient.connectCallbacks.add(callback)
        }
    }

    /**
     * 查询应用内产品信息。
     */
    fun queryInAppProducts(
        productIds: List<String>,
        listener: ProductDetailsResponseListener
    ) {
        // One INAPP product per ID, in input order; duplicates are passed through unchanged.
        val products = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in productIds) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            products.add(product)
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()
        // SdkClient defers this until connected; the listener then receives the details from the
        // billing client.
        SdkClient.queryProductDetailsAsync(params, listener)
    }

    /**
     * 查询订阅产品信息。
     */
    fun querySubscriptionProducts(
        productIds: List<String>,
        listener: ProductDetailsResponseListener
    ) {
        // Same as queryInAppProducts, except each product is typed SUBS.
        val products = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in productIds) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            products.add(product)
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()
        SdkClient.queryProductDetailsAsync(params, listener)
    }

    /**
     * 错误通知。
     */
    fun notifyError(type: PayErrorType, error: String?) {
        payListener?.onError(type, error)
        // Clearing the listener makes the error final; a later notifyPurchaseResult finds no
        // listener to call.
        payListener = null
    }

    /**
     * 显示 In-App 消息。
     */
    fun showInAppMessages2() {
        // 已经显示过了
        val activity = ActivityManager.currentActivity
        // A current activity is required, and once inAppMessageShown is set every later call
        // returns here.
        if (activity == null || SdkClient.inAppMessageShown) return

        // 界面已经销毁
        if (activity.isFinishing || activity.isDestroyed) return

        // Any exception from building the params or showing the messages is swallowed, and the
        // flag stays unset.
        try {
            val inAppMessageParams = InAppMessageParams
                .newBuilder()
                .addAllInAppMessageCategoriesToShow()
                .build()

            // The result listener is empty; only the synchronous response code is used.
            val result = SdkClient.getBillingClient()
                .showInAppMessages(activity, inAppMessageParams) { }
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only OK sets the flag, so a failed attempt is retried on the next successful
                // connection.
                SdkClient.inAppMessageShown = true
            }
        } catch (_: Exception) {
        }
    }

    /**
     * 通知支付结果。
     */
    fun notifyPurchaseResult(
        bean: GooglePurchaseBean?,
        _beans: ArrayList<GooglePurchaseBean>?
    ) {
        val pendingId = pendingProductId
        if (pendingId.isNullOrEmpty()) {
            return
        }

        // 单个产品支付：使用传入的 bean
        if (bean?.getProductID() == pendingId) {
            // Example: pending "A", bean for "A" and _beans null gives onSuccess(bean,
            // emptyList()).
            payListener?.onSuccess(bean, _beans ?: emptyList<GooglePurchaseBean>())
            payListener = null
            return
        }

        // 批量支付：从 _beans 中查找前端等待的产品
        if (_beans?.isNotEmpty() == true) {
            // Example: pending "A", bean for "B" and _beans [B, A]. The loop matches A but passes
            // bean B, because a non-null bean is preferred over the matched item. If nothing
            // matches, payListener stays set.
            for (item in _beans) {
                if (item.getProductID() == pendingId) {
                    payListener?.onSuccess(bean ?: item, _beans)
                    payListener = null
                    return
                }
            }
        }
    }

    /**
     * 启动支付流程。
     *
     * @param details     订阅ProductDetails
     * @param offerID     订阅ID
     * @param orderBean   订单信息
     * @param pListener   监听
     */
    fun launchPurchaseFlow(
        details: ProductDetails,
        offerID: String?,
        orderBean: OrderBean?,
        pListener: PayListener?
    ) {
        //订阅商品
        if (!offerID.isNullOrEmpty()) {
            // Without a top activity, the method returns without calling pListener at all.
            val context: Activity? = ActivityManager.getTopActivity()
            if (context != null) {
                var accountID = ""
                var profileID = ""
                val obfuscation = orderBean?.payData
                if (obfuscation != null) {
                    // payData must be a Map holding both keys as non-null strings; a missing key
                    // makes the String cast throw.
                    val obfuscationMap = obfuscation as Map<*, *>
                    accountID = obfuscationMap["obfuscatedAccountid"] as String
                    profileID = obfuscationMap["obfuscatedProfileId"] as String
                }

                // 参数集合：一个商品详情 + 一个订阅方案(可支持批量)
                val productDetailsParamsList = BillingFlowParams.ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(details)               // 商品详情
                    .setOfferToken(offerID)                // 订阅的 offerToken
                    .build()

                // 构建支付参数
                val billingFlowParamsBuilder = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParamsList))
                    .setIsOfferPersonalized(true)
                if (accountID.isNotEmpty()) {
                    billingFlowParamsBuilder.setObfuscatedAccountId(accountID) // 账号ID
                }
                if (profileID.isNotEmpty()) {
                    billingFlowParamsBuilder.setObfuscatedProfileId(profileID) // 档案ID
                }
                val productId = details.productId
                // This is the stored purchase from preferences. If it belongs to another product,
                // its token becomes the old purchase with DEFERRED replacement, unless
                // onPurchasesUpdated marked that token invalid. A null token makes the non-null
                // assertion throw.
                val bean = BusinessSpKeyGoogle.GooglePayPurchase.get<GooglePurchaseBean>(GooglePurchaseBean::class.java)
                if (bean != null && bean.getProductID() != productId) {
                    if (!SdkClient.invalidPurchaseTokens.contains(bean.purchaseToken)) {
                        // 替换商品支付
                        val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams
                            .newBuilder()
                            .setOldPurchaseToken(bean.purchaseToken!!)
                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED)
                            .build()
                        billingFlowParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams)
                    }
                }
                val billingFlowParams = billingFlowParamsBuilder.build()
                // The response only says whether the flow started; the purchase outcome arrives
                // later through SdkClient.onPurchasesUpdated.
                val result = SdkClient.getBillingClient().launchBillingFlow(
                    context,
                    billingFlowParams
                )
                KidsLogTag.Pay.d("服务端透传数据：accountID=${accountID}, profileID=${profileID}")
                // onStart is sent before the result is checked, so callers get it even when the
                // launch fails.
                pListener?.onStart()
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    KidsLogTag.Pay.d("调起谷歌支付成功")
                    // Stored only on OK, so notifyPurchaseResult can match the later purchase to
                    // this caller.
                    pendingProductId = details.productId
                    payListener = pListener
                } else {
                    KidsLogTag.Pay.e("调起谷歌支付失败：${result}")
                    // On failure, payListener is left unchanged and the error goes straight to
                    // pListener.
                    pListener?.onError(PayErrorType.BILLING_ERROR, result.debugMessage)
                }
            }
        } else {
            // A null or empty offerID is reported as PRODUCT_EMPTY; this method launches only
            // subscription offers.
            pListener?.onError(PayErrorType.PRODUCT_EMPTY, "ProductDetails is null")
        }
    }
}
