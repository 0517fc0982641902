// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenPictureInPictureBannerHelper calls: a banner loader.
package ads_mobile_sdk;

public class zz2 {
}
