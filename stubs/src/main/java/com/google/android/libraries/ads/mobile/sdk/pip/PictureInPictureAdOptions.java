// Stand-in for Google's next-gen Mobile Ads SDK (not served): where a picture-in-picture banner shows; the builder's for_ is the SDK's shrunk name the helper sets.
package com.google.android.libraries.ads.mobile.sdk.pip;

public class PictureInPictureAdOptions {
    public PictureInPictureAdOptions(PictureInPictureAdPresentationScope scope, PictureInPictureAdPosition position) {}

    public static class Builder {
        public PictureInPictureAdPosition for_ = PictureInPictureAdPosition.BOTTOM_RIGHT;
    }
}
