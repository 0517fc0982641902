/*
 * Implements the plugin-side Google Play billing entry point: each method forwards to the billing
 * client wrappers, product caches, purchase managers and shared-preference keys, and returns or
 * posts what they report. Product data is read from the core product cache, with subscription
 * product IDs taken from the global config and, if that yields none, from the app's defaults.
 * Purchase calls wrap the caller's listener in a default listener and, for one-time items, load
 * missing product details before anything else. Most methods first call PayManager.getInstance()
 * and discard the result, so that call runs before the actual work.
 */
package com.jalnoren.plugin.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.jalnoren.plugin.googlepay.callback.CustomInAppProductDetailsResponseListener
import com.jalnoren.plugin.googlepay.core.CheckGooglePayEnableCallBack
import com.jalnoren.plugin.googlepay.core.PayManager
import com.jalnoren.plugin.googlepay.core.PaySubscribeOrderListener
import com.jalnoren.plugin.googlepay.core.PlayPassManager
import com.jalnoren.plugin.googlepay.core.QueryProductCallBack
import com.jalnoren.plugin.googlepay.core.sdk.SdkClient
import com.jalnoren.plugin.googlepay.core.sdk.SdkManager
import com.jalnoren.plugin.googlepay.core.task.QueryProductSubscribeTask
import com.jalnoren.plugin.googlepay.util.GooglePayHelper
import com.jalnoren.plugin.googlepay.util.GooglePayUtil
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent
import com.jalnoren.world.business.base.module.develop.bean.DevelopGooglePlayPass
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.VipPkgExtConfigBean
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao
import com.jalnoren.world.business.base.module.googlepay.IGooglePay
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleInAppProductBean
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean
import com.jalnoren.world.business.base.module.googlepay.bean.SydeTixOfferBean
import com.jalnoren.world.business.base.module.googlepay.bean.ProductType
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayInAppProductEvent
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.module.pay.listener.DefaultPayInAppListener
import com.jalnoren.world.business.base.module.pay.listener.DefaultPaySubscribeListener
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.module.pay.order.OrderFlowHelper
import com.jalnoren.world.business.base.module.subscribe.product.ProductManager
import com.jalnoren.world.business.base.util.activity.IPageJava
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.BBHelper
import unnamed.ProductDetailsCallback

/**
 * 谷歌支付对外入口
 */
@Route(path = "/Plugin_GooglePay/GooglePay")
class PluginGooglePay : IGooglePay {

    override fun checkGooglePayEnable(callback: (Boolean) -> Unit) {
        PayManager.getInstance()
        ProductManager.request(
            false,
            CheckGooglePayEnableCallBack(callback)
        )
    }

    override val allInAppProductMap: MutableMap<String, GoogleInAppProductBean>
        get() = com.jalnoren.plugin.googlepay.core.ProductManager.getInAppProductMap()

    override val inAppProductList: MutableList<GoogleInAppProductBean>
        get() = com.jalnoren.plugin.googlepay.core.ProductManager.getInAppProductList()

    override val allSubscribeProductMap: MutableMap<String, GoogleProductBean>
        get() = com.jalnoren.plugin.googlepay.core.ProductManager.getPayProductMap()

    /**
     * Converts every cached ProductDetails into a GoogleProductBean and skips the ones whose
     * conversion gives null; an empty cache returns a new empty list.
     */
    override val appSubscribeProductList: MutableList<GoogleProductBean> get() {
        val productBeanList = mutableListOf<GoogleProductBean>()
        com.jalnoren.plugin.googlepay.core.ProductManager.getInstance().inAppProductCache.apply {
            if (isNotEmpty()) {
                values.forEach { productDetails ->
                    GooglePayUtil.toProductBean(productDetails as ProductDetails)?.let {
                        productBeanList.add(it)
                    }
                }
                return productBeanList
            }
        }
        return ArrayList()
    }

