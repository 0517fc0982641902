/*
 * Declares the contract for loading, checking, showing and tracking an interstitial ad.
 */
package com.jalnoren.world.business.base.module.ad.interfaces

interface IAdSDKInterstitial {
    fun loadInterstitial()
    fun isInterstitialLoaded(): Boolean
    fun showInterstitial()

    fun isInterstitialShowing(): Boolean
}
