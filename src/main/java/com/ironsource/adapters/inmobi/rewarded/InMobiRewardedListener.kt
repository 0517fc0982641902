/*
 * Converts InMobi interstitial callbacks into RewardedVideoAdListener events for the mediation
 * layer. Most callbacks log and then forward one event: a click as clicked, dismissal as closed,
 * an impression as opened, unlocked rewards as rewarded, and a display failure as a show failure.
 * A load failure is classified as no fill or internal before being reported. A load success passes
 * the creative id along only when InMobi supplies a non-empty one. onAdDisplayed, onAdWillDisplay
 * and onUserLeftApplication only log.
 */
package com.ironsource.adapters.inmobi.rewarded

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import unnamed.ErrorReporter
import unnamed.PopupKeys

class InMobiRewardedListener(
    private val listener: RewardedVideoAdListener
) : InterstitialAdEventListener() {

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, map: Map<Any, Any>) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        val errorCode = 1000
        val errorMessage = "Ad display failed"
        listener.onAdShowFailed(errorCode, errorMessage)
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /**
     * Opened is signalled on the impression callback, not on onAdDisplayed, which forwards
     * nothing.
     */
    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdLoadFailed(
        inMobiInterstitial: InMobiInterstitial,
        inMobiAdRequestStatus: InMobiAdRequestStatus
    ) {
        val errorCode = 1000
        // Falls back to the status code's string form when InMobi gives no message.
        val errorMessage: String = inMobiAdRequestStatus.message
            ?: inMobiAdRequestStatus.statusCode.toString()
        // Only NO_FILL maps to the no-fill type. Every other status, including network errors, is
        // reported as internal.
        val errorReason: AdapterErrorType =
            if (inMobiAdRequestStatus.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
            } else {
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            }
        // The two array entries fill the %d and %s placeholders in that order.
        ErrorReporter.logError(
            arrayOf<Any>(errorCode, errorMessage),
            2,
            "Failed to load ad with error code: %d and message: %s",
            IronLog.ADAPTER_CALLBACK
        )
        listener.onAdLoadFailed(errorReason, errorCode, errorMessage)
    }

    override fun onAdLoadSucceeded(
        interstitial: InMobiInterstitial,
        adMetaInfo: AdMetaInfo
    ) {
        val creativeId = adMetaInfo.creativeID
        ErrorReporter.logVerbose(
            arrayOf<Any>(creativeId.orEmpty()),
            1,
            "creativeId = %s",
            IronLog.ADAPTER_CALLBACK
        )
        // Both a null and an empty creative id take the no-argument success call.
        if (creativeId.isNullOrEmpty()) {
            listener.onAdLoadSuccess()
        } else {
            // The map is built by PopupKeys.mapOf from the key "creativeId" and its value.
            val placementInfo = PopupKeys.mapOf("creativeId", creativeId)
            listener.onAdLoadSuccess(placementInfo)
        }
    }

    override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    /**
     * The reward details in map are not read. Any unlock is reported as a plain reward.
     */
    override fun onRewardsUnlocked(
        inMobiInterstitial: InMobiInterstitial,
        map: Map<Any, Any>
    ) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdRewarded()
    }

    override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
