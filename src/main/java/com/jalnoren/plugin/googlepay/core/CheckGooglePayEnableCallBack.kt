/*
 * Decides whether Google Pay counts as available from the product list handed to this
 * ProductCallBack. It collects the products' IDs, falling back to LiteBusiness's subscription ID
 * list, and queries them as subscription products through SdkManager. The callback gets true when
 * there are no IDs or the product fetch fails. Otherwise it gets true only when the query succeeds
 * and returns at least one product detail.
 */
package com.jalnoren.plugin.googlepay.core

import com.jalnoren.plugin.googlepay.core.sdk.SdkManager
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.subscribe.bean.Product
import com.jalnoren.world.business.base.module.subscribe.product.ProductCallBack
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * 检查谷歌支付是否可用的商品回调
 */
internal class CheckGooglePayEnableCallBack(val callback: (Boolean) -> Unit) : ProductCallBack {
    override fun onSuccess(list: List<*>) {
        // Only product IDs that are set are added.
        val productIdList: MutableList<String?> = java.util.ArrayList()
        // Every element is cast to Product, so a list holding any other type throws
        // ClassCastException here.
        list.forEach { product -> (product as Product).apple_ProductID?.let { productIdList.add(it) } }

        if (productIdList.isEmpty()) {
            LiteBusiness.instance?.getSubscribeProductIDList()?.let {
                productIdList.addAll(it)
            }
        }
        if (productIdList.isEmpty()) {
            KidsLogTag.RuPay.d("初始化：检查谷歌支付是否可用，商品ID列表为空，可用")
            callback(true)
            return
        }

        KidsLogTag.RuPay.d("初始化：查询谷歌商品：$productIdList")
        SdkManager.querySubscriptionProducts(productIdList.filterNotNull()) { result, details ->
            val productList = details.productDetailsList
            var isGooglePayEnable = false
            if (result.isSuccess && productList.isNotEmpty()) {
                isGooglePayEnable = true
            }
            KidsLogTag.RuPay.d(
                "初始化：检查谷歌支付是否可用，查询谷歌商品结果："
                        + "是否查询成功${result.isSuccess}，"
                        + "商品列表${productList.isNotEmpty()}，是(${isGooglePayEnable})"
            )
            callback(isGooglePayEnable)
        }
    }

    override fun onFail(errorMessage: String?) {
        KidsLogTag.RuPay.e("初始化：获取商品列表失败，可用，$errorMessage")
        // A failed product fetch counts as available, the same as having no IDs.
        callback(true)
    }
}
