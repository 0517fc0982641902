/*
 * Singleton helper for the 插屏 interstitial: logs under 插屏 and returns a new InterstitialProvider
 * on every createProvider call.
 */
package com.jalnoren.plugin.adbase.interstitial.core

import com.jalnoren.plugin.adbase.base.BaseProvider

/**
 * 概述：插屏-帮助类
 */
object InterstitialHelp : BaseInterstitialHelp<InterstitialProvider>() {
    override val logSubTag: String get() {
        return "插屏"
    }

    override fun createProvider(): InterstitialProvider {
        return InterstitialProvider()
    }

}
