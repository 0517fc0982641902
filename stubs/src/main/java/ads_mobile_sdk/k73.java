// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenRewardInterstitialHelper calls: a rewarded-interstitial load task.
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public class k73 {
    final AdLoadCallback<?> callback;

    public k73(o03 loader, AdLoadCallback<?> callback, Object extra) {
        this.callback = callback;
    }
}
