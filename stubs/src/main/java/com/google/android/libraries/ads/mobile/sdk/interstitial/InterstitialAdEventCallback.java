// Stand-in for Google's next-gen Mobile Ads SDK (not served): what an interstitial tells while it shows.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface InterstitialAdEventCallback extends AdEventCallback {
    default void onAppEvent(String name, String info) {}
}
