// Stand-in for Google's next-gen Mobile Ads SDK (not served): what every ad's event callback hears (each format's callback extends it).
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdEventCallback {
    default void onAdClicked() {}
    default void onAdDismissedFullScreenContent() {}
    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {}
    default void onAdImpression() {}
    default void onAdPaid(AdValue value) {}
    default void onAdShowedFullScreenContent() {}
}
