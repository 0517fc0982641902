// Stand-in for Google's next-gen Mobile Ads SDK (not served): what a banner tells while it shows.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface BannerAdEventCallback extends AdEventCallback {
    default void onAppEvent(String name, String info) {}
}
