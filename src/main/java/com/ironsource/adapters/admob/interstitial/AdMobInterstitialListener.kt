package com.ironsource.adapters.admob.interstitial

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.ironsource.adapters.admob.AdMobAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.logger.IronLog

import java.lang.ref.WeakReference

import unnamed.ErrorReporter

/**
 * Listener for AdMob Interstitial events.
 *
 * This class implements [InterstitialAdEventCallback] and [AdLoadCallback] to handle the lifecycle
 * of an interstitial ad (loading, showing, dismissing).
 *
 * @param listener The callback listener to notify the mediation SDK of ad events.
 * @param adapter A weak reference to the adapter.
 */
class AdMobInterstitialListener(
    private val listener: InterstitialAdListener,
    private val adapter: WeakReference<AdMobInterstitialAdapter>,
) : AdLoadCallback<InterstitialAd>,
    InterstitialAdEventCallback {
    /**
     * Stores the loaded [ad] in the adapter and updates the adapter state.
     *
     * @param ad The loaded InterstitialAd.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // adapter is weak and read twice; if it has been collected, the ad and availability are
        // dropped, yet success is still reported.
        this.adapter.get()?.interstitialAd = ad
        this.adapter.get()?.interstitialAdAvailability = true
        // The creative id is attached only when responseInfo and the id are present and non-empty.
        val creativeId = ad.responseInfo?.responseId
        if (!creativeId.isNullOrEmpty()) {
            ErrorReporter.logDetail(arrayOf<Any?>(creativeId), 1, "creativeId = %s", IronLog.ADAPTER_CALLBACK)
            listener.onAdLoadSuccess(mapOf("creativeId" to creativeId))
        } else {
            listener.onAdLoadSuccess()
        }
    }

    /**
     * Called when an ad fails to load.
     *
     * @param adError The error data describing why the load failed.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        ErrorReporter.logFailure(
            arrayOf<Any?>(adError.code, adError.message),
            2,
            "failed to load, error code = %s, message = %s",
            IronLog.ADAPTER_CALLBACK,
        )
        // A failed load clears availability but leaves any previously stored interstitialAd in
        // place.
        this.adapter.get()?.interstitialAdAvailability = false
        // The code's ordinal is the number passed, and the message reads "m (C)" for message m and
        // code C.
        listener.onAdLoadFailed(
            AdMobAdapter.getLoadErrorType(adError.code),
            adError.code.ordinal,
            "${adError.message} (${adError.code})",
        )
    }

    /**
     * Forwards click events to the mediation SDK listener.
     */
    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    /**
     * Reports the interstitial as opened/presented.
     */
    override fun onAdImpression() {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Opened fires on impression; onAdShowedFullScreenContent is ignored, so presentation
        // alone reports nothing.
        listener.onAdOpened()
    }

    /**
     * Forwards the fullscreen dismissal event to the listener.
     */
    override fun onAdDismissedFullScreenContent() {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Dismissal is reported as closed; availability is not reset here.
        listener.onAdClosed()
    }

    /**
     * Reports a failure to show the ad.
     */
    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
        ErrorReporter.logFailure(
            arrayOf<Any?>("${error.message} (${error.code})"),
            1,
            "failed to show - %s",
            IronLog.ADAPTER_CALLBACK,
        )
        // Every show failure uses the fixed code 1000; the ad's own code appears only inside the
        // message text.
        listener.onAdShowFailed(1000, "${error.message} (${error.code})")
    }

    /**
     * Called when an App event is received from an interstitial ad. Unused.
     */
    override fun onAppEvent(
        name: String,
        data: String?,
    ) {
        // Unused
    }

    /**
     * Called when an interstitial ad reports a paid event. Unused.
     */
    override fun onAdPaid(value: AdValue) {
        // Unused
    }

    /**
     * Called when an interstitial ad showed fullscreen content. Unused.
     */
    override fun onAdShowedFullScreenContent() {
        // Unused
    }
}
