// Stand-in for Google's next-gen Mobile Ads SDK (not served): what a rewarded ad tells while it shows.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface RewardedAdEventCallback extends AdEventCallback {
    default void onAdMetadataChanged() {}
}
