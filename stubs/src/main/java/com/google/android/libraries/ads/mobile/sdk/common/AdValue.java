// Stand-in for Google's next-gen Mobile Ads SDK (not served): the revenue of one paid event.
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdValue {
    public long getValueMicros() { return 0L; }
    public String getCurrencyCode() { return ""; }
}
