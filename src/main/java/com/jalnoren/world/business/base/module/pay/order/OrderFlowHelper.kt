/*
 * Runs an in-app purchase against the backend. Before billing it loads the product, picks a pay
 * channel and creates a server order. After billing it uploads the store receipt against that
 * order. The singleton keeps productId, product, channelId and orderBean between calls, so
 * payAfter and payAfterForce depend on what the last payBefore left behind: payAfter rebuilds a
 * missing order, and payAfterForce returns null instead. Each callback API is wrapped in a suspend
 * function, so the flows run in order inside appScope coroutines. Failed forced uploads are kept
 * in shared preferences as repair orders.
 */
package com.jalnoren.world.business.base.module.pay.order

import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import com.jalnoren.world.business.base.module.pay.bean.GetPayChannelListResp
import com.jalnoren.world.business.base.module.pay.bean.OrderBean
import com.jalnoren.world.business.base.module.pay.bean.OrderStatusBean
import com.jalnoren.world.business.base.module.pay.bean.RepairOrderBean
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.module.rupay.bean.RuPurchaseBean
import com.jalnoren.world.business.base.module.subscribe.bean.Product
import com.jalnoren.world.business.base.module.subscribe.product.ProductManager
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.domain.DomainPay
import com.jalnoren.world.business.base.util.domain.DomainUser
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyRuPay
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.google.gson.JsonObject
import com.ralbetec.android.mvp.BasePresenter
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 订单流程 Helper
 */
object OrderFlowHelper : BasePresenter<IBaseView>(), ILog {

    /**
     * Set by payBefore, so payAfter can rebuild the order when orderBean is null. Each call
     * overwrites it.
     */
    private var productId: String? = null
    /**
     * Order from the latest createOrderFlow. It is null until one succeeds, and a failed flow sets
     * it back to null.
     */
    private var orderBean: OrderBean? = null
    /**
     * Product found by the latest createOrderFlow. saveRepairOrder also reads it for the product
     * id.
     */
    private var product: Product? = null
    /**
     * Channel id from getPayChannel. -1 means no matching channel or a failed request, and every
     * later step checks for a negative value.
     */
    private var channelId: Int = -1

    private val apiHolder: Api by lazy { Api() }

    /**
     * 买单
     *
     * @param productId 商品id
     * @param listener 买单监听
     */
    fun payBefore(productId: String, listener: OrderListener?) {
        // This is stored before the login check, so even a refused call changes the product that
        // payAfter falls back to.
        this.productId = productId
        if (!AccountPao.isLogin()) {
            listener?.onFail("Not login")
            return
        }
        // The flow runs asynchronously, so payBefore returns at once and the listener is called
        // later from the coroutine.
        appScope.launch {
            // Reports every success or failure as an event before passing it on to the caller's
            // listener.
            val wrapper = object : OrderListener {
                override fun onSuccess(bean: OrderBean) {
                    LiteBusiness.getReport()?.reportEvent("订单创建成功", null)
                    listener?.onSuccess(bean)
                }
                override fun onFail(msg: String) {
                    LiteBusiness.getReport()?.reportEvent("订单创建失败", msg)
                    listener?.onFail(msg)
                }
            }
            // The listener's onSuccess fires inside createOrder, before this assignment happens. A
            // caller that reads state from onSuccess will not yet see the new orderBean.
            orderBean = createOrderFlow(productId, wrapper)
        }
    }

