package com.ironsource.adapters.admob.banner

import android.view.Gravity
import android.widget.FrameLayout

import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.ironsource.adapters.admob.AdMobAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.logger.IronLog

import unnamed.ErrorReporter

/**
 * Listener for AdMob Banner events.
 *
 * This class implements [BannerAdEventCallback] and [AdLoadCallback] to handle the lifecycle
 * of a banner ad (loading, showing).
 *
 * @param listener The callback listener to notify the mediation SDK of ad events.
 * @param adView The AdView that is being managed.
 */
class AdMobBannerListener(
    private val listener: BannerAdListener,
    private val adView: AdView,
) : AdLoadCallback<BannerAd>,
    BannerAdEventCallback {
    /**
     * Sets the callback event listener to the loaded [ad].
     *
     * @param ad The loaded BannerAd.
     */
    override fun onAdLoaded(ad: BannerAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Registers this object on the loaded ad so the click, impression and full-screen
        // callbacks below reach the listener.
        ad.adEventCallback = this

        // The managed adView, not the ad object, is handed on, sized to its content and centred in
        // its frame.
        val adLayoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER
            }
        // responseInfo may be null; the creative id is attached only when non-null and non-empty,
        // otherwise the overload without extras is used.
        val creativeId = ad.responseInfo?.responseId
        if (!creativeId.isNullOrEmpty()) {
            // The count 1 matches the single %s in the format.
            ErrorReporter.logDetail(arrayOf<Any?>(creativeId), 1, "creativeId = %s", IronLog.ADAPTER_CALLBACK)
            listener.onAdLoadSuccess(adView, adLayoutParams, mapOf("creativeId" to creativeId))
        } else {
            listener.onAdLoadSuccess(adView, adLayoutParams)
        }
    }

    /**
     * Called when an ad fails to load.
     *
     * @param adError The error data describing why the load failed.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The count 2 matches the two %s placeholders, code then message.
        ErrorReporter.logFailure(
            arrayOf<Any?>(adError.code, adError.message),
            2,
            "failed to load, error code = %s, message = %s",
            IronLog.ADAPTER_CALLBACK,
        )
        // The code's ordinal is passed as the number, so reordering that enum changes reported
        // codes; the message reads "m (C)" for message m and code C.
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
     * Reports the banner ad is presented.
     */
    override fun onAdImpression() {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The impression is reported as the banner opening; there is no other open signal here.
        listener.onAdOpened()
    }

    /**
     * Forwards the screen dismissal event to the listener.
     */
    override fun onAdDismissedFullScreenContent() {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Full-screen events from the banner map to screen dismissed and presented.
        listener.onAdScreenDismissed()
    }

    /**
     * Forwards the fullscreen presentation event to the listener.
     */
    override fun onAdShowedFullScreenContent() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdScreenPresented()
    }

    /**
     * Called when an App event is received from a banner ad. Unused.
     */
    override fun onAppEvent(
        name: String,
        data: String?,
    ) {
        // Unused
    }

    /**
     * Called when a banner ad reports a paid event. Unused.
     */
    override fun onAdPaid(value: AdValue) {
        // Unused
    }

    /**
     * Called when a banner ad failed to show full screen content. Unused.
     */
    override fun onAdFailedToShowFullScreenContent(e: FullScreenContentError) {
        // Unused
    }
}
