/*
 * Passes the result of loading a Unity Ads rewarded ad on to the mediation listener. On success,
 * the ad is stored on the adapter and success is reported. On failure, an error type, code and
 * message are reported.
 */
package com.ironsource.adapters.unityads.rewarded

import com.ironsource.adapters.unityads.UnityAdsAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.logger.IronLog
import com.unity3d.ads.LoadListener
import com.unity3d.ads.RewardedAd
import com.unity3d.ads.UnityAdsError
import java.lang.ref.WeakReference

internal class UnityAdsRewardedLoadListener(
    private val listener: RewardedVideoAdListener,
    private val adapter: WeakReference<UnityAdsRewardedAdapter>,
) : LoadListener<RewardedAd> {

    override fun onAdLoaded(unityAd: RewardedAd?, error: UnityAdsError?) {
        if (unityAd != null) {
            IronLog.ADAPTER_CALLBACK.verbose()

            adapter.get()?.rewardedAd = unityAd

            listener.onAdLoadSuccess()
        } else {

            // When error is null, the code falls back to 1000 and the message is empty.
            val errorCode = error?.code ?: 1000
            val errorMessage = error?.message.orEmpty()

            IronLog.ADAPTER_CALLBACK.verbose(
                String.format("Failed to load, errorCode = %s, errorMessage = %s", errorCode, errorMessage)
            )

            listener.onAdLoadFailed(UnityAdsAdapter.getLoadErrorType(error), errorCode, errorMessage)
        }
    }
}
