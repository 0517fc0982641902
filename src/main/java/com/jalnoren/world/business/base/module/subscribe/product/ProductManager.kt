/*
 * Supplies subscription products, serving a cached list from BusinessSpKeyAccount.ProductList when
 * one exists. Otherwise it fetches VipApi/GetVipPackage, sorts the result and caches it. Results
 * reach callers through a ProductCallBack, and ProductListByProductIdCallback narrows the list to
 * wanted apple_ProductID values.
 */
package com.jalnoren.world.business.base.module.subscribe.product

import android.text.TextUtils
import com.jalnoren.world.business.base.module.pay.order.OrderFlowHelper.GetProductCallback
import com.jalnoren.world.business.base.module.subscribe.bean.GetVipPackageResp
import com.jalnoren.world.business.base.module.subscribe.bean.Product
import com.jalnoren.world.business.base.util.domain.DomainUser
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyAccount
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.mvp.BasePresenter
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity

object ProductManager : BasePresenter<IBaseView>() {
    private val apiHolder by lazy { Api.getInstance() }

    fun getProductListCache(): List<Product> = BusinessSpKeyAccount.ProductList.get(object : TypeToken<List<Product>>() {}.type) ?: emptyList()

    /**
     * A non-empty cache answers at once with no network call. An empty cache falls through to the
     * request, so a cached empty list never stops a refetch.
     */
    fun request(isReadCaches: Boolean = true, back: ProductCallBack) {
        if (isReadCaches) {
            val products = getProductListCache()
            if (products.isNotEmpty()) {
                back.onSuccess(products)
                return
            }
        }
        val url = DomainUser.getDevelopUrl() + "VipApi/GetVipPackage"
        subscribe(apiHolder.getVipPackage(url), object : BaseObserver<GetVipPackageResp>() {
            override fun onData(t: BaseResponse<GetVipPackageResp>) {

                val info = t.data
                info?.packageInfoList?.let { list ->
                    if (list.size > 1) list.sortByDescending { it.isTop } // 按照是否有置顶标识，进行倒序排序
                    BusinessSpKeyAccount.ProductList.set(list) // 缓存
                    back.onSuccess(list)
                } ?: run {
                    // A missing data object or package list reports failure with an empty message.
                    back.onFail("")
                }
            }

            override fun onAfter() {
            }

            override fun onError(errorInfo: ErrorEntity) {
                // Uses errMsg unless it is null or empty, then falls back to message.
                val message = if (!TextUtils.isEmpty(errorInfo.errMsg)) errorInfo.errMsg else errorInfo.message
                back.onFail(message)
            }
        })
    }

    /**
     * Always allows the cache, so cached products are filtered without contacting the server.
     */
    fun getProductListByProductID(productIds: List<String>, callback: GetProductCallback) =
        request(true, ProductListByProductIdCallback(callback, productIds))

    /**
     * 根据商品id从产品列表中，寻找出商品列表
     */
    class ProductListByProductIdCallback(
        private val callback: GetProductCallback,
        private val productIds: List<String>
    ) :
        ProductCallBack {
        override fun onSuccess(products: List<*>) {
            // Output keeps the product list's order, not the order of productIds. For example, ids
            // [b, a] against products [a, b] gives [a, b].
            val productList = products.filterIsInstance<Product>().filter {
                productIds.contains(it.apple_ProductID)
            }
            // Finding no match is reported as a failure with an empty message rather than as an
            // empty list.
            if (productList.isEmpty()) {
                callback.onFail("")
                return
            }
            callback.onProducts(productList)
        }

        override fun onFail(message: String?) {
            callback.onFail(message)
        }
    }
}
