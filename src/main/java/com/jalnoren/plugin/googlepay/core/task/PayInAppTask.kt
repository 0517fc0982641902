package com.jalnoren.plugin.googlepay.core.task

/**
 * 内购支付
 */
class PayInAppTask {
}
