/*
 * Singleton helper for the standby interstitial: logs under 待机插屏 and returns a new
 * InterstitialStandbyProvider on every createProvider call.
 */
package com.jalnoren.plugin.adbase.interstitial.core

import com.jalnoren.plugin.adbase.base.BaseProvider

/**
 * 概述：待机插屏-帮助类
 */
object InterstitialStandbyHelp : BaseInterstitialHelp<InterstitialStandbyProvider>() {
    override val logSubTag: String get() {
        return "待机插屏"
    }

    override fun createProvider(): InterstitialStandbyProvider {
        return InterstitialStandbyProvider()
    }

}
