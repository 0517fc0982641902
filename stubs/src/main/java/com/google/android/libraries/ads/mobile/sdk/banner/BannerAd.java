// Stand-in for Google's next-gen Mobile Ads SDK (not served): a loaded banner (none is ever loaded here).
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;

public abstract class BannerAd extends Ad {
    public abstract void setAdEventCallback(BannerAdEventCallback callback);
}
