/*
 * Continues a purchase after the account order sync check by passing the event's purchase bean to
 * OrderFlowHelper.payAfter, whether or not the account is bound; an error response does nothing.
 */
package com.jalnoren.plugin.googlepay.core

import com.jalnoren.world.business.base.module.googlepay.event.GooglePayPurchaseResultEvent
import com.jalnoren.world.business.base.module.pay.order.OrderFlowHelper
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback

/**
 * 订单同步检查回调
 * 说明：绑定或未绑定时继续处理购买订单
 */
class PurchaseSyncCallback(
    val event: GooglePayPurchaseResultEvent
) :
    CheckSyncOrderCallback {

    override fun onBind() {
        // The bean must be non-null, or this throws.
        OrderFlowHelper.payAfter(event.googlePurchaseBean!!)

    }

    override fun onNotBind() {
        OrderFlowHelper.payAfter(event.googlePurchaseBean!!)

    }

    override fun onError(errorEntity: ErrorEntity) {

    }
}
