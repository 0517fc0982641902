// Stand-in for Google's next-gen Mobile Ads SDK (not served): a native request (unit, types, AdChoices corner, video options).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;

import java.util.List;

public class NativeAdRequest extends AdRequest {
    NativeAdRequest(String adUnitId) {
        super(adUnitId);
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> types) { this.adUnitId = adUnitId; }

        public Builder setAdChoicesPlacement(AdChoicesPlacement placement) { return this; }

        public Builder setVideoOptions(VideoOptions options) { return this; }

        public NativeAdRequest build() { return new NativeAdRequest(adUnitId); }
    }
}
