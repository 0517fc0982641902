// Stand-in for Google's next-gen Mobile Ads SDK (not served): a load request for one ad unit.
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdRequest {
    private final String adUnitId;

    protected AdRequest(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public AdRequest build() { return new AdRequest(adUnitId); }
    }
}