    override val subscribeProductIDList: MutableList<String> get() {
        com.jalnoren.plugin.googlepay.core.ProductManager.getInstance()
        val skuList = mutableListOf<String>()
        //取自谷歌订阅商品SKU_ID配置表
        GlobalConfig.getConfigList(VipPkgExtConfigBean::class.java).filterIsInstance<VipPkgExtConfigBean>().forEach {
            if (!skuList.contains(it.packageSku)) {
                skuList.add(it.packageSku)
            }
        }
        //取自大小项目的默认值
        if (skuList.isEmpty()) {
            LiteBusiness.instance?.getSubscribeProductIDList()?.let {
                skuList.addAll(it)
            }
        }
        return skuList
    }

    override val subscribeProductList: MutableList<GoogleProductBean>
        get() = com.jalnoren.plugin.googlepay.core.ProductManager.getPayProductList()

    override fun isPlayPass(): Boolean {
        // The developer Play Pass preference wins over the real Play Pass state when it is set.
        if (KidsSpUtil.getValueOrDefault(DevelopGooglePlayPass().spKey, "") as Boolean) {
            return true
        }
        return PlayPassManager.getInstance().isPlayPassActive()
    }

    override fun isPurchase(): Boolean {
        PayManager.getInstance()
        // The purchase state is read from preferences, not queried from the billing client.
        return BusinessSpKeyGoogle.GooglePurchaseState.get() as Boolean
    }

    override fun isServiceConnected(): Boolean {
        return SdkClient.isConnected
    }

    override fun isSupport(type: String): Boolean {
        val sdkClient = SdkClient
        //缓存各功能的支持结果
        val featureSupportMap = sdkClient.featureSupportMap
        // Only a cached true returns early; a cached false does not, so an unsupported feature is
        // asked of the billing client again on every call, and the map entry is overwritten each
        // time.
        if (featureSupportMap[type] == true) {
            return true
        }
        val featureSupported = sdkClient.getBillingClient().isFeatureSupported(type)
        val isSupport = featureSupported.responseCode == BillingClient.BillingResponseCode.OK
        featureSupportMap[type] = isSupport
        return isSupport
    }

    /**
     * 返回true表示已购买了屏蔽广告
     */
    override fun isRemoveAd(): Boolean {
        return BusinessSpKeyGoogle.GoogleRemoveAdState.get() as Boolean
    }

    /**
     * 首页显示
     *
     * @param isFirst 是否是首次显示
     */
    override fun onMainShow(isFirst: Boolean) {
        // Purchases are re-queried on every main-page show, first or not.
        GooglePayPao.get()?.queryPurchase()
        if (isFirst) {
            SdkManager.showInAppMessages2()
        } else {
            // In debug builds, later shows copy the developer Play Pass flag into PlayPassManager
            // and post AccountVipEvent only when the value actually changed, so listeners are not
            // notified for a repeated show with the same flag.
            if (BBHelper.isDebug()) {
                val isPlayPass = KidsSpUtil.getValueOrDefault(DevelopGooglePlayPass().spKey, "") as Boolean
                if (PlayPassManager.getInstance().playPassState != isPlayPass) {
                    PlayPassManager.getInstance().playPassState = isPlayPass
                    KidsEventBus.post(AccountVipEvent())
                }
            }
        }
    }

