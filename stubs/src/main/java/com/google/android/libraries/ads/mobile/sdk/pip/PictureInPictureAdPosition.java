// Stand-in for Google's next-gen Mobile Ads SDK (not served): the corner of a picture-in-picture banner.
package com.google.android.libraries.ads.mobile.sdk.pip;

public enum PictureInPictureAdPosition { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
