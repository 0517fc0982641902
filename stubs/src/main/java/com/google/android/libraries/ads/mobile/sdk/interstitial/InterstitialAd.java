// Stand-in for Google's next-gen Mobile Ads SDK (not served): an interstitial; a load ends with no fill.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

public abstract class InterstitialAd extends Ad {
    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) { NoFill.fail(callback); }

    public abstract void setAdEventCallback(InterstitialAdEventCallback callback);

    public abstract void show(Activity activity);
}