    /**
     * 买单后补单上传（无订单时先补建订单）
     */
    fun payAfter(billingResult: PurchaseBean) {
        appScope.launch {
            // Rebuilds the order from the stored productId. If productId is also null, the flow
            // fails and the upload is skipped.
            if (orderBean == null) {
                val listener = object : OrderListener {
                    override fun onSuccess(bean: OrderBean) {}
                    override fun onFail(msg: String) {
                        LiteBusiness.getReport()?.reportEvent("补单失败", msg)
                    }
                }
                orderBean = createOrderFlow(productId, listener)
            }
            // Local copies let the null checks smart-cast. The local named orderId actually holds
            // channelId.
            val p = product; val orderId = channelId; val order = orderBean
            // If any of the three values is missing, nothing is uploaded and no one is notified.
            if (p != null && orderId > -1 && order != null) {
                uploadReceipt(billingResult, p, orderId, order, object : UploadListener {
                    // The outcome is ignored: after a 2 s delay the login is refreshed whether or
                    // not the upload succeeded.
                    override fun onResult(success: Boolean) {
                        appScope.launch {
                            delay(2000L)
                            AccountPao.loginRefresh {}
                        }
                    }
                })
            }
        }
    }

    /**
     * 强制买单后检查（包含轮询 queryOrderStatus）
     */
    fun payAfterForce(billingResult: PurchaseBean, listener: CompleteListener) {
        appScope.launch {
            val statusBean = payAfterForceSuspend(billingResult)
            // The loading indicator is hidden only after the whole upload-and-poll sequence, which
            // can include 9 s of polling delay plus the requests.
            IPage.hideLoading()
            // Null covers several cases: not logged in, missing order state, a failed upload, or a
            // failed status query.
            if (statusBean == null) {
                listener.onFail()
            } else {
                // Only tradeStatus 1 counts as paid. Any other value left after polling is
                // reported as a failure.
                if (statusBean.tradeStatus == 1) {
                    listener.onSuccess()
                } else {
                    statusBean.tradeStatus
                    listener.onFail()
                }
            }
        }
    }

    // ==================== 内部工具方法 ====================

    private suspend fun createOrderFlow(productId: String?, listener: OrderListener): OrderBean? {
        // A null productId yields a null product without calling ProductManager.
        product = productId?.let { getProduct(it) }
        if (product == null) { listener.onFail("获取商品失败"); return null }
        // The steps run in order (product, then channel, then order). The first failure notifies
        // the listener once and ends the flow.
        channelId = getPayChannel()
        if (channelId < 0) { listener.onFail("获取支付通道失败"); return null }
        // product is a mutable object property, so it cannot be smart-cast. The 0 fallback only
        // satisfies the type.
        return createOrder(product?.getPackageID() ?: 0, channelId, listener)
    }

    /**
     * Resumes with the first matching product. An empty list or a failure gives null.
     */
    private suspend fun getProduct(productId: String): Product? = suspendCoroutine { continuation ->
        ProductManager.getProductListByProductID(
            listOf(productId),
            object : GetProductCallback {
                override fun onProducts(products: List<Product>) {
                    continuation.resume(products.firstOrNull())
                }

                override fun onFail(error: String?) {
                    continuation.resume(null)
                }
            },
        )
    }

    /**
     * Looks for the RuStore channel when RuStore is available, otherwise the Google one. For
     * example, if the list holds Googlepay with id 5 and RuStore is unavailable, it returns 5. A
     * missing channel or a request error returns -1.
     */
    private suspend fun getPayChannel(): Int = suspendCoroutine { continuation ->
        val url = DomainPay.getDevelopUrl() + "PayClient/AppGetPayChannelList"
        // commodityID is always "1", whatever the product.
        val jsonObject = JsonObject().apply { addProperty("commodityID", "1") }
        subscribe(apiHolder.getChannels(url, jsonObject), object : BaseObserver<GetPayChannelListResp>() {
            override fun onAfter() {}

            override fun onData(result: BaseResponse<GetPayChannelListResp>) {
                val channelName = if (RuPayPao.isRuStoreAvailable()) "RuStorepay" else "Googlepay"
                val channels = result.data.getPayChannelList()
                val payChannel = channels.firstOrNull { it.getChannelCode() == channelName }
                continuation.resume(payChannel?.getChannelID() ?: -1)
            }

            override fun onError(error: ErrorEntity) {
                continuation.resume(-1)
            }
        })
    }

