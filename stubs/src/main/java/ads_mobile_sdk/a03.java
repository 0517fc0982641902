// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenPictureInPictureBannerHelper calls: the picture-in-picture loader: its config (a.a: the flags) and its request builder (b).
package ads_mobile_sdk;

import java.util.function.Supplier;

public class a03 {
    public Config a = new Config();
    public Supplier<Object> b = ii0::new;

    public static class Config {
        public Flags a = new Flags();
    }

    /** A flag's value; none is set here, so the default given. */
    public static class Flags {
        public Object a(String name, float defaultValue, Object type) {
            return defaultValue;
        }
    }
}
