/*
 * Contract the web view plugin implements. Its open overloads add, one step at a time, a location
 * string, a progress switch and an orientation flag on top of the url.
 */
package com.jalnoren.world.business.base.module.webview

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

/**
 * The web view plugin as WebViewPao and the route tables call it.
 */
interface IWeb : IPlugin {
    val isWebViewEnabled: Boolean

    fun handleProtocol(url: String): String

    fun open(url: String, isOrientation: Boolean)

    fun open(url: String, location: String, isOrientation: Boolean)

    fun open(url: String, location: String, hideProgress: Boolean, lockOrientation: Boolean)

    fun openYoutube(url: String, adEnable: Boolean)

    fun showInterstitialAd()

    enum class WebType {
        Normal,
        Youtube
    }
}
