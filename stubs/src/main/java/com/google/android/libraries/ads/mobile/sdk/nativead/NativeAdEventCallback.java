// Stand-in for Google's next-gen Mobile Ads SDK (not served): what a native ad tells while it shows.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface NativeAdEventCallback extends AdEventCallback {
    default void onAdSwipeGestureClicked() {}
}
