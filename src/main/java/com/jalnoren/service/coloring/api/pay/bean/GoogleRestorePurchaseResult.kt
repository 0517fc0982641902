/*
 * Closed set of restore outcomes with no payload, so a when over it can be exhaustive without an
 * else.
 */
package com.jalnoren.service.coloring.api.pay.bean

sealed interface GoogleRestorePurchaseResult {

    class SubscribeSuccess : GoogleRestorePurchaseResult
    class InAppSuccess : GoogleRestorePurchaseResult
    class Failed:GoogleRestorePurchaseResult
}
