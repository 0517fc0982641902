package com.jalnoren.world.business.base.module.subscribe.event

/**
 * Posted when the subscription products have been queried, with whether the query succeeded.
 */
class SubscribeProductEvent(@JvmField val action: Action) {
    enum class Action {
        QuerySuccess,
        QueryFail
    }
}
