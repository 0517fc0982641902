/*
 * Wraps an optional PayListener for subscriptions and reports an analytics event at each stage
 * before passing the call on. An error is mapped to an event name and reason, shown to the user as
 * a purchase-failed popup and then forwarded, so the report comes before the next listener hears
 * of it.
 */
package com.jalnoren.world.business.base.module.pay.listener

import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType
import com.jalnoren.world.business.base.module.rupay.RuPayPao
import com.jalnoren.world.business.base.ui.popup.CommonPopup
import com.jalnoren.world.business.base.ui.popup.OnButtonListener
import com.jalnoren.world.component.util.base.ActivityManager

/**
 * @Desc: 默认订阅支付监听
 */
open class DefaultPaySubscribeListener(
    @JvmField val payChannel: String,
    @JvmField val productId: String,
    @JvmField val nextListener: PayListener?
) : PayListener {

    final override fun onSuccess(bean: PurchaseBean, purchases: List<*>) {
        reportEvent("购买成功")
        nextListener?.onSuccess(bean, purchases)
    }

    final override fun onError(type: PayErrorType, errorMsg: String?) {
        // Each error type picks an event name and a reason; only BILLING_FAIL and BILLING_ERROR
        // carry errorMsg, and any type not listed falls to the unknown-error report.
        when (type) {
            PayErrorType.PRODUCT_FAIL -> {
                reportEvent("购买中断", "获取商品信息失败")
            }

            PayErrorType.BILLING_FAIL -> {
                reportEvent("购买失败", errorMsg)
            }

            PayErrorType.BILLING_CANCEL -> {
                reportEvent("购买中断", "用户取消支付")
            }

            PayErrorType.BILLING_OWNER -> {
                reportEvent("购买中断", "重复购买套餐")
            }

            PayErrorType.BILLING_ERROR -> {
                reportEvent("购买中断", "调起谷歌支付失败:$errorMsg")
            }

            PayErrorType.PRODUCT_EMPTY -> {
                reportEvent("购买中断", "商品信息为空")
            }

            else -> {
                reportEvent("购买失败", "未知错误")
            }
        }
        // Whether the RuPay plugin is available is passed to showPurchaseFailed, where the in-app
        // listener passes a fixed false.
        val ru = RuPayPao.isAvailable()
        ActivityManager.getCurrentActivity()?.let {
            CommonPopup(it, true).apply {
                showPurchaseFailed(ru)
                cancelListener = OnButtonListener { true }
                confirmListener = OnButtonListener { true }
                show()
            }
        }
        nextListener?.onError(type, errorMsg)
    }

    final override fun onStart() {
        reportEvent("开始购买")
        nextListener?.onStart()
    }

    companion object {

        /**
         * Static so Java callers can use it; it does nothing when LiteBusiness has no reporter.
         */
        @JvmStatic
        fun reportEvent(event: String, params: String? = null) {
            LiteBusiness.getReport()?.reportEvent(event, params)
        }

    }

}
