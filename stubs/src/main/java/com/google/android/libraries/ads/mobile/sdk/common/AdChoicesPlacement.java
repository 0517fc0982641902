// Stand-in for Google's next-gen Mobile Ads SDK (not served): the corner of the AdChoices badge.
package com.google.android.libraries.ads.mobile.sdk.common;

public enum AdChoicesPlacement { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
