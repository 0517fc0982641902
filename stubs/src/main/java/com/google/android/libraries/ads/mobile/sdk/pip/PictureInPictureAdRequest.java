// Stand-in for Google's next-gen Mobile Ads SDK (not served): a picture-in-picture banner request; the builder's fields are the SDK's shrunk names the helper reads.
package com.google.android.libraries.ads.mobile.sdk.pip;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class PictureInPictureAdRequest extends AdRequest {
    public PictureInPictureAdRequest(String adUnitId, Object new_, Object try_, Object case_, Object else_,
                                     Object goto_, Object this_, Object break_, Object catch_, Object class_) {
        super(adUnitId);
    }

    public static class Builder {
        public final String adUnitId;
        public Object new_, try_, case_, else_, goto_, this_, break_, catch_, class_;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }
    }
}
