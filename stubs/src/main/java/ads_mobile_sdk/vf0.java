// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's helpers calls: the SDK component: its context (b), the load launcher (q3), the picture-in-picture loader (t3).
package ads_mobile_sdk;

import android.content.Context;

import java.util.function.Supplier;

public class vf0 {
    public Object c = new Object();
    public Context b = com.ralbetec.jalnoren.ad.core.BBAdPlatform.getInstance().getContext();
    public Supplier<Object> q3 = cm1::new;
    public Supplier<Object> t3 = a03::new;
}
