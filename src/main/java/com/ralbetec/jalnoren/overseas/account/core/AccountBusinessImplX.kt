/*
 * Implements the account business by delegating to the backends and the session store returned by
 * AccountCoreRuntime.get(). At startup, checkLocalData either expires an offline login that is 30
 * or more days old or starts an automatic login when the network is available. thirdLoginAuto runs
 * a silent third-party login guarded by a 15-second timeout and a finished flag, so the caller's
 * callback receives at most one outcome.
 */
package com.ralbetec.jalnoren.overseas.account.core

import android.content.Context
import android.os.CancellationSignal

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.base.base.BaseAccountBusiness
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.core.manager.LoginResultManger
import com.ralbetec.jalnoren.overseas.account.core.ports.ThirdAuthCallback
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

object AccountBusinessImplX : BaseAccountBusiness() {

    override fun checkLocalData() {
        // Nothing to check without a stored login.
        if (!AccountImplManager.data.isLogin) {
            return
        }
        AccountCoreRuntime.get()
        val logManager = LogManager
        logManager.log("启动App中，检测本地已登录数据")
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            logManager.log("无网络，校验本地登录的更新时间")
            // The last update time is in milliseconds; a missing value reads as 0, which makes the
            // elapsed days huge and clears the data.
            val updateTime = SpUtil.getInstance("account_overseas_sdk")
                .getLong("bb_account_update_time", 0L)
            val offset = System.currentTimeMillis() - updateTime
            // Whole days with the remainder dropped: 30 days and 23 hours gives 30 and clears the
            // data, while 29 days and 23 hours gives 29 and keeps it.
            val days = offset / (24 * 60 * 60 * 1000L)
            logManager.log("校验本地登录的更新时间，$days")
            if (days >= 30) {
                clearUserData()
            }
        } else {
            logManager.log("有网络，进行自动登录")
            // Goes through the accountBusiness installed in AccountImplManager rather than calling
            // this object directly, and the result is ignored.
            AccountImplManager.accountBusiness.loginAuto(object : RequestCallback<Any> {
                override fun onSuccess(data: Any) {
                }

                override fun onFail(msg: String?) {
                }
            })
        }
    }

    override val domain: String?
        get() = AccountCoreRuntime.get().accountBackend.domain

    override fun checkSyncGoogleOrder(
        context: Context?,
        receiptData: List<String>,
        callback: CheckSyncOrderCallback
    ) {
        AccountCoreRuntime.get().orderBackend.checkSyncGoogleOrder(context, receiptData, callback)
    }

    /**
     * Clears the session by setting user info to null, then notifies login-state listeners through
     * LoginResultManger.
     */
    override fun clearUserData() {
        AccountCoreRuntime.get().sessionStore.updateUserInfo(null)
        LoginResultManger.onLoginStateChange()
    }

    override fun convertUrl(url: String): String {
        return AccountCoreRuntime.get().accountBackend.convertUrl(url)
    }

    override fun getDomain(callback: RequestCallback<String>) {
        AccountCoreRuntime.get().accountBackend.requestDomain(null, callback)
    }

    override fun loginAuto(callback: RequestCallback<Any>?, isForce: Boolean) {
        AccountCoreRuntime.get().accountBackend.loginAuto(callback, isForce);
    }

    override fun loginRefresh(callback: RequestCallback<Any>?) {
        AccountCoreRuntime.get().accountBackend.loginRefresh(callback)
    }

    override fun logout(context: Context?, callback: ResultCallback<Boolean>?){
        AccountCoreRuntime.get().accountBackend.logout(context, callback)
    }

    override fun setUserHead(headerMap: MutableMap<String, String>) {
        AccountCoreRuntime.get().accountBackend.setUserHead(headerMap)
    }

    override fun thirdLoginAuto(context: Context, callback: RequestCallback<Any>?) {
        val dependencies = AccountCoreRuntime.get()
        val cancellationSignal = CancellationSignal()
        // Only the first of cancel, fail or success reaches the caller; any later signal finds
        // finished set and is dropped.
        var finished = false
        // Fires when anything holding the signal cancels it, including the timeout, and turns that
        // into the caller's onCancel.
        cancellationSignal.setOnCancelListener { if (!finished) { finished = true; callback?.onCancel() } }

        // 超时后取消静默登录
        val timeoutRunnable = Runnable { cancellationSignal.cancel() }

        dependencies.thirdAuthProvider.silentLogin(context, cancellationSignal, object : ThirdAuthCallback {
            override fun onFail(message: String?) {
                if (!finished) {
                    finished = true
                    // Stops the pending timeout so it cannot cancel the signal after an outcome
                    // has been delivered.
                    Utils.cancelRunnable(timeoutRunnable)
                    callback?.onFail(message)
                }
            }

            override fun onCancel() {
                if (!finished) {
                    finished = true
                    Utils.cancelRunnable(timeoutRunnable)
                    callback?.onCancel()
                }
            }

            // Authorization progress is not an outcome, so finished stays false and the timeout
            // keeps running.
            override fun onAuthorize() {}

            override fun onSuccess() {
                if (!finished) {
                    finished = true
                    Utils.cancelRunnable(timeoutRunnable)
                    // Success passes an empty string because this flow returns no data.
                    callback?.onSuccess("")
                }
            }
        })

        // The timeout is posted after silentLogin starts. If the provider answers synchronously,
        // cancelRunnable runs before this post, so the timeout still fires 15 seconds later, but
        // the finished flag makes its cancel do nothing.
        Utils.runOnUiThreadDelayed(timeoutRunnable, 15000L)

    }


}
