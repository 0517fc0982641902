/*
 * No-op adapter for order-sync results that implements both the Google and RuStore sync callbacks.
 * The list passed to syncSuccess is untyped, may be null, and is ignored here.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt

import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncGoogleOrderCallBack
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncRuStoreOrderCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity

open class EmptySyncGoogleOrderCallBack : EmptyOrderCallback(), ISyncGoogleOrderCallBack,
    ISyncRuStoreOrderCallBack {
    override fun syncSuccess(resultBeanList: List<*>?) {
    }

    override fun fullErrorInfo(error: ErrorEntity?) {
    }
}
