// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenPictureInPictureBannerHelper calls: a built banner request; m gives its loader.
package ads_mobile_sdk;

import java.util.function.Supplier;

public class ji0 {
    public Supplier<Object> m = zz2::new;
}
