/*
 * Adapts an InMobiInterstitial so it can serve a rewarded-video ad unit under the LevelPlay base
 * class. loadAd checks serverData and a numeric placementId, then posts loadRewardedAd to the main
 * looper. loadRewardedAd builds the InMobi ad with an InMobiRewardedListener and loads it with the
 * serverData bytes. The rewardedAd field is the state shared by the other methods: isAdAvailable
 * reads its readiness, showAd requires it to be ready, and destroyAd clears it. Load and show
 * outcomes come back later through the listener, not as return values.
 */
package com.ironsource.adapters.inmobi.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.inmobi.InMobiAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseRewardedVideo
import java.util.Objects

class InMobiRewardedAdapter(
    networkSettings: NetworkSettings
) : LevelPlayBaseRewardedVideo<InMobiAdapter>(networkSettings) {

    private var rewardedAd: InMobiInterstitial? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun collectBiddingData(
        adData: AdData,
        context: Context,
        biddingDataCallback: BiddingDataCallback
    ) {
        // The property is copied to a local so the null check smart-casts it for the delegating
        // call below.
        val networkAdapter = networkAdapter
        if (networkAdapter == null) {
            val message = "Network adapter is null"
            IronLog.INTERNAL.error(message)
            biddingDataCallback.onFailure(message)
            return
        }
        networkAdapter.collectBiddingData(biddingDataCallback)
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        rewardedAd = null
    }

    /**
     * Returns false both when no ad has been built and when InMobi reports the built ad as not
     * ready.
     */
    override fun isAdAvailable(adData: AdData): Boolean = rewardedAd?.isReady ?: false

    override fun loadAd(
        adData: AdData,
        context: Context,
        listener: RewardedVideoAdListener
    ) {
        val placementIdStr: String? = adData.getString("placementId")
        IronLog.ADAPTER_API.verbose("placementId = ${placementIdStr ?: ""}")
        
        val serverData = adData.serverData
        if (serverData.isNullOrEmpty()) {
            val errorMessage = "Missing params - serverData"
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorMessage
            )
            return
        }

        // For example, "1234" becomes 1234L, while null, "" or "abc" become null and fail with the
        // same code as missing serverData.
        val placementId: Long? = placementIdStr?.toLongOrNull()
        if (placementId == null) {
            val errorMessage = "Missing params - placementId"
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorMessage
            )
            return
        }

        // loadAd returns before the ad exists. Success or failure reaches the caller only through
        // the InMobi callbacks wired up in loadRewardedAd.
        mainHandler.post { loadRewardedAd(context, placementId, listener, adData) }
    }

    override fun showAd(
        adData: AdData,
        activity: Activity,
        listener: RewardedVideoAdListener
    ) {
        IronLog.ADAPTER_API.verbose()
        
        if (!isAdAvailable(adData)) {
            val errorMessage = "InMobi rewarded video ad is not ready"
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdShowFailed(1000, errorMessage)
            return
        }

        // let captures the current instance, so the posted show uses this ad even if rewardedAd is
        // cleared or replaced before the post runs.
        rewardedAd?.let { ad ->
            mainHandler.post { showInterstitialAd(ad) }
        }
    }

    private fun loadRewardedAd(
        context: Context,
        placementId: Long,
        listener: RewardedVideoAdListener,
        adData: AdData
    ) {
        val adListener = InMobiRewardedListener(listener)

        // Each load replaces any earlier ad in the shared field. The application context is used
        // rather than the caller's context, and requireNonNull throws if it is null.
        rewardedAd = InMobiInterstitial(
            Objects.requireNonNull(context.applicationContext),
            placementId,
            adListener
        )

        val serverData = adData.serverData
        // serverData is read again from adData here. loadAd already rejected null or empty values
        // before posting this call.
        val serverDataBytes: ByteArray = serverData.toByteArray(Charsets.UTF_8)
        rewardedAd?.load(serverDataBytes)
    }

    private fun showInterstitialAd(ad: InMobiInterstitial) {
        ad.show()
    }
}
