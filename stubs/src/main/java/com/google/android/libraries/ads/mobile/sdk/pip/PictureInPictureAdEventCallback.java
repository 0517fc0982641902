// Stand-in for Google's next-gen Mobile Ads SDK (not served): what a picture-in-picture banner tells while it shows.
package com.google.android.libraries.ads.mobile.sdk.pip;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface PictureInPictureAdEventCallback extends AdEventCallback {
    default void onAdShown() {}
    default void onAdHidden() {}
    default void onAppEvent(String name, String data) {}
}
