/*
 * Common contract for payment backends, typed by their own purchase and product beans, so
 * CustomReceiptProvider can treat either backend alike. Each backend only converts one product;
 * the default getProductDetailList reuses that for whole lists.
 */
package com.jalnoren.plugin.account.core.receipt

import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean

interface IPayProvider<PurchaseBean, ProductBean> {
    fun getActivityReceipts(): ArrayList<PurchasedBean>
    fun queryProductDetails(productIds: List<String>)
    fun getReceiptsPayChannel(): Int
    fun queryPurchase()
    fun toProductDetail(item: ProductBean): ProductDetailOfAsynOrder
    fun getProductList(): List<ProductBean>
    fun getProductDetailList(): ArrayList<ProductDetailOfAsynOrder> {
        // Maps every product in list order into a fresh ArrayList; an empty product list gives an
        // empty result.
        return getProductList().map { toProductDetail(it) }.toCollection(ArrayList())
    }
}
