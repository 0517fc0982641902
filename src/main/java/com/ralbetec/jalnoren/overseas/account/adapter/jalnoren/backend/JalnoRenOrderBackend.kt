/*
 * Uploads Google purchase receipts to the order services, and uses the same receipts to find,
 * restore or rebind the account they belong to. Receipt checks go through the
 * ReceiptSyncStrategyFactory, which is rebuilt for each call. When the receipts are bound to an
 * account, onReceiptDataUpdate, findAccount and the logged-out path of syncOrder all end in
 * restoreAccount, which can retry once on another domain through redirectDomain. An upload runs as
 * a chain of asynchronous steps: checkOrderBySync, then getPurchaseGoodsInfo, a goods match,
 * getPayChannelList, order creation and finally createReceiptData. Each step either calls the next
 * one or ends the chain with callback.onFail. Every outcome that learns an account writes the
 * shared bindAccountData record through saveBindDataImpl, and goods lists fetched from the server
 * are kept in two in-memory caches.
 */
package com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.backend

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralbetec.android.account.base.bean.InAppGoodsInfo
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.bean.pay.OrderBean
import com.ralbetec.android.account.base.interfaces.callback.IGetInAppGoodsCallback
import com.ralbetec.android.account.base.mvp.BaseModel
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateInAppReceiptData
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback
import com.ralbetec.android.account.ordercenter.mvp.persent.InAppPurchaseModelPresenter
import com.ralbetec.android.account.ordercenter.mvp.persent.PayCommonModelPresenter
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.android.account.personalcenter.mvp.model.UserEquityModel
import com.ralbetec.android.account.personalcenter.mvp.persent.UserEquityPresenter
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.network.BBNetwork
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchaseParam
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountCallbackManager
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LoginResultManger
import com.ralbetec.jalnoren.overseas.account.core.ports.AccountBackend
import com.ralbetec.jalnoren.overseas.account.core.ports.AccountSessionStore
import com.ralbetec.jalnoren.overseas.account.core.ports.OrderBackend
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyBackInitGoogleData
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyCheckGoogleOrderCallback
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyGoogleOrderBindAccountData
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptyOrderCallback
import com.ralbetec.jalnoren.overseas.account.core.receipt.EmptySyncGoogleOrderCallBack
import com.ralbetec.jalnoren.overseas.account.core.receipt.ReceiptSyncStrategyFactory
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * Uploads Google purchases to the JalnoRen order services and restores accounts from them. It keeps
 * one persisted record of which account the last receipt set was bound to. In that record, -1
 * means "no account" and 1 is used as a placeholder for "bound, account not yet known".
 */
