// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenPictureInPictureBannerHelper calls: a picture-in-picture load task.
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public class ln2 {
    final AdLoadCallback<?> callback;

    public ln2(zz2 loader, AdLoadCallback<?> callback, Object request, Object extra) {
        this.callback = callback;
    }
}
