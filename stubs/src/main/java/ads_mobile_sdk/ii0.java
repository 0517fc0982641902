// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's NextGenPictureInPictureBannerHelper calls: the banner request builder.
package ads_mobile_sdk;

public class ii0 {
    public Object i, b, c, g, h;
    public j53 d;

    public void b(boolean flag) {}

    public void a(boolean flag) {}

    public Object a() {
        return new ji0();
    }
}
