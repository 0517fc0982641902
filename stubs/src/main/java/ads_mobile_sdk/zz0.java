// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's helpers calls: the SDK's component root.
package ads_mobile_sdk;

public class zz0 {
    private static final vf0 ROOT = new vf0();

    public static Object a() {
        return ROOT;
    }
}
