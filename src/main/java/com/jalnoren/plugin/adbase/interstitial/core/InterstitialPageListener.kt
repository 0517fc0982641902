/*
 * Callbacks for an interstitial page: finishing, failing, or being clicked.
 */
package com.jalnoren.plugin.adbase.interstitial.core

/**
 * 概述：插屏页面回调接口
 */
interface InterstitialPageListener {
    fun onFinish()
    fun onFail()
    fun onClick()
}
