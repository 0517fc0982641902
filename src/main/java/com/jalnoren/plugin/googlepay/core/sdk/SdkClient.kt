/*
 * Wraps one lazily built BillingClient as a process-wide singleton that also serves as its
 * connection and purchase listener. Queries go through runWhenConnected, which queues them and
 * starts a connection while the connected flag is false. onBillingSetupFinished then notifies both
 * the registered and the queued callbacks, and clears the queue. Purchase updates go to every
 * listener in purchaseListeners after any rejected token has been recorded.
 */
package com.jalnoren.plugin.googlepay.core.sdk

import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.jalnoren.plugin.googlepay.callback.ConnectCallBack
import com.jalnoren.plugin.googlepay.util.GooglePayUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import unnamed.ConnectAction

/**
 * 谷歌支付SDK客户端。
 *
 * 负责连接管理、产品查询、购买恢复等 Google Billing 接口调用。
 */
internal object SdkClient : BillingClientStateListener, PurchasesUpdatedListener {

    /** 使用 lazy，延迟到第一次访问时才初始化BillingClient */
    private val client: BillingClient by lazy {
        // Built on first access from startConnect or getBillingClient, using the application
        // context; this object is the purchases listener, so every update reaches
        // onPurchasesUpdated.
        BillingClient.newBuilder(BBHelper.getAppContext())
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .enableAutoServiceReconnection()
            .setListener(this)
            .build()
    }

    /**
     * True only after setup finishes with OK, and false again on disconnect; it alone decides
     * whether calls run now or are queued.
     */
    private var connected = false
    var inAppMessageShown = false
    val connectCallbacks = CopyOnWriteArrayList<ConnectCallBack>()
    /**
     * Actions waiting for a connection; onBillingSetupFinished notifies each one once, whatever
     * the result, and then empties the list.
     */
    private val pendingConnectCallbacks = CopyOnWriteArrayList<ConnectCallBack>()
    val purchaseListeners = CopyOnWriteArrayList<PurchasesUpdatedListener>()

    /**
     * Filled by onPurchasesUpdated and read by SdkManager.launchPurchaseFlow, which skips
     * subscription replacement for a stored purchase whose token is listed here.
     */
    val invalidPurchaseTokens = ArrayList<String>()
    private val productDetailsCache = HashMap<String, ProductDetails>()

    fun startConnect() {
        // Nothing marks an attempt as in progress, so each call made while connected is false
        // launches another startConnection.
        if (!connected) {
            appScope.launch {
                GooglePayUtil.logWarning("startConnect")
                client.startConnection(this@SdkClient)
            }
        }
    }

    /**
     * 在连接建立后执行操作，未连接则等待
     */
    private fun runWhenConnected(call: () -> Unit): Boolean {
        // 已经连接：直接执行
        if (connected) return true

        // 等待连接：放进队列
        val cb = ConnectAction(call)
        if (!pendingConnectCallbacks.contains(cb)) {
            pendingConnectCallbacks.add(cb)
        }
        // False tells the caller to stop. The queued lambda re-enters the same query method, and
        // if it runs after connected is true, the call goes through.
        startConnect()
        return false
    }

    fun getInstance() = this

    val isConnected get() = connected
    val featureSupportMap = HashMap<String, Boolean>()

    fun getBillingClient(): BillingClient {
        return client
    }

    fun queryPurchasesAsync(
        params: QueryPurchasesParams,
        listener: PurchasesResponseListener
    ) {
        val canRun = runWhenConnected { queryPurchasesAsync(params, listener) }
        if (!canRun) return

        appScope.launch {
            getBillingClient().queryPurchasesAsync(params, listener)
        }
    }

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        val canRun = runWhenConnected { queryProductDetailsAsync(params, listener) }
        if (!canRun) return

        appScope.launch {
            getBillingClient().queryProductDetailsAsync(params, listener)
        }
    }

    //----------ConnectListener----------//

    override fun onBillingServiceDisconnected() {
        KidsLogTag.Pay.e("连接断开")
        GooglePayUtil.logWarning("onBillingServiceDisconnected")
        // Later queries then queue and call startConnect instead of using the lost connection.
        connected = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        GooglePayUtil.logWarning("onBillingSetupFinished=${billingResult.responseCode}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            KidsLogTag.Pay.d("连接成功")
            // Set before the callbacks run, so a queued query re-entered from them proceeds
            // instead of queueing again.
            connected = true
            for (cb in connectCallbacks) {
                // On OK, each callback gets onDisconnected, which SdkManager's callback handles as
                // success.
                cb.onDisconnected()
            }

            // 处理队列事件并清空
            for (cb in pendingConnectCallbacks) {
                cb.onDisconnected()
            }
            pendingConnectCallbacks.clear()
        } else {
            val message = billingResult.toString()
            KidsLogTag.Pay.e("连接失败:$message")
            for (cb in connectCallbacks) {
                // On any other response code, callbacks get onConnected, which SdkManager's
                // callback reports as failure; connected stays false.
                cb.onConnected()
            }

            // 处理队列事件并清空
            for (cb in pendingConnectCallbacks) {
                cb.onConnected()
            }
            // Cleared on failure too, so the next query queues afresh and starts a new connection.
            pendingConnectCallbacks.clear()
        }
    }

    //----------PurchasesUpdatedListener----------//

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // Only a DEVELOPER_ERROR whose debug message is exactly "Invalid token" counts, and
            // only the first purchase's token is added, without a duplicate check.
            if (TextUtils.equals(billingResult.debugMessage, "Invalid token")) {
                if (!purchases.isNullOrEmpty()) {
                    val firstPurchase = purchases[0]
                    val purchaseToken = firstPurchase.purchaseToken
                    val invalidTokens = invalidPurchaseTokens
                    invalidTokens.add(purchaseToken)
                }
            }
        }

        // The token is recorded before listeners run, so a listener reading invalidPurchaseTokens
        // already sees it.
        for (purchaseListener in purchaseListeners) {
            purchaseListener.onPurchasesUpdated(billingResult, purchases)
        }
    }
}
