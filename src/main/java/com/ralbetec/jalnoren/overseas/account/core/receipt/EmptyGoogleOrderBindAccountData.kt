/*
 * Do-nothing adapter for the account-binding check that covers both the Google and RuStore bind
 * callbacks. Subclasses override onBind or fullErrorInfo as needed.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGoogleOrderBindAccountCallback
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IRuStoreOrderBindAccountCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

open class EmptyGoogleOrderBindAccountData() : EmptyOrderCallback(),
    IGoogleOrderBindAccountCallback,
    IRuStoreOrderBindAccountCallback {
    override fun onBind() {
    }

    override fun fullErrorInfo(error: ErrorEntity?) {
    }
}
