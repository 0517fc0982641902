/*
 * Feeds subscription products to PayManager.querySubscribeProducts, using the fetched list on
 * success and ProductManager's cached list when the fetch fails.
 */
package com.jalnoren.plugin.googlepay.core

import com.jalnoren.world.business.base.module.subscribe.bean.Product
import com.jalnoren.world.business.base.module.subscribe.product.ProductCallBack
import com.jalnoren.world.business.base.module.subscribe.product.ProductManager

/**
 * 查询商品回调
 * 说明：获取商品列表后查询订阅商品
 */
class QueryProductCallBack : ProductCallBack {

    override fun onSuccess(list: List<*>) {
        // filterIsInstance drops any non-Product elements.
        PayManager.querySubscribeProducts(list.filterIsInstance<Product>())
    }

    override fun onFail(err: String?) {
        PayManager.querySubscribeProducts(ProductManager.getProductListCache())
    }
}
