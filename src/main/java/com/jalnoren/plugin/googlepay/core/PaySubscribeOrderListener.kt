/*
 * Starts the subscription payment through PaySubscribeTask once order creation finishes. It passes
 * the created OrderBean on success and null on failure, so a failed order still goes on to
 * payment.
 */
package com.jalnoren.plugin.googlepay.core

import com.jalnoren.plugin.googlepay.core.task.PaySubscribeTask
import com.jalnoren.world.business.base.module.pay.bean.OrderBean
import com.jalnoren.world.business.base.module.pay.listener.PayListener
import com.jalnoren.world.business.base.module.pay.order.OrderFlowHelper
import kotlin.jvm.internal.Ref

/**
 * 订阅下单回调
 * 说明：下单成功或失败后都启动订阅支付
 */
class PaySubscribeOrderListener(
    private val productId: String,
    private val listenerRef: Ref.ObjectRef<PayListener?>,
    private val productType: String
) : OrderFlowHelper.OrderListener {
    override fun onSuccess(order: OrderBean) {
        // The listener is read from the Ref when the callback fires, so a value set into it after
        // construction is the one used.
        PaySubscribeTask.startSubscribe(productId, productType, order, listenerRef.element)
    }

    override fun onFail(err: String) {
        PaySubscribeTask.startSubscribe(productId, productType, null, listenerRef.element)
    }

}
