/*
 * Base ICallBack for the receipt callbacks. Every hook is a no-op except showToast, which forwards
 * the message to the host UI provider held by AccountCoreRuntime.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt

import com.ralbetec.android.account.base.interfaces.callback.ICallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime

open class EmptyOrderCallback() : ICallBack {
    override fun showLoadingDialog() {

    }

    override fun needSmsCodeCheckLogin() {

    }

    override fun reLogin() {

    }

    override fun onAfter() {

    }

    override fun hideLoadingDialog() {

    }

    override fun fail(error: ErrorEntity) {
    }

    override fun showToast(msg: String?) {
        // The provider is looked up through AccountCoreRuntime.get() each time this is called, so
        // the runtime must be reachable whenever a toast is shown.
        AccountCoreRuntime.get().uiHostDelegateProvider.showToast(msg)
    }

    override fun fullErrorInfo(error: ErrorEntity?) {

    }
}
