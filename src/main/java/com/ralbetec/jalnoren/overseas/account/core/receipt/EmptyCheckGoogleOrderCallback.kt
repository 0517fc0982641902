/*
 * Do-nothing adapter that implements both the Google and RuStore order-check callbacks, so one
 * subclass can serve either channel's checkOrder.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckGoogleOrderCallback
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckRuStoreOrderCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

open class EmptyCheckGoogleOrderCallback() : EmptyOrderCallback(), ICheckGoogleOrderCallback,
    ICheckRuStoreOrderCallback {
    /**
     * needsFlush is dropped unless a subclass overrides this.
     */
    override fun onResult(needsFlush: Boolean) {
    }

    override fun fullErrorInfo(error: ErrorEntity?) {
    }
}
