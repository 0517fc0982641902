// Stand-in for Google's next-gen Mobile Ads SDK (not served): the reward earned.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface RewardItem {
    int getAmount();
    String getType();
}
