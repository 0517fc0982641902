/*
 * Carries the data for one entry flow, taken from a LoginViewBuilder at construction, and delivers
 * the flow's outcome to the builder's listener at most once.
 */
package com.ralbetec.jalnoren.overseas.account.ui.bean

import com.ralbetec.jalnoren.overseas.account.base.builder.LoginViewBuilder
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager

class EnterInfoBean(entry: LoginViewBuilder) {
    var isTest = false
    /**
     * Cleared after the first call of callCancel, callFail or callSuccess, so only the first
     * outcome reaches the listener. For example, callFail then callSuccess delivers only onFail,
     * and the second call just logs.
     */
    var callback: RequestCallback<Any>? = null

    var email: String? = null
    var pwd: String? = null
    var modifyPasswordDialogType = 0

    init {
        callback = entry.getListener()
        this.email = entry.getEmail()
        this.pwd = entry.getPwd()
        LogManager.log("init callback ${callback != null}")
    }

    fun callCancel() {
        LogManager.log("callFail ${callback != null}")
        callback?.let {
            it.onCancel()
            callback = null
        }
    }

    fun callFail(errMsg: String?) {
        LogManager.log("callFail ${callback != null}")
        callback?.let {
            it.onFail(errMsg)
            callback = null
        }
    }

    fun callSuccess(isIntercept: Boolean = false) {
        LogManager.log("callSuccess ${callback != null}")
        callback?.let {
            it.onSuccess(isIntercept)
            callback = null
        }
    }


}
