/*
 * Standby interstitial provider, not open to subclassing, that logs under 待机插屏 and reports ad type
 * 78.
 */
package com.jalnoren.plugin.adbase.interstitial.core

/**
 * 概述：待机插屏-广告提供者
 */
class InterstitialStandbyProvider : BaseInterstitialProvider() {
    override val logSubTag: String get() {
        return "待机插屏"
    }

    override val adType: Int get() {
        return 78
    }
}
