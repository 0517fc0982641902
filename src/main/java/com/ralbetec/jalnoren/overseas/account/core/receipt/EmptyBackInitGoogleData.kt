/*
 * No-op base callback for the back-init step. One type serves both the Google and RuStore flows,
 * so subclasses override only the outcomes they need.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitGoogleCallback
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitRuStoreCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity

open class EmptyBackInitGoogleData() : EmptyOrderCallback(),
    IBackInitGoogleCallback,
    IBackInitRuStoreCallback {
    /**
     * Routes the variant that carries a user to the parameterless onBindSelf, so a subclass
     * overriding only onBindSelf() handles both calls.
     */
    override fun onBindSelf(userBean: UserBean?) {
        onBindSelf()
    }

    override fun onNoAccount() {
    }

    override fun onBindSelf() {

    }

    override fun fullErrorInfo(error: ErrorEntity?) {
    }
}