    /**
     * The parameter named orderId carries the channel id and is sent as ChannelID. The listener is
     * notified before the coroutine resumes.
     */
    private suspend fun createOrder(packageID: Int, orderId: Int, listener: OrderListener): OrderBean? = suspendCoroutine { continuation ->
        val url = DomainUser.getDevelopUrl() + "VipApi/CreateVipPackageOrder"
        val json = JsonObject().apply {
            addProperty("PackageID", packageID)
            addProperty("ChannelID", orderId)
        }
        subscribe(apiHolder.createOrder(url, json), object : BaseObserver<OrderBean>() {
            override fun onAfter() {}

            override fun onData(result: BaseResponse<OrderBean>) {
                listener.onSuccess(result.data)
                continuation.resume(result.data)
            }

            override fun onError(error: ErrorEntity) {
                listener.onFail(error.message)
                continuation.resume(null)
            }
        })
    }

    private suspend fun payAfterForceSuspend(billingResult: PurchaseBean): OrderStatusBean? {
        // Every precondition comes from the previous flow. If any is missing, null is returned
        // without a network call.
        if (!AccountPao.isLogin()) return null
        val order = orderBean ?: run { return null }
        val p = product ?: run { return null }
        val orderId = channelId
        if (orderId < 0) return null
        // 只请求一次采购回执
        val uploadSuccess = suspendCancellableCoroutine { cont ->
            uploadReceipt(billingResult, p, orderId, order, object : UploadListener {
                override fun onResult(success: Boolean) {
                    logE("提交结果=$success")
                    // Only a failed upload is stored as a repair order.
                    if (!success) {
                        saveRepairOrder(billingResult, order)
                    }
                    cont.resume(success)
                }
            })
        }
        // When the upload fails, the order status is never queried.
        if (!uploadSuccess) {
            logE("提交失败，不查询订单")
            return null
        }

        // 轮询 10 次，每次间隔1秒，查到 tradeStatus=1 提前退出；一直未到账则取最后一次结果
        var lastStatusBean: OrderStatusBean?
        var queryCount = 0
        // At most 10 queries are made, with 1 s between them (9 s of delay in total). A null
        // result ends polling at once. After 10 unpaid results the last one is returned, and
        // payAfterForce treats it as a failure.
        do {
            lastStatusBean = queryOrderStatus(order)
            if (lastStatusBean == null) return null
            if (lastStatusBean.tradeStatus == 1) return lastStatusBean
            queryCount++
            if (queryCount < 10) delay(1000L)
        } while (queryCount < 10)

        return lastStatusBean
    }

    private suspend fun queryOrderStatus(orderBean: OrderBean): OrderStatusBean? = suspendCancellableCoroutine { cont ->
        val tradeNo = orderBean.getTradeNo()
        val merchantNo = orderBean.getMerchantNo()
        // Both ids are required. Without them no request is sent and the result is null.
        if (tradeNo.isNullOrEmpty() || merchantNo.isNullOrEmpty()) {
            cont.resume(null); return@suspendCancellableCoroutine
        }
        val json = JsonObject().apply {
            addProperty("TradeNo", tradeNo)
            addProperty("MerchantNo", merchantNo)
        }
        val url = DomainUser.getDevelopUrl() + "VipApi/SearchVipOrder"
        subscribe(apiHolder.queryOrder(url, json), object : BaseObserver<OrderStatusBean>() {
            override fun onAfter() {}

            override fun onData(result: BaseResponse<OrderStatusBean>) {
                cont.resume(result.data)
            }

            override fun onError(error: ErrorEntity) {
                cont.resume(null)
            }
        })
    }

