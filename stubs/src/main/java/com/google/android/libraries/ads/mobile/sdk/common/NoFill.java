// Stand-in for Google's next-gen Mobile Ads SDK (not served): how every load of this stand-in ends: on the main thread, with no fill.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {}

    public static void fail(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.NO_FILL, "No fill.")));
    }
}
