// Stand-in for Google's next-gen Mobile Ads SDK (not served): which mediation adapter served an ad.
package com.google.android.libraries.ads.mobile.sdk.common;

public class ResponseInfo {
    public String getMediationAdapterClassName() { return null; }
}
