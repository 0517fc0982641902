// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenPictureInPictureBannerHelper calls: the flag types.
package ads_mobile_sdk;

public class yr {
    public static Object e = new Object();
}
