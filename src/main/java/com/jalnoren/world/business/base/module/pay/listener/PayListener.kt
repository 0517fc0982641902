/*
 * Callback contract a payment flow reports to: start, success with the purchase and its raw
 * purchase list, or a typed error.
 */
package com.jalnoren.world.business.base.module.pay.listener

import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType

/**
 * @Desc: 支付监听
 */
interface PayListener {

    fun onStart()

    fun onSuccess(bean: PurchaseBean, purchases: List<*>)

    fun onError(type: PayErrorType, errorMsg: String? = null)

}
