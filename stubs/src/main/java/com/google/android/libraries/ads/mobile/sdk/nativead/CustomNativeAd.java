// Stand-in for Google's next-gen Mobile Ads SDK (not served): a custom-format native ad (none is ever loaded here).
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;

public abstract class CustomNativeAd extends Ad {
}
