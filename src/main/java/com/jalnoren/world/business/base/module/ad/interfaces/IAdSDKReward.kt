/*
 * Declares the contract for a reward video ad: showing it, several load-state checks, and pause
 * and resume hooks that receive the Activity.
 */
package com.jalnoren.world.business.base.module.ad.interfaces

import android.app.Activity

interface IAdSDKReward {

    fun showReward()
    fun isRewardLoaded(): Boolean
    fun isRewardLoadedCache(): Boolean
    fun isCanLoadReward(): Boolean

    /**
     * 激励视频界面的打开isActivity paused
     */
    fun rewardOnPause(activity: Activity)

    fun rewardOnResume(activity: Activity)

    fun isRewardStateOpen(): Boolean

}
