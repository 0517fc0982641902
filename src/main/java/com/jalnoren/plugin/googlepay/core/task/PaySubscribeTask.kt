/*
 * Starts a subscription purchase for one product ID. It reads the ProductDetails from
 * ProductManager's cache. On a miss it shows loading when the current activity supports it, asks
 * SdkManager to query the product, and returns. On a hit it settles the offer token and calls
 * SdkManager.launchPurchaseFlow.
 */
package com.jalnoren.plugin.googlepay.core.task

import android.text.TextUtils
import com.android.billingclient.api.ProductDetails
import com.jalnoren.plugin.googlepay.core.ProductManager
import com.jalnoren.plugin.googlepay.core.sdk.SdkManager
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean
import com.jalnoren.world.business.base.module.pay.bean.OrderBean
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.util.activity.IPageJava
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.log.KidsLogTag
import unnamed.SubscribeProductQueryListener

/**
 * 订阅前置查询商品信息
 */
object PaySubscribeTask {
    /**
     * 启动订阅支付
     * @param productId 商品ID
     * @param orderBean 订单信息
     * @param payListener 支付监听
     */
    @JvmStatic
    fun startSubscribe(
        productId: String,
        currentOfferToken: String?,
        orderBean: OrderBean?,
        payListener: PayListener?
    ) {
        // An empty ID fails at once with PRODUCT_EMPTY, and the SDK is never called.
        if (productId.isEmpty()) {
            payListener?.onError(PayErrorType.PRODUCT_EMPTY, null)
            return
        }
        var offerToken = currentOfferToken
        val productMap =
            ProductManager.getInstance().inAppProductCache
        val productDetails = productMap[productId] as ProductDetails?
        if (productDetails == null) {
            KidsLogTag.Pay.e("未找到商品信息，请求商品信息")
            val mPayListener = SdkManager.payListener
            val activity = ActivityManager.getCurrentActivity()
            if (activity != null && activity is IPageJava.FunLoading) {
                (activity as IPageJava.FunLoading).showLoading(null)
            }
            // No purchase is launched on this path. The listener gets the order and pay listener,
            // and what happens after the query is left to it.
            SdkManager.querySubscriptionProducts(
                listOf(productId), SubscribeProductQueryListener(orderBean, payListener)
            )
            return
        }
        // 如果没有传入token，则获取商品最后一条信息传输
        if (TextUtils.isEmpty(offerToken)) {
            val productList = ProductManager.getPayProductList() as List<GoogleProductBean>
            // Every entry is scanned without stopping, so if several match the ID, the last one
            // with a first offer sets the token. If none match, offerToken stays empty and is
            // passed on as it is.
            for (pro in productList) {
                if (productId == pro.id) {
                    pro.firstOfferBean?.let { offerToken = it.token }
                }
            }
        }
        SdkManager.launchPurchaseFlow(
            productDetails, offerToken, orderBean, payListener
        )
    }
}