    /**
     * 一次性商品的购买
     *
     * @param productID 商品ID
     * @param payInAppListener 支付回调
     */
    override fun payInApp(productID: String, payInAppListener: PayListener) {
        PayManager.getInstance()
        // A listener that is already a DefaultPayInAppListener is used as-is, so it is never
        // wrapped twice.
        val listener: DefaultPayInAppListener = if (payInAppListener !is DefaultPayInAppListener) {
            DefaultPayInAppListener(productID, payInAppListener)
        } else {
            payInAppListener
        }
        // productID is a non-null String here, so this branch catches only the empty string.
        if (productID.isNullOrEmpty()) {
            listener.onError(PayErrorType.PRODUCT_EMPTY, null)
            return
        }
        var productDetails = com.jalnoren.plugin.googlepay.core.ProductManager.getInstance().payProductCache[productID] as ProductDetails?
        if (productDetails == null) {
            KidsLogTag.Pay.e("未找到一次性商品信息，请求商品信息")
            // The loading indicator appears only if the top activity implements
            // IPageJava.FunLoading; otherwise the query runs with no visible loading state.
            val activity: Activity? = ActivityManager.getTopActivity()
            if (activity is IPageJava.FunLoading) {
                activity.showLoading(null)
            }
            //查询付费应用商品详情
            SdkManager.queryInAppProducts(
                listOf(productID),
                ProductDetailsCallback(listener, 1)
            )
            // This call ends after starting the single-product query and does not launch a
            // purchase itself.
            return
        }

        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
        // A product without one-time offer details has no offer token to buy with, so it is
        // reported as PRODUCT_FAIL.
        if (oneTimePurchaseOfferDetails == null) {
            KidsLogTag.Pay.e("一次性商品无价格信息: $productID")
            listener.onError(PayErrorType.PRODUCT_FAIL, null)
            return
        }
        //启动购买流程
        SdkManager.launchPurchaseFlow(
            productDetails,
            oneTimePurchaseOfferDetails.offerToken,
            null,
            listener
        )
    }

    /**
     * 订阅商品的购买
     *
     * @param context 上下文
     * @param productID 商品ID
     * @param offerToken 优惠令牌
     * @param paySubscribeListener 支付回调
     */
    override fun paySubscribe(
        context: Context,
        productID: String,
        offerToken: String,
        paySubscribeListener: PayListener
    ) {
        PayManager.getInstance()
        // As in payInApp, only a listener that is not already a DefaultPaySubscribeListener gets
        // wrapped.
        val listener: PayListener? = if (paySubscribeListener !is DefaultPaySubscribeListener) {
            DefaultPaySubscribeListener(productID, offerToken, paySubscribeListener)
        } else {
            paySubscribeListener
        }
        // The purchase is not launched directly: OrderFlowHelper.payBefore runs first, and
        // PaySubscribeOrderListener receives the product ID, the listener held in a Ref.ObjectRef,
        // and the offer token.
        OrderFlowHelper.payBefore(
            productID,
            PaySubscribeOrderListener(productID, kotlin.jvm.internal.Ref.ObjectRef<PayListener?>().apply { element = listener }, offerToken ?: "")
        )
    }

    override fun permissionAgreedInit() {
        PayManager.getInstance()
        SdkClient.getInstance().startConnect()
    }

    override fun queryProductInApp(productList: List<String>) {
        PayManager.getInstance()
        // When the cache already holds products, success is posted at once and productList is
        // ignored, so IDs not yet cached are not queried in that case.
        if (com.jalnoren.plugin.googlepay.core.ProductManager.getInstance().payProductCache.isNotEmpty()) {
            KidsEventBus.post(GooglePayInAppProductEvent(GooglePayInAppProductEvent.Action.QuerySuccess))
            return
        }
        // Copying into a new list keeps the caller's list unchanged when the remove-ads ID is
        // appended.
        val skuList = ArrayList(productList)
        //确保同时查询去广告商品
        if (!skuList.contains("remove_ads")) {
            skuList.add("remove_ads")
        }
        // Double-checked locking creates one shared response listener; a second thread entering
        // after the first check finds it set inside the lock and does not replace it.
        if (CustomInAppProductDetailsResponseListener.instance == null) {
            synchronized(CustomInAppProductDetailsResponseListener::class.java) {
                if (CustomInAppProductDetailsResponseListener.instance == null) {
                    CustomInAppProductDetailsResponseListener.instance = CustomInAppProductDetailsResponseListener()
                }
            }
        }
        SdkManager.queryInAppProducts(
            skuList,
            CustomInAppProductDetailsResponseListener.instance!!
        )
    }

