// Stand-in for Google's next-gen Mobile Ads SDK (not served): loads native ads; every load ends with no fill.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

public final class NativeAdLoader {
    private NativeAdLoader() {}

    public static void load(NativeAdRequest request, int count, NativeAdLoaderCallback callback) { NoFill.fail(callback); }
}
