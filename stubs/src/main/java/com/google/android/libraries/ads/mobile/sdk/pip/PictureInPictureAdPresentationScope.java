// Stand-in for Google's next-gen Mobile Ads SDK (not served): where a picture-in-picture banner floats.
package com.google.android.libraries.ads.mobile.sdk.pip;

public enum PictureInPictureAdPresentationScope { SCREEN, ACTIVITY }
