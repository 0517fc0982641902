package com.jalnoren.world.business.base.module.ad.event

/**
 * An ad shown or closed, with its format; [isReward] tells whether a reward was earned.
 * (The same event as com.jalnoren.utils.rxbus.event.AdEvent of the running app, posted on the world event bus.)
 */
class AdEvent @JvmOverloads constructor(
    @JvmField var action: Action? = null,
    @JvmField var type: Type? = null,
    @JvmField var isReward: Boolean = false
) {
    enum class Action {
        Show,
        Close
    }

    enum class Type {
        Banner,
        Interstitial,
        Reward,
        InterstitialToReward
    }

    override fun toString(): String = "AdEvent{action=$action, type=$type, isReward=$isReward}"
}
