// Stand-in for Google's next-gen Mobile Ads SDK (not served): a rewarded interstitial (loaded through the SDK's internal loader, which ends with no fill).
package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd extends Ad {
    public abstract void setAdEventCallback(RewardedInterstitialAdEventCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
