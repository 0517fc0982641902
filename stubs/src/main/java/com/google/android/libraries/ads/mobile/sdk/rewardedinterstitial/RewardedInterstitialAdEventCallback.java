// Stand-in for Google's next-gen Mobile Ads SDK (not served): what a rewarded interstitial tells while it shows.
package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface RewardedInterstitialAdEventCallback extends AdEventCallback {
    default void onAdMetadataChanged() {}
}
