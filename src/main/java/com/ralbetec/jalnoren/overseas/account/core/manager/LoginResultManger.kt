/*
 * Refreshes user data after a login change. It stores the update time, starts the VIP goods and
 * receipt refreshes the flags ask for, and counts their completions through one shared closure.
 * When the last pending step reports back, it runs the optional callback and announces changed
 * user data. It announces a login change only when the state differs from the previous run.
 */
package com.ralbetec.jalnoren.overseas.account.core.manager

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountCallbackManager
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.core.common.AccountCoreKeys
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

/**
 * 登录状态变化后刷新用户数据，全部完成后分发回调。
 */
object LoginResultManger {
    /**
     * Holds the login state seen at the last completed refresh; it starts false, so the first
     * logged-in refresh fires onLoginStateChange.
     */
    private var lastLoginState: Boolean = false

    fun onLoginStateChange(
        isCheckOrder: Boolean = true,
        isCheckInApp: Boolean = true,
        allDataUpdateSuccess: (() -> Unit)? = null
    ) {
        // Zero is stored when logged out, so the stored time is nonzero only while logged in.
        val loginTime = if (AccountImplManager.data.isLogin) System.currentTimeMillis() else 0L
        SpUtil.getInstance("account_overseas_sdk")
            .putLong(loginTime, AccountCoreKeys.ACCOUNT_UPDATE_TIME)

        // Starts at 1 for the final checkEnd call below, and each enabled refresh adds one: both
        // flags give 3, and both false lets that last call finish the run alone.
        var checkTotalCount = 1
        var checkedCount = 0
        val checkEnd: () -> Unit = {
            if (checkedCount >= 0) {
                checkedCount += 1
                if (checkedCount >= checkTotalCount) {
                    checkedCount = -1
                    allDataUpdateSuccess?.invoke()
                    LogManager.log("onChangeUserData")
                    AccountCallbackManager.onChangeUserData()

                    val isLogin = AccountImplManager.data.isLogin
                    if (lastLoginState != isLogin) {
                        LogManager.log("onLoginStateChange")
                        AccountCallbackManager.onLoginStateChange(isLogin)
                    }
                    lastLoginState = isLogin
                }
            }
        }

        // Totals are raised before any refresh starts, so a callback that answers synchronously
        // cannot reach the total early.
        if (isCheckInApp) checkTotalCount += 1
        if (isCheckOrder) checkTotalCount += 1
        if (isCheckInApp) {
            AccountImplManager.purchaseBusiness.updateVipGoodsList(null, object : ResultCallback<Boolean> {
                override fun onResult(data: Boolean) {
                    LogManager.log("updateVipGoodsList")
                    checkEnd()
                }
            })
        }
        if (isCheckOrder) {
            // Active receipts come first, then history ones; null or empty lists add nothing, so
            // the backend may receive an empty list.
            val orderList = ArrayList<PurchasedBean>()
            AccountImplManager.purchaseBusiness.activityReceipts
                ?.takeIf { it.isNotEmpty() }
                ?.let { orderList.addAll(it) }
            AccountImplManager.purchaseBusiness.historyReceipts
                ?.takeIf { it.isNotEmpty() }
                ?.let { orderList.addAll(it) }
            AccountCoreRuntime.get().orderBackend.onReceiptDataUpdate(
                allReceipts = orderList,
                callback = object : ResultCallback<String> {
                    override fun onResult(data: String) {
                        checkEnd()
                    }
                }
            )
        }
        checkEnd()
    }
}
