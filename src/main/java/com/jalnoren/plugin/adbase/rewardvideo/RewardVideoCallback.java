/*
 * Single-method callback that hands its implementer one boolean result for a reward video.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

public interface RewardVideoCallback {

    void onRewardResult(boolean result);

}
