package com.jalnoren.world.business.base.module.pay.bean

/**
 * Why a payment stopped, as PayListener.onError reports it (the default listeners map each to a report).
 */
enum class PayErrorType {
    PRODUCT_FAIL,
    PRODUCT_EMPTY,
    BILLING_FAIL,
    BILLING_CANCEL,
    BILLING_OWNER,
    BILLING_ERROR,
    UNKNOWN
}
