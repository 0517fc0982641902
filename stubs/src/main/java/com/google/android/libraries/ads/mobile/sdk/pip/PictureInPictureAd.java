// Stand-in for Google's next-gen Mobile Ads SDK (not served): a picture-in-picture banner (none is ever loaded here).
package com.google.android.libraries.ads.mobile.sdk.pip;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;

public abstract class PictureInPictureAd extends Ad {
    public abstract void setAdEventCallback(PictureInPictureAdEventCallback callback);

    public abstract void show(Activity activity, PictureInPictureAdOptions options);
}
