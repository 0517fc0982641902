// Stand-in for Google's next-gen Mobile Ads SDK (not served): the answer to a load; here always onAdFailedToLoad with no fill.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {
    default void onAdLoaded(T ad) {}
    default void onAdFailedToLoad(LoadAdError adError) {}
}