    private fun uploadReceipt(billingResult: PurchaseBean, product: Product, channelId: Int, orderBean: OrderBean, listener: UploadListener) {
        // A missing original JSON is sent as an empty receipt string.
        val purchaseJson = billingResult.originalJson ?: ""
        // RuStore purchases supply their own receipt type and every other purchase uses 2.
        // saveRepairOrder applies the same rule.
        val productType = if (billingResult is RuPurchaseBean) billingResult.receiptType else 2
        val json = JsonObject().apply {
            addProperty("TradeNo", orderBean.getTradeNo())
            addProperty("MerchantNo", orderBean.getMerchantNo())
            addProperty("ReceiptData", purchaseJson)
            addProperty("PackageName", BBHelper.getPackageName())
            addProperty("Product_ID", product.getApple_ProductID())
            addProperty("ProductType", productType)
            addProperty("ChannelID", channelId)
        }
        val url = DomainPay.getDevelopUrl() + "PayClient/CreateInAppReceiptData"
        subscribe(apiHolder.uploadReceipt(url, json), object : BaseObserver<Any>() {
            override fun onAfter() {}

            override fun onData(result: BaseResponse<Any>) {
                // The upload result is reported as an event, and the listener then gets true or
                // false.
                LiteBusiness.getReport()?.reportEvent("补单成功", null)
                listener.onResult(true)
            }

            override fun onError(error: ErrorEntity) {
                LiteBusiness.getReport()?.reportEvent("补单失败", "上传票据错误:" + error.errMsg)
                listener.onResult(false)
            }
        })
    }

    /**
     * Uses the same fields as uploadReceipt, but reads product and channelId from singleton state
     * instead of parameters.
     */
    private fun saveRepairOrder(billingResult: PurchaseBean, orderBean: OrderBean) {
        val repairOrder = RepairOrderBean().apply {
            tradeNo = orderBean.getTradeNo()
            merchantNo = orderBean.getMerchantNo()
            receiptData = billingResult.originalJson
            packageName = BBHelper.getPackageName()
            productID = product?.getApple_ProductID()
            productType = if (billingResult is RuPurchaseBean) billingResult.receiptType else 2
            channelID = channelId
        }
        // Reads the stored list through a Gson TypeToken, uses an empty list when nothing is
        // stored, and copies it so it can be changed.
        val repairOrderList = (BusinessSpKeyRuPay.RepairOrderList.get<List<RepairOrderBean>>(object : com.google.gson.reflect.TypeToken<List<RepairOrderBean>>() {}.type) ?: emptyList()).toMutableList()
        // Duplicates are matched on tradeNo, merchantNo, productID and productType. Receipt data
        // and channel are not compared, so a second receipt for the same order is not stored.
        val exist = repairOrderList.any { it.tradeNo == repairOrder.tradeNo && it.merchantNo == repairOrder.merchantNo && it.productID == repairOrder.productID && it.productType == repairOrder.productType }
        if (!exist) {
            repairOrderList.add(repairOrder)
            BusinessSpKeyRuPay.RepairOrderList.set(repairOrderList)
        }
    }

    // ==================== ILog 实现 ====================

    override val logTag: KidsLogTag = KidsLogTag.Pay
    override val logSubTag: String = "订单票据"

    // ==================== 回调接口 ====================

    interface GetProductCallback {
        /**
         * getProduct resumes with the first product in this list.
         */
        fun onProducts(products: List<Product>)
        /**
         * getProduct resumes with null on this callback and ignores the message.
         */
        fun onFail(message: String?)
    }

    interface OrderListener {
        /**
         * This reaches the caller before the order is stored in orderBean.
         */
        fun onSuccess(orderBean: OrderBean)
        fun onFail(msg: String)
    }

    fun interface UploadListener {
        /**
         * A fun interface, so a lambda can be passed where an UploadListener is expected.
         */
        fun onResult(success: Boolean)
    }

    interface CompleteListener {
        /**
         * payAfterForce calls exactly one of these methods, once per call.
         */
        fun onFail()
        fun onSuccess()
    }

    private class RepairOrderListener : UploadListener {
        override fun onResult(success: Boolean) {
            if (success) {
                throw NullPointerException()
            }
        }
    }
}
