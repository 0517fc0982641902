/*
 * Computes how long an ad stays on screen, when an interstitial close control appears, and when a
 * reward video grants its reward. It works from the request parameters and the loaded ad.
 * getAdShowTime writes its result back into the originating parameter and into every ancestor
 * reached through getParentParam, so later getTimeOut reads anywhere on that chain return the same
 * value. Third-party ads take the time set on the parameter, while OWN and WEMEDIA ads mostly use
 * values carried by the ad content. A video length caps the result when it is positive.
 */
package com.ralbetec.jalnoren.ad.core.internal.util

import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

object AdTimeRulesUtil {
    /**
     * Only splash, video patch and interstitial parameters get a computed time. Any other type
     * returns adParam's timeout when adParam is present, else originParam's timeout, and writes
     * nothing back.
     */
    fun getAdShowTime(adParam: AdParam.Base?, originParam: AdParam.Base, adNativeBean: AdNativeBean): Int {
        if (originParam is AdParam.Splash || originParam is AdParam.VideoPatch || originParam is AdParam.Interstitial) {
            // When getMode() returns 4, the chosen time is capped by the video length. Other modes
            // choose between the H5 show time, the audio duration and the configured time.
            if (adNativeBean.getMode() == 4) {
                val videoDuration: Int = adNativeBean.getContent().getVideoTime()
                val showTime: Int
                showTime = if (adNativeBean.getAdProviderType() !== AdProviderType.OWN &&
                    adNativeBean.getAdProviderType() !== AdProviderType.WEMEDIA
                ) {
                    if (originParam is AdParam.VideoPatch) {
                        originParam.showTime
                    } else if (originParam is AdParam.Interstitial) {
                        originParam.showTime
                    } else {
                        // Splash takes the larger of the two timeouts, and a null adParam counts
                        // as 0. For example, 3000 and 5000 give 5000.
                        originParam.getTimeOut().coerceAtLeast(adParam?.getTimeOut() ?: 0)
                    }
                } else {
                    // Own and self-media ads keep the video duration as is
                    videoDuration
                }
                val finalTime: Int =
                    if (videoDuration <= 0 || showTime <= videoDuration) showTime else videoDuration
                originParam.setTimeOut(finalTime)
                // The loop walks up to the root and ends only when getParentParam returns null.
                var parentRrgParam: AdParam.Base? = originParam.getParentParam()
                while (parentRrgParam != null) {
                    parentRrgParam.setTimeOut(finalTime)
                    parentRrgParam = parentRrgParam.getParentParam()
                }
                return finalTime
            } else {
                val finalTime: Int
                finalTime = if (adNativeBean.getAdProviderType() !== AdProviderType.OWN &&
                    adNativeBean.getAdProviderType() !== AdProviderType.WEMEDIA
                ) {
                    if (originParam is AdParam.VideoPatch) {
                        originParam.showTime
                    } else if (originParam is AdParam.Interstitial) {
                        originParam.showTime
                    } else {
                        originParam.getTimeOut()
                    }
                } else if (adNativeBean.getContent().getOwnPicType() == 4) {
                    adNativeBean.getContent().getInAppH5ShowTime() * 1000
                } else if (adNativeBean.getContent().getAudioDuration() > 0) {
                    adNativeBean.getContent().getAudioDuration()
                } else {
                    if (originParam is AdParam.VideoPatch) {
                        originParam.showTime
                    } else if (originParam is AdParam.Interstitial) {
                        originParam.showTime
                    } else {
                        originParam.getTimeOut()
                    }
                }
                originParam.setTimeOut(finalTime)
                var parentRrgParam: AdParam.Base? = originParam.getParentParam()
                while (parentRrgParam != null) {
                    parentRrgParam.setTimeOut(finalTime)
                    parentRrgParam = parentRrgParam.getParentParam()
                }
                return finalTime
            }
        }
        if (adParam != null) {
            return adParam.getTimeOut()
        }
        return originParam.getTimeOut()
    }

    /**
     * Only OWN or WEMEDIA ads with pic type 4 use the H5 show time scaled by 1000. Every other
     * case uses the skip time of an Interstitial parent, or else the timeout minus 2000 with a
     * floor of 3000. For example, 4000 gives 3000 and 9000 gives 7000.
     */
    fun getInterstitialCloseViewShowTime(originParam: AdParam.Base, adNativeBean: AdNativeBean): Int {
        return if (adNativeBean.getAdProviderType() === AdProviderType.OWN || adNativeBean.getAdProviderType() === AdProviderType.WEMEDIA) {
            if (adNativeBean.getContent().getOwnPicType() == 4) {
                return adNativeBean.getContent().getInAppH5ShowTime() * 1000
            }
            (if (originParam.getParentParam() is AdParam.Interstitial) (originParam.getParentParam() as AdParam.Interstitial).getSkipShowTime() else (originParam.getTimeOut() - 2000).coerceAtLeast(
                3000
            )) as Int
        } else (if (originParam.getParentParam() is AdParam.Interstitial) (originParam.getParentParam() as AdParam.Interstitial).getSkipShowTime() else (originParam.getTimeOut() - 2000).coerceAtLeast(
            3000
        )) as Int
    }

    /**
     * The H5 time applies only to OWN or WEMEDIA content with pic type 4 and a positive value.
     * Otherwise the reward time of a RewardVideo parent is used, or failing that the timeout.
     */
    fun getRewardVideoGiveRewardTime(originParam: AdParam.Base, adNativeBean: AdNativeBean): Int {
        /**
         * 激励视频给奖励时机
         */
        var giveRewardTime = 0
        if ((adNativeBean.getAdProviderType() === AdProviderType.OWN || adNativeBean.getAdProviderType() === AdProviderType.WEMEDIA) &&
            adNativeBean.getContent() != null &&
            adNativeBean.getContent().getOwnPicType() == 4
        ) {
            giveRewardTime = adNativeBean.getContent().getInAppH5ShowTime() * 1000
        }
        if (giveRewardTime <= 0) {
            giveRewardTime =
                if (originParam.getParentParam() is AdParam.RewardVideo) (originParam.getParentParam() as AdParam.RewardVideo).getGiveRewardTime() else originParam.getTimeOut()
        }
        val videoDuration =
            if (adNativeBean.getContent() != null) adNativeBean.getContent().getVideoTime() else 0
        // The video length caps the result unless it is exactly 0. For example, a reward time of
        // 15000 with a video of 10000 gives 10000.
        return if (videoDuration == 0 || giveRewardTime <= videoDuration) giveRewardTime else videoDuration
    }
}
