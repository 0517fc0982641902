// Stand-in for Google's next-gen Mobile Ads SDK (not served): the answer to a native load.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public interface NativeAdLoaderCallback extends AdLoadCallback<NativeAd> {
    default void onNativeAdLoaded(NativeAd ad) {}
    default void onCustomNativeAdLoaded(CustomNativeAd ad) {}
    default void onBannerAdLoaded(BannerAd ad) {}
    default void onAdLoadingCompleted() {}
}
