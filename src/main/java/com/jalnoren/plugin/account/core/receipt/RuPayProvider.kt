/*
 * RuPay implementation of IPayProvider, mirroring the Google one but reading RuPayPao. Queries
 * start purchase or product lookups; reads convert cached purchases and products into the account
 * library's beans. When RuPayPao.get() returns null, queries do nothing and reads return empty
 * collections. Product names come from title, not name, and the reported pay channel is 2.
 */
package com.jalnoren.plugin.account.core.receipt

import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.module.rupay.bean.RuProductBean
import com.jalnoren.world.business.base.module.rupay.bean.RuPurchaseBean
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean

object RuPayProvider : IPayProvider<RuPurchaseBean, RuProductBean> {
    override fun queryPurchase() {
        RuPayPao.get()?.queryPurchase()
    }

    override fun getActivityReceipts(): ArrayList<PurchasedBean> {
        val purchasedBean = ArrayList<PurchasedBean>()
        val runSubscribeProductMap =
            RuPayPao.get()?.allSubscribeProductMap ?: emptyMap()
        val list = RuPayPao.get()?.purchaseList ?: emptyList()
        for (item in list) {
            // Title is looked up by product ID; a missing entry or non-RuPay bean gives an empty
            // title, and null token or JSON become empty strings.
            purchasedBean.add(
                PurchasedBean(
                    (runSubscribeProductMap[item.getProductID()] as? RuProductBean)?.title ?: "",
                    item.getProductID(),
                    2,
                    item.purchaseToken ?: "",
                    item.orderId,
                    item.originalJson ?: ""
                )
            )
        }
        return purchasedBean
    }

    override fun getProductList(): List<RuProductBean> {
        // filterIsInstance drops any element that is not a RuProductBean.
        return RuPayPao.get()?.subscribeProductList?.filterIsInstance<RuProductBean>() ?: listOf()
    }


    override fun getReceiptsPayChannel(): Int = 2

    override fun queryProductDetails(productIds: List<String>) {
        RuPayPao.get()?.queryProductSubscribe(productIds)
    }

    override fun toProductDetail(item: RuProductBean): ProductDetailOfAsynOrder {
        // Both a null title and a null id become empty strings.
        return ProductDetailOfAsynOrder(
            item.title ?: "",
            item.id ?: ""
        )
    }
}