internal class JalnoRenOrderBackend(
    applicationContext: Context,
    private val sessionStore: AccountSessionStore,
    private val accountBackend: AccountBackend
) : OrderBackend {

    /**
     * One stored binding: the account ID paired with the receipt key built by getReceiptDataKey2.
     * Gson turns it into the stored JSON, so renaming a field changes the JSON keys, and values
     * stored under the old names would no longer fill that field.
     */
    private data class BindAccountData(
        val accountID: Long,
        val receiptDataKey: String
    )

    private val context = applicationContext
    private val gson = Gson()
    /**
     * Read once when the object is built. A missing entry and JSON that Gson cannot parse both
     * leave it null, which isOrderBindOtherAccount reads as false. After that only
     * saveBindDataImpl changes it, and that method keeps memory and storage in step.
     */
    private var bindAccountData: BindAccountData? =
        SpUtil.getInstance(SP_NAME).getString(ACCOUNT_ORDER_DATA_KEY, null)?.let {
            kotlin.runCatching {
                gson.fromJson(it, BindAccountData::class.java)
            }.getOrNull()
        }

    /**
     * Lives in memory only and is filled by the first VIP goods fetch in getPurchaseGoodsInfo. The
     * shown code never clears it, so later uploads reuse it. An empty cached list does not count,
     * and the next call fetches again.
     */
    private var vipGoodsCache: List<VipPackageInfoBean>? = null
    /**
     * Works like vipGoodsCache, but for in-app goods. It is separate from the list that
     * cacheGoodsList persists, and updateVipGoodsList does not refresh it.
     */
    private var inAppGoodsCache: List<InAppGoodsInfo>? = null

    private fun logReceiptUpdate(text: String) {
        LogManager.log("onReceiptDataUpdate, $text")
    }

    /**
     * Runs in two stages. verifyAccountBind first asks whether the receipts belong to any account,
     * and only a bound result goes on to restoreAccount. The caller gets the outcome as a state
     * name string such as "onBind" or "onNotBind". An apply-delete outcome from the restore is the
     * one case where the server message is passed on instead of a name.
     */
    override fun onReceiptDataUpdate(
        receiptDataList: List<PurchasedBean>?,
        callback: com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback<String>?
    ) {
        logReceiptUpdate("开始检测")
        if (!receiptDataList.isNullOrEmpty()) {
            // Computed once, before any request, so every branch stores the same key for this
            // receipt set.
            val key = getReceiptDataKey2(ArrayList(receiptDataList))
            val checkAccountCallback = object : CheckSyncOrderCallback {
                override fun onBind() {
                    logReceiptUpdate("检测结果账号已绑定")
                    // Writes the placeholder before the restore starts. If the restore then
                    // reaches onBindSelf with a user, that write replaces it with the real account
                    // ID.
                    saveBindData4EmptyAccount(key)
                    val purchaseParam = buildPurchaseParam(receiptDataList)
                    // needChangeLoginState true allows one RedirectDomain retry. needUserHead
                    // false makes restoreAccount call disableNextUserHead and leaves the session
                    // untouched.
                    restoreAccount(
                        null,
                        receiptDataList,
                        purchaseParam,
                        key,
                        true,
                        false,
                        object : CheckSyncOrderCallback {
                            override fun onBind() {
                                callback?.onResult("onBind")
                            }

                            override fun onNotBind() {
                                callback?.onResult("onNotBind")
                            }

                            override fun onLogin(message: String?) {
                                callback?.onResult("onLogin")
                            }

                            override fun onApplyDelete(message: String?) {
                                callback?.onResult(message ?: "onApplyDelete")
                            }

                            override fun onError(error: ErrorEntity) {
                                callback?.onResult("onError")
                            }
                        }
                    )
                }

                override fun onNotBind() {
                    logReceiptUpdate("检测结果账号未绑定")
                    // Stores -1 together with the key, so isOrderBindOtherAccount now returns
                    // false for this receipt set.
                    saveNoBindData(key)
                    callback?.onResult("onNotBind")
                }

                override fun onLogin(message: String?) {
                    logReceiptUpdate("登录异常")
                    callback?.onResult("onLogin")
                }

                override fun onApplyDelete(message: String?) {
                    logReceiptUpdate("检测结果账号已删除")
                    // A deleted account is recorded the same way as no account, with -1.
                    saveNoBindData(key)
                    callback?.onResult("onApplyDelete")
                }

                override fun onError(error: ErrorEntity) {
                    logReceiptUpdate("检测结果账号异常")
                    callback?.onResult("onError")
                }
            }
            if (receiptDataList.isEmpty()) {
                checkAccountCallback.onError(ErrorEntity("逻辑异常", "数据为空"))
                return
            }
            val purchaseParam = buildPurchaseParam(receiptDataList)
            getStrategyFactory().verifyAccountBind(
                purchaseParam.verifyTokens,
                purchaseParam.orderIDs,
                purchaseParam.receiptData,
                object : EmptyGoogleOrderBindAccountData() {
                    override fun onBind() {
                        checkAccountCallback.onBind()
                    }

                    // Maps the server's errType to the outcome. The message prefers errMsg and
                    // falls back to message. For example, errType "Login" with an empty errMsg and
                    // message "x" calls onLogin("x"). Unknown types go to onError with the whole
                    // entity.
                    override fun fail(error: ErrorEntity) {
                        super.fail(error)
                        val errMsg = error.errMsg;
                        val message = if (errMsg.isNullOrEmpty()) error.message else error.errMsg
                        when (error.errType) {
                            "No_Account" -> {
                                checkAccountCallback.onNotBind()
                            }
                            "ApplyDelete" -> {
                                checkAccountCallback.onApplyDelete(message)
                            }
                            "Login" -> {
                                checkAccountCallback.onLogin(message)
                            }
                            else -> {
                                checkAccountCallback.onError(error)
                            }
                        }
                    }

                    override fun fullErrorInfo(entity: ErrorEntity?) {
                    }
                }
            )
        } else {
            logReceiptUpdate("订单为空")
            // A null or empty list ends here, and the caller gets a fixed message instead of one
            // of the state names.
            callback?.onResult("订单为空")
        }
    }

    /**
     * Example: a stored ID of 1, the placeholder, while account 42 is logged in gives true. A
     * stored -1, a stored 42 or no record at all gives false.
     */
    override val isOrderBindOtherAccount: Boolean get() {
        return bindAccountData?.let {
            it.accountID != -1L && it.accountID != AccountImplManager.data.accountID
        } ?: false
    }

    /**
     * When logged in, the purchases go straight to checkOrderBySync. When logged out with a list,
     * the account is restored first with needUserHead true, and the upload happens only once an
     * account is bound or a login exists. This anonymous callback does not override onLogin or
     * onApplyDelete, so those outcomes run CheckSyncOrderCallback's own bodies.
     */
    override fun syncOrder(
        context: Context?,
        purchase: PurchasedBean,
        purchases: List<PurchasedBean>?,
        callback: RequestCallback<String>
    ) {
        LogManager.log("开始尝试提交订单数据")
        if (!purchases.isNullOrEmpty()) {
            LogManager.log("开始尝试提交订单数据或恢复账号")
            if (sessionStore.isLogin) {
                checkOrderBySync(context, purchase, purchases, callback)
            } else {
                val key = getReceiptDataKey2(purchases)
                val purchaseParam = buildPurchaseParam(purchases)
                restoreAccount(
                    context,
                    purchases,
                    purchaseParam,
                    key,
                    true,
                    true,
                    object : CheckSyncOrderCallback {
                        override fun onBind() {
                            checkOrderBySync(context, purchase, purchases, callback)
                        }

                        override fun onNotBind() {
                            // Reads the login state from AccountImplManager at this point. If
                            // nobody is logged in, the callback never receives a result.
                            if (AccountImplManager.data.isLogin) {
                                checkOrderBySync(context, purchase, purchases, callback)
                            } else {
                                LogManager.log("未登录，不处理订单")
                            }
                        }

                        override fun onError(error: ErrorEntity) {
                            LogManager.log("同步订单结束，异常：${error.errMsg}")
                            callback.onFail(error.errMsg)
                        }
                    }
                )
            }
        } else {
            // With no list, only the single purchase is uploaded, wrapped in a one-element list,
            // and only for a logged-in session.
            if (sessionStore.isLogin) {
                LogManager.log("已登录，开始处理订单")
                checkOrderBySync(context, purchase, listOf(purchase), callback)
            } else {
                LogManager.log("未登录，不处理订单")
            }
        }
    }

    /**
     * Runs the same restore as the logged-out path of syncOrder, with the session updated, but
     * passes all five outcomes through and uploads nothing.
     */
    override fun findAccount(
        context: Context?,
        receiptDataList: List<PurchasedBean>,
        callback: CheckSyncOrderCallback?
    ) {
        val key = getReceiptDataKey2(receiptDataList)
        val purchaseParam = buildPurchaseParam(receiptDataList)
        restoreAccount(
            context,
            receiptDataList,
            purchaseParam,
            key,
            true,
            true,
            object : CheckSyncOrderCallback {
                override fun onBind() {
                    callback?.onBind()
                }

                override fun onNotBind() {
                    callback?.onNotBind()
                }

                override fun onLogin(message: String?) {
                    callback?.onLogin(message)
                }

                override fun onApplyDelete(message: String?) {
                    callback?.onApplyDelete(message)
                }

                override fun onError(error: ErrorEntity) {
                    callback?.onError(error)
                }
            }
        )
    }

    /**
     * Sends every receiptData string together with the package name. On success, the whole
     * purchase list is bound to the current account ID. Elements of the result that are not
     * SyncTradeResultBean are dropped, and an empty result is reported as null, not as an empty
     * list.
     */
    override fun syncOrders(
        context: Context?,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<List<InAppOrderBean>?>
    ) {
        if (purchases.isEmpty()) {
            callback.onFail("订单列表为空")
            return
        }
        val dataList = purchases.map {
            it.receiptData
        }
        getStrategyFactory().syncOrder(
            dataList,
            this.context.packageName,
            object : EmptySyncGoogleOrderCallBack() {
                override fun fullErrorInfo(entity: ErrorEntity?) {
                }

                override fun syncSuccess(list: List<*>?) {
                    val result = list.orEmpty().filterIsInstance<SyncTradeResultBean>()
                    LogManager.log("同步成功")
                    // The binding is saved before the callback runs, so isOrderBindOtherAccount
                    // already returns false for this receipt set, and the current account, when
                    // the caller reacts.
                    saveBindData(AccountImplManager.data.accountID, purchases)
                    if (result.isEmpty()) {
                        callback.onSuccess(null)
                    } else {
                        val list = ArrayList<InAppOrderBean>(result.size)
                        for (one in result) {
                            list.add(
                                InAppOrderBean(
                                    one.orderName,
                                    one.inAppProductID,
                                    null
                                )
                            )
                        }
                        callback.onSuccess(list)
                    }
                }

                override fun fail(error: ErrorEntity) {
                    LogManager.log("同步失败：${error.errMsg}")
                    callback.onFail(error.errMsg)
                }

            }
        )
    }

    /**
     * isOk true maps to onBind and false to onNotBind. A failure with errType "Login" calls
     * onLogin with errMsg and no fallback; every other failure goes to onError.
     */
    override fun checkSyncGoogleOrder(
        context: Context?,
        receiptData: List<String>,
        callback: CheckSyncOrderCallback
    ) {
        getStrategyFactory().checkOrder(
            receiptData,
            this.context.packageName,
            object : EmptyCheckGoogleOrderCallback() {
                override fun fullErrorInfo(entity: ErrorEntity?) {
                }

                override fun onResult(isOk: Boolean) {
                    LogManager.log("同步订单结果：$isOk")
                    if (isOk) {
                        callback.onBind()
                    } else {
                        callback.onNotBind()
                    }
                }

                override fun fail(error: ErrorEntity) {
                    LogManager.log("同步订单失败：${error.errMsg}")
                    if (error.errType == "Login") {
                        callback.onLogin(error.errMsg)
                    } else {
                        callback.onError(error)
                    }
                }
            }
        )
    }

    /**
     * When logged in, fetches the in-app goods, persists a reduced copy through cacheGoodsList,
     * notifies onChangeInAppOrder and reports true. The fullErrorInfo path clears the stored list
     * and reports false. When logged out, it clears the list, notifies and reports true without
     * any request.
     */
    override fun updateVipGoodsList(
        context: Context?,
        callback: com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback<Boolean>?
    ) {
        if (sessionStore.isLogin) {
            val presenter = UserEquityPresenter()
            val model = UserEquityModel()
            // The presenter gets a model whose service is created here from BBNetwork, and it is
            // assigned before fetchInAppGoods is called.
            model.userEquityService = BBNetwork.getInstance().create(
                UserEquityModel.UserEquityService::class.java
            )
            presenter.model = model
            presenter.fetchInAppGoods(object : EmptyGetInAppGoodsCallback() {
                override fun fullErrorInfo(entity: ErrorEntity?) {
                    cacheGoodsList(null)
                    AccountCallbackManager.onChangeInAppOrder()
                    callback?.onResult(false)
                }

                override fun onGetInAppGoodsSuccess(goods: List<*>?) {
                    val inAppGoodsList = goods.orEmpty().filterIsInstance<InAppGoodsInfo>()
                    cacheGoodsList(inAppGoodsList)
                    AccountCallbackManager.onChangeInAppOrder()
                    callback?.onResult(true)
                }
            })
        } else {
            cacheGoodsList(null)
            AccountCallbackManager.onChangeInAppOrder()
            callback?.onResult(true)
        }
    }

    /**
     * An upload starts only when the server reports the receipts as not yet bound. The bound case
     * only writes a log line and never calls the callback, and onLogin and onApplyDelete are not
     * overridden here.
     */
    private fun checkOrderBySync(
        context: Context?,
        purchase: PurchasedBean,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        val receiptData = ArrayList<String>()
        for (one in purchases) {
            receiptData.add(one.receiptData)
        }
        checkSyncGoogleOrder(
            context,
            receiptData,
            object : CheckSyncOrderCallback {
                override fun onBind() {
                    LogManager.log("已绑定，不处理订单")
                }

                override fun onNotBind() {
                    getPurchaseGoodsInfo(context, purchase, purchases, callback)
                }

                override fun onError(error: ErrorEntity) {
                    LogManager.log("同步订单结束，异常：${error.errMsg}")
                    callback.onFail(error.errMsg)
                }
            }
        )
    }

    /**
     * Built again on every call from the receipt provider's current pay channel, so a change of
     * channel takes effect on the next request.
     */
    private fun getStrategyFactory(): ReceiptSyncStrategyFactory {
        return ReceiptSyncStrategyFactory.build(
            AccountCoreRuntime.get().receiptProvider.getReceiptsPayChannel()
        )
    }

    /**
     * A null or empty list stores an empty key. Any other list stores the key computed by
     * getReceiptDataKey2.
     */
    private fun saveBindData(accountID: Long, purchases: List<PurchasedBean>?) {
        purchases?.let {
            if (it.isNotEmpty()) {
                saveBindDataImpl(accountID, getReceiptDataKey2(ArrayList(it)))
            } else {
                saveBindDataImpl(accountID, "")
            }
        } ?: saveBindDataImpl(accountID, "")
    }

    /**
     * A non-null key from the receipt provider takes priority. Otherwise purchases are sorted by
     * sku in descending order, and orderID plus purchaseToke plus "," is joined for each one, then
     * hashed. Example: skus "b" and "a" with O2/T2 and O1/T1 give "O2T2,O1T1," whatever the input
     * order. The key is that string's String.hashCode in decimal, and it can be negative.
     */
    private fun getReceiptDataKey2(list: List<PurchasedBean>): String {
        var result = AccountCoreRuntime.get().receiptProvider.getCustomReceiptDataKey(list)
        if (result != null) {
            return result
        }
        // The copy keeps the caller's list order unchanged.
        val copyList = ArrayList<PurchasedBean>(list)
        // The comparator returns 1 when o2's sku is greater, which puts larger skus first.
        // Purchases that share a sku keep their input order, because the sort is stable.
        copyList.sortWith { o1, o2 ->
            if (o2.sku.compareTo(o1.sku) > 0) {
                1
            } else if (o2.sku.compareTo(o1.sku) < 0) {
                -1
            } else {
                0
            }
        }
        val resultBuilder = java.lang.StringBuilder()
        for (one in copyList) {
            resultBuilder.apply {
                // A null orderID is appended as the text "null", so it still changes the hash.
                append(one.orderID)
                append(one.purchaseToke)
                append(",")
            }
        }
        // Only an empty list gives an empty builder here, because each purchase appends at least
        // the comma.
        result = if (resultBuilder.isEmpty()) {
            ""
        } else {
            resultBuilder.toString().hashCode().toString()
        }
        return result
    }

    /**
     * Example: no record, 0 or -1 become 1 with the new key. A stored 1 or 42 is kept as it is,
     * old key included.
     */
    private fun saveBindData4EmptyAccount(key: String) {
        var bindAccountID: Long = bindAccountData?.accountID ?: 0
        if (bindAccountID <= 0) {
            saveBindDataImpl(1L, key)
        }
    }

    private fun saveNoBindData(key: String) {
        saveBindDataImpl(-1, key)
    }

    /**
     * The only writer of bindAccountData. It updates the field first and then stores the JSON, so
     * later reads in this object see the new value at once.
     */
    private fun saveBindDataImpl(accountId: Long, key: String) {
        LogManager.log("saveBindData: $accountId _ $key")
        bindAccountData = BindAccountData(accountId, key)
        SpUtil.getInstance(SP_NAME).putString(ACCOUNT_ORDER_DATA_KEY, gson.toJson(bindAccountData))
    }

    /**
     * Asks backInit which account the receipts belong to. A bound user is stored under the key,
     * while no account stores -1. A RedirectDomain failure can retry once on the new domain,
     * ApplyDelete stores the placeholder 1, and Login and every other failure are passed on.
     */
    private fun restoreAccount(
        context: Context?,
        purchases: List<PurchasedBean>,
        purchaseParam: PurchaseParam,
        key: String,
        needChangeLoginState: Boolean,
        needUserHead: Boolean,
        callback: CheckSyncOrderCallback?
    ) {
        LogManager.log("开始通过订单恢复账号")
        // Runs before the request, so it is in place before any backInit result comes back.
        if (!needUserHead) {
            accountBackend.disableNextUserHead()
        }
        getStrategyFactory().backInit(
            purchaseParam.verifyTokens,
            purchaseParam.orderIDs,
            purchaseParam.receiptData,
            object : EmptyBackInitGoogleData() {
                override fun fullErrorInfo(entity: ErrorEntity?) {
                }

                override fun onBindSelf(userBean: UserBean?) {
                    super.onBindSelf(userBean)
                    LogManager.log("检测当前google账号绑定到当前的账号")
                    if (userBean != null) {
                        // An empty key makes saveBindData compute one again from purchases, which
                        // gives "" again for an empty list.
                        if (key.isEmpty()) {
                            saveBindData(userBean.accountID, purchases)
                        } else {
                            saveBindDataImpl(userBean.accountID, key)
                        }
                        if (needUserHead) {
                            sessionStore.updateUserInfo(userBean)
                            // onBind is held back until LoginResultManger runs this lambda, so the
                            // caller sees the updated session from updateUserInfo.
                            LoginResultManger.onLoginStateChange(false, true) {
                                callback?.onBind()
                            }
                        } else {
                            callback?.onBind()
                        }
                    } else {
                        // A successful response without a user is reported as an error, and no
                        // binding is stored.
                        callback?.onError(ErrorEntity("代码异常", "数据为空"))
                    }
                }

                override fun onNoAccount() {
                    super.onNoAccount()
                    saveBindData(-1, purchases)
                    callback?.onNotBind()
                }

                override fun fail(error: ErrorEntity) {
                    super.fail(error)
                    val message: String? = if (error.errMsg.isNullOrEmpty()) {
                        error.message
                    } else {
                        error.errMsg
                    }
                    // Only the first call can redirect, because redirectDomain retries with
                    // needChangeLoginState false. A second RedirectDomain on the retry therefore
                    // falls through to onError.
                    if (error.errType == "RedirectDomain" && needChangeLoginState) {
                        redirectDomain(
                            error,
                            context,
                            purchases,
                            purchaseParam,
                            key,
                            needUserHead,
                            callback
                        )
                    } else if (error.errType == "ApplyDelete") {
                        saveBindData(1L, purchases)
                        callback?.onApplyDelete(message)
                    } else if (error.errType == "Login") {
                        callback?.onLogin(message)
                    } else {
                        callback?.onError(error)
                    }
                }
            }
        )
    }

    /**
     * Reads the new domain by parsing error.message as UserBean JSON. A null or empty domain
     * reports the original error. Any exception inside runCatching, from parsing or from the retry
     * call, is swallowed, and no callback is made.
     */
    private fun redirectDomain(
        error: ErrorEntity,
        context: Context?,
        purchases: List<PurchasedBean>,
        purchaseParam: PurchaseParam,
        key: String,
        needUserHead: Boolean,
        callback: CheckSyncOrderCallback?
    ) {
        runCatching {
            val result = gson.fromJson(error.message, UserBean::class.java)
            val newDomain = result?.domain
            if (newDomain.isNullOrEmpty()) {
                callback?.onError(error)
            } else {
                // Captured before the switch so that the wrapper can put it back.
                val oldDomain = accountBackend.domain
                // With needUserHead true, the caller's callback is used as is and the new domain
                // stays set. Otherwise every outcome first restores oldDomain and then forwards.
                val innerCallback = if (needUserHead) {
                    callback
                } else {
                    // Restores the previous domain once the retry on the new domain has finished
                    object : CheckSyncOrderCallback {
                        private fun checkResult() {
                            if (!needUserHead) {
                                accountBackend.updateDomainSuffix(oldDomain)
                            }
                        }

                        override fun onBind() {
                            checkResult()
                            callback?.onBind()
                        }

                        override fun onNotBind() {
                            checkResult()
                            callback?.onNotBind()
                        }

                        override fun onLogin(message: String?) {
                            checkResult()
                            callback?.onLogin(message)
                        }

                        override fun onApplyDelete(message: String?) {
                            checkResult()
                            callback?.onApplyDelete(message)
                        }

                        override fun onError(error: ErrorEntity) {
                            checkResult()
                            callback?.onError(error)
                        }
                    }
                }
                // The domain suffix is switched before the retry is issued.
                accountBackend.updateDomainSuffix(newDomain)
                restoreAccount(
                    context,
                    purchases,
                    purchaseParam,
                    key,
                    false,
                    needUserHead,
                    innerCallback
                )
            }
        }
    }

    /**
     * productType 2 takes the VIP package path, and every other value takes the in-app path. A
     * non-empty cache is used without a request. Fetch failures end the chain with the errMsg, or
     * message as a fallback.
     */
    private fun getPurchaseGoodsInfo(
        context: Context?,
        purchase: PurchasedBean,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        LogManager.log("开始获取服务端商品数据")
        if (purchase.productType == 2) {
            vipGoodsCache?.let {
                if (it.isNotEmpty()) {
                    LogManager.log("使用缓存商品数据成功")
                    matchVipGoods(context, purchase, it, purchases, callback)
                    return
                }
            }
            val presenter = VipModelPresenter()
            presenter.getVipGoods(
                object : EmptyPackageAndPayChannelCallback() {
                    override fun fullErrorInfo(entity: ErrorEntity?) {
                    }

                    override fun getVipPackageAndPayChannel(vipPackageAndPayChannelListBean: VipPackageAndPayChannelListBean) {
                        // Stored before matching. A null or empty result is still stored, and the
                        // next call fetches again because of the isNotEmpty check.
                        vipGoodsCache = vipPackageAndPayChannelListBean.packageInfoList
                        LogManager.log("取服务端商品数据成功")
                        matchVipGoods(
                            context, purchase,
                            vipPackageAndPayChannelListBean.packageInfoList, purchases, callback
                        )
                    }

                    override fun fail(error: ErrorEntity) {
                        val message =
                            if (error.errMsg.isNullOrEmpty()) error.message else error.errMsg
                        LogManager.log("获取服务端商品数据失败:${message}")
                        callback.onFail(message)
                    }
                }
            )
        } else {
            inAppGoodsCache?.let {
                if (it.isNotEmpty()) {
                    LogManager.log("使用缓存商品数据")
                    matchInAppGoods(context, purchase, it, purchases, callback)
                    return
                }
            }
            val presenter = InAppPurchaseModelPresenter()
            presenter.fetchInAppGoods(object : EmptyGetInAppGoodsCallback() {
                override fun fullErrorInfo(entity: ErrorEntity?) {
                }

                override fun onGetInAppGoodsSuccess(goods: List<*>?) {
                    val inAppGoodsList = goods.orEmpty().filterIsInstance<InAppGoodsInfo>()
                    inAppGoodsCache = inAppGoodsList
                    LogManager.log("获取服务端商品数据成功")
                    matchInAppGoods(context, purchase, inAppGoodsCache, purchases, callback)
                }

                override fun fail(error: ErrorEntity) {
                    val message =
                        if (error.errMsg.isNullOrEmpty()) error.message else error.errMsg
                    LogManager.log("获取服务端商品数据失败:${message}")
                    callback.onFail(message)
                }
            })
        }
    }

    /**
     * The first goods entry whose apple_ProductID equals the purchase sku wins. No list or no
     * match ends the chain with onFail("").
     */
    private fun matchVipGoods(
        context: Context?,
        purchase: PurchasedBean,
        goodsList: List<VipPackageInfoBean>?,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        if (goodsList.isNullOrEmpty()) {
            LogManager.log("取服务端商品数据为空，中断上传订单")
            callback.onFail("")
            return
        }
        val bean = goodsList.firstOrNull {
            it.apple_ProductID == purchase.sku
        }
        if (bean == null) {
            LogManager.log("取服务端商品数据没有匹配到商品数据")
            callback.onFail("")
            return
        }
        getPayChannelList(context, purchase, bean, purchases, callback)
    }

    /**
     * Matches inAppProductID against the sku. No list gives onFail(""), and no match gives
     * onFail(null).
     */
    private fun matchInAppGoods(
        context: Context?,
        purchase: PurchasedBean,
        goodsList: List<InAppGoodsInfo>?,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        if (goodsList.isNullOrEmpty()) {
            LogManager.log("取服务端商品数据为空，中断上传订单")
            callback.onFail("")
            return
        }
        val bean = goodsList.firstOrNull {
            it.inAppProductID == purchase.sku
        }
        if (bean == null) {
            LogManager.log("没有匹配到商品数据")
            callback.onFail(null)
            return
        }
        LogManager.log("开始获取支付通道")
        getPayChannelList(context, purchase, bean, purchases, callback)
    }

    /**
     * Sends commodityID 1 for productType 2 and 12 otherwise, to the pay channel list endpoint
     * under BaseModel's base URL. The first channel with type 211 leads to order creation. good is
     * cast by productType, so productType 2 must come with a VipPackageInfoBean, which
     * matchVipGoods supplies.
     */
    private fun getPayChannelList(
        context: Context?,
        purchase: PurchasedBean,
        good: Any?,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        val commodityID = if (purchase.productType == 2) 1 else 12
        val presenter = PayCommonModelPresenter()
        val params = JsonObject()
        params.addProperty("commodityID", commodityID)
        val url = BaseModel.getBaseUrl() + "PayClient/AppGetPayChannelList"
        presenter.loadPayChannels(presenter.model.payCommonService.getPayChannels(url, params), object : EmptyPayChannelCallback() {
            override fun fullErrorInfo(entity: ErrorEntity?) {
            }

            override fun payChannel(payChannelList: List<PayChannelInfo>) {
                if (!payChannelList.isNullOrEmpty()) {
                    for (payChannel in payChannelList) {
                        // 211: Google pay channel
                        if (payChannel.channelType == 211) {
                            if (purchase.productType == 2) {
                                createVipGoodsOrder(
                                    context,
                                    purchase,
                                    payChannel,
                                    good as VipPackageInfoBean,
                                    purchases,
                                    callback
                                )
                            } else {
                                createInAppGoodsOrder(
                                    context,
                                    purchase,
                                    payChannel,
                                    good as InAppGoodsInfo,
                                    purchases,
                                    callback
                                )
                            }
                            // Stops at the first matching channel, so only one order is created
                            // and the failure report below is skipped.
                            return
                        }
                    }

                }
                // Reached when the list is empty or holds no channel of type 211.
                LogManager.log("获取支付通道失败，数据异常")
                callback.onFail("")
            }

            override fun fail(error: ErrorEntity) {
                val message =
                    if (error.errMsg.isNullOrEmpty()) error.message else error.errMsg
                LogManager.log("获取支付通道失败:${message}")
                callback.onFail(message)
            }
        })
    }

    /**
     * Posts GoodsID as an Int and ChannelID, then hands the created order to createReceiptData.
     * alreadyPay and createOrderFail keep the empty bodies of EmptyCreateOrderCallback, so those
     * outcomes never reach the callback.
     */
    private fun createInAppGoodsOrder(
        context: Context?,
        purchase: PurchasedBean,
        payChannel: PayChannelInfo,
        one: InAppGoodsInfo,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        LogManager.log("获取谷歌支付通道成功，开始创建订单")
        val presenter = InAppPurchaseModelPresenter()
        val params = JsonObject()
        params.addProperty("GoodsID", one.goodsID.toInt())
        params.addProperty("ChannelID", payChannel.channelID)
        // Gson's addProperty stores a null String as JsonNull, so the key is still sent, with a
        // null value.
        params.addProperty("NativeChannelID", null as String?)
        val url = BaseModel.getBaseUrl() + "InAppApi/CreateInAppGoodsOrder"
        presenter.createOrder(
            presenter.model.inAppPurchaseService.createOrder(url, params),
            object : EmptyCreateOrderCallback() {
                override fun fullErrorInfo(apiErrorResponseBean: ErrorEntity?) {
                }

                override fun createOrderSuccess(orderBean: OrderBean) {
                    createReceiptData(context, purchase, payChannel, orderBean, purchases, callback)
                }




                override fun fail(error: ErrorEntity) {
                    val message =
                        if (error.errMsg.isNullOrEmpty()) error.message else error.errMsg
                    LogManager.log("创建订单失败:${message}")
                    callback.onFail(message)
                }
            }
        )
    }

    /**
     * Submits the created order's tradeNo and merchantNo together with the receipt, package name,
     * sku, normalized productType and channel ID. On success, the purchases are bound to the
     * current account, a login refresh is started, and the caller gets onSuccess("").
     */
    private fun createReceiptData(
        context: Context?,
        purchase: PurchasedBean,
        payChannel: PayChannelInfo,
        orderBean: OrderBean,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        LogManager.log("创建订单成功，开始提交订单数据")
        val presenter = PayCommonModelPresenter()
        // Example: 2 stays 2, while 1 and any other value, such as 0 or 3, become 1.
        val productType = if (purchase.productType == 1) {
            1
        } else if (purchase.productType == 2) {
            2
        } else {
            1
        }
        presenter.createReceiptData(
            orderBean.tradeNo,
            orderBean.merchantNo,
            purchase.receiptData,
            this.context.packageName,
            purchase.sku,
            productType,
            payChannel.channelID,
            object : EmptyCreateInAppReceiptData() {
                override fun submitSuccess() {
                    LogManager.log("提交订单数据成功")
                    val accountID = AccountImplManager.data.accountID
                    // The binding is saved before loginRefresh and the success callback.
                    saveBindData(accountID, purchases)
                    AccountImplManager.accountBusiness.loginRefresh()
                    callback.onSuccess("")
                }

                override fun fail(error: ErrorEntity) {
                    val message =
                        if (error.errMsg.isNullOrEmpty()) error.message else error.errMsg
                    LogManager.log("提交订单失败:${message}")
                    callback.onFail(message)
                }

                override fun fullErrorInfo(apiErrorResponseBean: ErrorEntity?) {
                }
            }
        )
    }

    /**
     * Posts PackageID as an Int and ChannelID to the VIP order endpoint, then continues in the
     * same way as createInAppGoodsOrder. As there, alreadyPay and createOrderFail reach no
     * callback.
     */
    private fun createVipGoodsOrder(
        context: Context?,
        purchase: PurchasedBean,
        payChannel: PayChannelInfo,
        one: VipPackageInfoBean,
        purchases: List<PurchasedBean>,
        callback: RequestCallback<String>
    ) {
        LogManager.log("获取谷歌支付通道成功，开始创建订单")
        val presenter = VipModelPresenter()
        val deviceID: String? = null
        val params = JsonObject()
        if (!TextUtils.isEmpty(deviceID)) {
            params.addProperty("XFDeviceID", deviceID)
        }
        params.addProperty("PackageID", one.packageID.toInt())
        params.addProperty("ChannelID", payChannel.channelID)
        val url = BaseModel.getBaseUrl() + "VipApi/CreateVipPackageOrder"
        presenter.createOrder(
            presenter.model.vipService.createOrder(url, params),
            object : EmptyCreateOrderCallback() {
                override fun fullErrorInfo(apiErrorResponseBean: ErrorEntity?) {
                }

                override fun createOrderSuccess(orderBean: OrderBean) {
                    createReceiptData(context, purchase, payChannel, orderBean, purchases, callback)
                }

                override fun fail(error: ErrorEntity) {
                    val message =
                        if (error.errMsg.isNullOrEmpty()) error.message else error.errMsg
                    LogManager.log("创建订单失败:${message}")
                    callback.onFail(message)
                }
            }
        )
    }

    /**
     * Stores a reduced copy of each item, with name, in-app product ID and a copy of the module ID
     * list, as JSON under ACCOUNT_GOODS_LIST_KEY. A null or empty list writes "" instead of
     * removing the entry.
     */
    private fun cacheGoodsList(list: List<InAppGoodsInfo>?) {
        if (!list.isNullOrEmpty()) {
            val cacheList = ArrayList<InAppOrderBean>()
            for (one in list) {
                cacheList.add(
                    InAppOrderBean(
                        one.goodsName,
                        one.inAppProductID,
                        if (one.moduleIDList != null) {
                            ArrayList(one.moduleIDList)
                        } else {
                            null
                        }
                    )
                )
            }
            SpUtil.getInstance(SP_NAME).putString(ACCOUNT_GOODS_LIST_KEY, gson.toJson(cacheList))
        } else {
            SpUtil.getInstance(SP_NAME).putString(ACCOUNT_GOODS_LIST_KEY, "")
        }
    }

    /**
     * The two storage keys are public so that the same entries can be named outside this class.
     * The store name stays private.
     */
    companion object {
        const val ACCOUNT_ORDER_DATA_KEY = "account_order_data"
        const val ACCOUNT_GOODS_LIST_KEY = "bb_vip_goods_list"
        private const val SP_NAME = "account_overseas_sdk"

        /**
         * Collects the non-empty purchase tokens into verifyTokens. For each purchase, a non-empty
         * orderID and then a non-empty receiptData are both added to orderIDs. Example: orderID
         * "A", token "T" and receipt "R" give verifyTokens [T] and orderIDs [A, R]. The
         * receiptData field of PurchaseParam is not set here.
         */
        fun buildPurchaseParam(purchases: List<PurchasedBean>) : PurchaseParam {
            val verifyToken = ArrayList<String>()
            val orderIDs = ArrayList<String>()
            for (one in purchases) {
                if (one.purchaseToke.isNotEmpty()) {
                    verifyToken.add(one.purchaseToke)
                }
                if (!one.orderID.isNullOrEmpty()) {
                    one.orderID?.let {
                        orderIDs.add(it)
                    }
                }
                if (one.receiptData.isNotEmpty()) {
                    orderIDs.add(one.receiptData)
                }
            }
            return PurchaseParam().apply {
                this.verifyTokens.addAll(verifyToken)
                this.orderIDs.addAll(orderIDs)
            }
        }
    }

    /**
     * These open adapters give no-op bodies for the interface callbacks, so each anonymous
     * subclass above overrides only the outcomes it handles.
     */
    open class EmptyPackageAndPayChannelCallback : EmptyOrderCallback(),
        IPackageAndPayChannelCallback {
        override fun getVipPackageAndPayChannel(bean: VipPackageAndPayChannelListBean) {
        }

        override fun fullErrorInfo(entity: ErrorEntity?) {
        }

    }

    open class EmptyGetInAppGoodsCallback : EmptyOrderCallback(), IGetInAppGoodsCallback {
        override fun onGetInAppGoodsSuccess(goods: List<*>?) {
                    val inAppGoodsList = goods.orEmpty().filterIsInstance<InAppGoodsInfo>()
        }

        override fun fullErrorInfo(entity: ErrorEntity?) {
        }

    }

    open class EmptyPayChannelCallback : EmptyOrderCallback(), IPayChannelCallback {
        override fun payChannel(payChannelList: List<PayChannelInfo>) {
        }

        override fun fullErrorInfo(entity: ErrorEntity?) {
        }

    }

    /**
     * The success, already-paid and create-fail callbacks all default to doing nothing, so a
     * subclass must override any of them whose result should reach a caller.
     */
    open class EmptyCreateOrderCallback : EmptyOrderCallback(), ICreateOrderCallBack {
        override fun createOrderSuccess(orderBean: OrderBean) {
        }

        override fun alreadyPay(errMsg: String) {
        }

        override fun fullErrorInfo(apiErrorResponseBean: ErrorEntity?) {
        }

        override fun createOrderFail(errMsg: String, showErrorType: String) {
        }

    }

    /**
     * Subclasses override submitSuccess to continue. Left as is, a successful submit does nothing.
     */
    open class EmptyCreateInAppReceiptData : EmptyOrderCallback(), ICreateInAppReceiptData {
        override fun submitSuccess() {
        }

        override fun fullErrorInfo(apiErrorResponseBean: ErrorEntity?) {
        }

    }
}
