/*
 * Wraps an optional PayListener for in-app purchases: start and success pass straight through,
 * while an error first shows a purchase-failed popup on the current activity and then reaches the
 * delegate.
 */
package com.jalnoren.world.business.base.module.pay.listener

import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.ui.popup.CommonPopup
import com.jalnoren.world.business.base.ui.popup.OnButtonListener
import com.jalnoren.world.component.util.base.ActivityManager

/**
 * @Desc: 默认内购支付监听
 */
open class DefaultPayInAppListener(
    @JvmField val payChannel: String,
    @JvmField val delegate: PayListener?
) : PayListener {

    final override fun onSuccess(bean: PurchaseBean, purchases: List<*>) {
        delegate?.onSuccess(bean, purchases)
    }

    /**
     * Final, so every subclass keeps the popup; with no current activity the popup is skipped, but
     * the delegate is still told of the error.
     */
    final override fun onError(type: PayErrorType, errorMsg: String?) {
        ActivityManager.getCurrentActivity()?.let {
            CommonPopup(it, true).apply {
                showPurchaseFailed(false)
                cancelListener = OnButtonListener { true }
                confirmListener = OnButtonListener { true }
                show()
            }
        }
        delegate?.onError(type, errorMsg)
    }

    final override fun onStart() {
        delegate?.onStart()
    }

}
