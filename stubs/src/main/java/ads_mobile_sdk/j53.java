// Stand-in for an internal class of Google's next-gen Mobile Ads SDK (not served), under the shrunk name the app's helpers calls: the ad formats.
package ads_mobile_sdk;

public enum j53 { BANNER, REWARDED_INTERSTITIAL }
