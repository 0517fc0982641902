// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenProvider calls: the SDK's version text.
package ads_mobile_sdk;

public class au {
    public static String a = "1.5.0";
}
