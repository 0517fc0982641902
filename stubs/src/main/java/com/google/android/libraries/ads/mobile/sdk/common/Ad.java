// Stand-in for Google's next-gen Mobile Ads SDK (not served): a loaded ad (none is ever loaded here).
package com.google.android.libraries.ads.mobile.sdk.common;

public abstract class Ad {
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public void destroy() {}
}
