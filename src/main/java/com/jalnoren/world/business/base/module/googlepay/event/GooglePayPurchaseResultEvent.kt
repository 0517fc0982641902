package com.jalnoren.world.business.base.module.googlepay.event

import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean

/**
 * The result of a Google Play purchase: a subscription purchase ([googlePurchaseBean]) or the
 * in-app purchases found ([inAppList]); both null on failure.
 */
class GooglePayPurchaseResultEvent(
    @JvmField val action: Action,
    @JvmField val googlePurchaseBean: GooglePurchaseBean?,
    @JvmField val inAppList: List<GooglePurchaseBean>?
) {
    enum class Action {
        Success,
        Fail
    }
}
