// Stand-in for Google's next-gen Mobile Ads SDK (not served): told when the user has earned the reward.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
