// Stand-in for Google's next-gen Mobile Ads SDK (not served): the banner view; its load ends with no fill and it stays empty. final_ (the ad it holds), for_ and try_ are the members the banner helper calls under the SDK's shrunk names.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

public class AdView extends FrameLayout {
    public Ad final_;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) { NoFill.fail(callback); }

    public void for_() {}

    public void try_() {}
}
