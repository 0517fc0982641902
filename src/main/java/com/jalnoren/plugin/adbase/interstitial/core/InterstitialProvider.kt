/*
 * Open interstitial provider that logs under 插屏 and reports ad type 21.
 */
package com.jalnoren.plugin.adbase.interstitial.core

/**
 * 概述：插屏-广告提供者
 */
open class InterstitialProvider : BaseInterstitialProvider() {
    override val logSubTag: String get() {
        return "插屏"
    }

    override val adType: Int get() {
        return 21
    }

}
