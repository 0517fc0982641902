/*
 * Declares the contract a Google Pay plugin fulfils, combining IPluginMainShow, IPay and the two
 * empty subscribe and in-app interfaces. GooglePayPao reaches it only through a nullable plugin
 * value, so each call site must handle its absence. It pairs query methods for in-app products,
 * subscription products and purchases with read-only properties for product maps and lists, but it
 * sets no call order between them itself.
 */
package com.jalnoren.world.business.base.module.googlepay

import android.content.Context
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.jalnoren.world.business.base.module.googlepay.bean.SydeTixOfferBean
import com.jalnoren.world.business.base.module.googlepay.bean.ProductType
import com.jalnoren.world.business.base.module.pay.IPay
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginMainShow

/**
 * Google支付接口
 */
interface IGooglePay : IPluginMainShow, IPay, IGooglePaySubscribe, IGooglePayInApp {

    /**
     * 服务连接是否完成
     */
    fun isServiceConnected(): Boolean

    /**
     * 检测Google支付是否可用
     */
    fun checkGooglePayEnable(callback: (Boolean) -> Unit)

    /**
     * google play 是否支持某个功能
     */
    fun isSupport(type: String): Boolean

    val maxFirstSubscribeOfferBean: SydeTixOfferBean?

    /**
     * 获取购买记录
     */
     fun getPurchase(flag: Boolean): GooglePurchaseBean?

    /**
     * 获取全部购买记录
     */
    val purchaseList: List<GooglePurchaseBean>?

    /**
     * 获取当前商品的类型
     */
    fun getProductType(productID: String): ProductType

    /**
     * GooglePayPao.getAllInAppProducts returns this map, or an empty HashMap when no plugin is
     * loaded.
     */
    val allInAppProductMap: Map<String, Any>

    val allSubscribeProductMap: Map<String, Any>

    val appSubscribeProductList: List<Any>

    val inAppProductList: List<Any>

    val subscribeProductIDList: List<String>

    val subscribeProductList: List<Any>

    fun isPlayPass(): Boolean

    fun isPurchase(): Boolean

    fun isRemoveAd(): Boolean

    fun payInApp(productID: String, listener: PayListener)

    fun paySubscribe(context: Context, productID: String, offerID: String, listener: PayListener)

    fun queryProductInApp(productIDs: List<String>)

    fun queryProductSubscribe()

    fun queryProductSubscribe(productIDs: List<String>)

    fun queryPurchase()

    fun queryPurchaseSubscribe()

    fun toSubscribeManage()
}
