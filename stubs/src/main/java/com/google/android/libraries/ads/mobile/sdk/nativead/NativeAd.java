// Stand-in for Google's next-gen Mobile Ads SDK (not served): a loaded native ad (none is ever loaded here); getMediaContent's fields are the SDK's shrunk internals the native helper reads.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;

public abstract class NativeAd extends Ad {
    public enum NativeAdType { NATIVE, CUSTOM_NATIVE }

    public interface Image {
        Uri getUri();
        Drawable getDrawable();
    }

    /** Media of the ad: a.goto_ holds the details (e: has video, a: media data). */
    public static class MediaContent {
        public Holder a;
    }

    public static class Holder {
        public Details goto_;
    }

    public static class Details {
        public boolean e;
        public MediaData a;
    }

    public static class MediaData {
        public float s;
        public VideoController l;
        public Player j;
        public ImageData f;
    }

    public static class VideoController {
        public final Object f = new Object();
        public float c;
        public float h;
    }

    public static class Player {
        public Dimensions e() { return new Dimensions(); }
    }

    public static class Dimensions {
        public int b;
        public int c;
    }

    public static class ImageData {
        public int d = -1;
        public int e = -1;
        public Drawable a;
    }

    public abstract MediaContent getMediaContent();
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getAdvertiser();
    public abstract String getCallToAction();
    public abstract Image getImage();
    public abstract Image getIcon();
    public abstract void setAdEventCallback(NativeAdEventCallback callback);
}
