// Stand-in for Google's next-gen Mobile Ads SDK (not served): a rewarded ad; a load ends with no fill, so no reward is ever earned.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

public abstract class RewardedAd extends Ad {
    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) { NoFill.fail(callback); }

    public abstract void setAdEventCallback(RewardedAdEventCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
