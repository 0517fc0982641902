/*
 * Google Play implementation of IPayProvider. Query methods start subscription purchase or product
 * lookups on GooglePayPao; read methods convert its cached purchases and products into the account
 * library's beans. When GooglePayPao.get() returns null, queries do nothing and reads return empty
 * lists. The reported pay channel is 1, which CustomReceiptProvider passes on when this backend is
 * chosen.
 */
package com.jalnoren.plugin.account.core.receipt

import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean

object GooglePayProvider : IPayProvider<GooglePurchaseBean, GoogleProductBean> {
    override fun queryPurchase() {
        GooglePayPao.get()?.queryPurchaseSubscribe()
    }

    override fun getActivityReceipts(): ArrayList<PurchasedBean> {
        val purchasedBean = ArrayList<PurchasedBean>()
        // Falls back to an empty map, so names become empty strings rather than failing.
        val sydeTixProductMap =
            GooglePayPao.get()?.allSubscribeProductMap ?: hashMapOf()
        val list = GooglePayPao.get()?.purchaseList ?: arrayListOf()
        for (item in list) {
            // Name is looked up by product ID; a missing entry or a non-Google bean gives an empty
            // name, and null token or JSON become empty strings.
            purchasedBean.add(
                PurchasedBean(
                    (sydeTixProductMap[item.getProductID()] as? GoogleProductBean)?.name ?: "",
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

    override fun getProductList(): List<GoogleProductBean> {
        // filterIsInstance drops any element that is not a GoogleProductBean.
        return GooglePayPao.get()?.subscribeProductList?.filterIsInstance<GoogleProductBean>() ?: listOf()
    }


    override fun getReceiptsPayChannel(): Int = 1

    override fun queryProductDetails(productIds: List<String>) {
        GooglePayPao.get()?.queryProductSubscribe(productIds)
    }

    override fun toProductDetail(item: GoogleProductBean): ProductDetailOfAsynOrder {
        // A null name becomes an empty string; the id is passed as is.
        return ProductDetailOfAsynOrder(
            item.name ?: "",
            item.id
        )
    }
}
