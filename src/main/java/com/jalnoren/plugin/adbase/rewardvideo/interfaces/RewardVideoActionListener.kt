package com.jalnoren.plugin.adbase.rewardvideo.interfaces

/**
 * Hears how a reward show ended.
 */
interface RewardVideoActionListener {
    /** The show ended; [reward] says whether the reward was earned. */
    fun onReward(reward: Boolean)

    fun onClosed(reward: Boolean) = onReward(reward)
}
