// Stand-in for Google's next-gen Mobile Ads SDK (not served): the view that shows a native ad's media (stays empty).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd.MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public NativeAd.MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(NativeAd.MediaContent mediaContent) { this.mediaContent = mediaContent; }
}
