/*
 * Fetches subscription product details for a list of IDs, and answers from ProductManager's cache
 * when it can. Empty input is reported at once as a QueryFail event on KidsEventBus, and a
 * non-empty cache as QuerySuccess. Otherwise the query goes to SdkManager with one shared
 * CustomSubscribeProductDetailsResponseListener, which is created lazily.
 */
package com.jalnoren.plugin.googlepay.core.task

import com.jalnoren.plugin.googlepay.callback.CustomSubscribeProductDetailsResponseListener
import com.jalnoren.plugin.googlepay.core.ProductManager
import com.jalnoren.plugin.googlepay.core.sdk.SdkManager
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent
import com.jalnoren.world.business.base.module.subscribe.event.SubscribeProductEvent
import com.jalnoren.world.component.util.base.event.KidsEventBus

/**
 * 查询订阅商品列表
 */
object QueryProductSubscribeTask {
    /**
     * 查询订阅商品列表
     * @param skuIdList 商品ID列表
     */
    @JvmStatic
    fun queryProducts(skuIdList: List<String>) {
        //查询订阅商品详情列表
        if (skuIdList.isEmpty()) {
            // Both event types are posted, so listeners of either one learn of the result.
            KidsEventBus.post(GooglePayProductEvent(GooglePayProductEvent.Action.QueryFail))
            KidsEventBus.post(SubscribeProductEvent(SubscribeProductEvent.Action.QueryFail))
            return
        }
        val productMap = ProductManager.getInstance().inAppProductCache
        // Any cached entry counts as success; the requested IDs are not checked against the cache.
        if (productMap.isNotEmpty()) {
            KidsEventBus.post(GooglePayProductEvent(GooglePayProductEvent.Action.QuerySuccess))
            KidsEventBus.post(SubscribeProductEvent(SubscribeProductEvent.Action.QuerySuccess))
            return
        }
        val payListener = SdkManager.payListener
        // Double-checked locking creates the shared listener only once, even when several threads
        // arrive together.
        if (CustomSubscribeProductDetailsResponseListener.instance == null) {
            synchronized(CustomSubscribeProductDetailsResponseListener::class.java) {
                if (CustomSubscribeProductDetailsResponseListener.instance == null) {
                    CustomSubscribeProductDetailsResponseListener.instance =
                        CustomSubscribeProductDetailsResponseListener()
                }
            }
        }
        SdkManager.querySubscriptionProducts(
            skuIdList,
            CustomSubscribeProductDetailsResponseListener.instance!!
        )
    }
}
