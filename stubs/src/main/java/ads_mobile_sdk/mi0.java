// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenRewardInterstitialHelper calls: the rewarded-interstitial request holder; i gives its loader.
package ads_mobile_sdk;

import java.util.function.Supplier;

public class mi0 {
    public Supplier<Object> i = o03::new;

    public mi0(Object component, Object request, Object request2, j53 format, boolean flag, boolean flag2) {}
}