    override fun queryProductSubscribe() {
        PayManager.getInstance()
        ProductManager.request(
            false,
            QueryProductCallBack()
        )
    }

    override fun queryProductSubscribe(productIDList: List<String>) {
        PayManager.getInstance()
        QueryProductSubscribeTask.queryProducts(productIDList)
    }

    override fun queryPurchase() {
        PayManager.getInstance()
        // Subscriptions are queried before one-time purchases.
        PayManager.getInstance().queryPurchase(ProductType.SUBS)
        PayManager.getInstance().queryPurchase(ProductType.INAPP)
    }

    override fun queryPurchaseSubscribe() {
        PayManager.getInstance()
        PayManager.getInstance().queryPurchase(ProductType.SUBS)
    }

    override fun getPurchase(checkAccountBind: Boolean): GooglePurchaseBean? {
        PayManager.getInstance()
        // A null GooglePayPao or purchase list counts as empty, which always yields null.
        val purchaseList = GooglePayPao.get()?.purchaseList ?: ArrayList()
        if (purchaseList.isNotEmpty()) {
            // The stored purchase is returned when the user is logged out, or when no account
            // check is asked for, or when the account's order is valid; a logged-in user with
            // checkAccountBind true and an invalid order gets null.
            if (!AccountPao.isLogin()) {
                return BusinessSpKeyGoogle.GooglePayPurchase.get(GooglePurchaseBean::class.java)
            }
            if (!checkAccountBind) {
                return BusinessSpKeyGoogle.GooglePayPurchase.get(GooglePurchaseBean::class.java)
            }
            if (AccountPao.isOrderValid()) {
                return BusinessSpKeyGoogle.GooglePayPurchase.get(GooglePurchaseBean::class.java)
            }
        }
        return null
    }

    override val purchaseList: List<GooglePurchaseBean> get() {
        // Reads the stored JSON list through a Gson TypeToken for List<GooglePurchaseBean>, and
        // gives an empty list when nothing is stored.
        return BusinessSpKeyGoogle.GooglePayPurchaseList.get(object : TypeToken<List<GooglePurchaseBean>>() {}.getType()) ?: emptyList()
    }

    override val maxFirstSubscribeOfferBean: SydeTixOfferBean? get() {
        val subscribeProductList = subscribeProductList
        if (subscribeProductList.isEmpty()) return null
        // Starting at 0 with a strict greater-than means offers whose percent is 0 or less are
        // never chosen, and a tie keeps the earlier offer: percents 0.2, 0.5, 0.5 return the first
        // 0.5 offer.
        var maxPercent = 0F
        var maxFirstSubscribeOfferBean: SydeTixOfferBean? = null
        subscribeProductList.forEach { product ->
            product?.offerList?.forEach {
                val firstOfferPercent = it.countFirstOfferPercent()
                if (firstOfferPercent > maxPercent) {
                    KidsLogTag.Pay.d("首购优惠最大百分比：${product.title}=$firstOfferPercent")
                    maxPercent = firstOfferPercent
                    maxFirstSubscribeOfferBean = it
                }
            }
        }
        return maxFirstSubscribeOfferBean
    }

    /**
     * 根据商品id获取商品类型
     */
    override fun getProductType(productID: String): ProductType {
        // Any ID missing from inAppSkuList, including an unknown one, is treated as a
        // subscription.
        return if (GooglePayHelper.inAppSkuList.contains(productID)) ProductType.INAPP else ProductType.SUBS
    }

    override fun toSubscribeManage() {
        PayManager.getInstance()
        val subUrl = "https://play.google.com/store/account/subscriptions"
        val uri = Uri.parse(subUrl)
        // FLAG_ACTIVITY_NEW_TASK opens the subscription page in its own task; with no top activity
        // the call does nothing.
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        ActivityManager.getTopActivity()?.startActivity(intent)
    }

}
