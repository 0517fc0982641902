// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's helpers calls: the load launcher: every load it runs ends with no fill.
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

public class cm1 {
    public void a(Object task) {
        if (task instanceof k73) {
            NoFill.fail(((k73) task).callback);
        } else if (task instanceof ln2) {
            NoFill.fail(((ln2) task).callback);
        }
    }
}
