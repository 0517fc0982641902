/*
 * Defines integer ids for the eight ad formats and works out the id from the runtime class of an
 * ad request parameter. It also turns an id, or a placement's format, back into a display name.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;

public class AdFormat {
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int FULL_VIDEO = 3;
    public static final int REWARDED_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;

    /**
     * Tests the parameter against each AdParam subtype in turn and returns the first match.
     * Anything unmatched falls back to SPLASH, including null, since instanceof is false for null.
     * So an unknown parameter cannot be told apart from a real splash request.
     */
    public static int getAdFormat(AdParam.Base adParam) {
        if (adParam instanceof AdParam.Splash) {
            return SPLASH;
        } else if (adParam instanceof AdParam.Banner) {
            return BANNER;
        } else if (adParam instanceof AdParam.Interstitial) {
            return INTERSTITIAL;
        } else if (adParam instanceof AdParam.FullVideo) {
            return FULL_VIDEO;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return REWARDED_VIDEO;
        } else if (adParam instanceof AdParam.Native) {
            return NATIVE;
        } else if (adParam instanceof AdParam.VideoPatch) {
            return VIDEO_PATCH;
        } else if (adParam instanceof AdParam.FloatingBanner) {
            return FLOATING_BANNER;
        } else {
            return SPLASH;
        }
    }

    /**
     * Ids outside 0 to 7, such as -1 or 8, map to an empty string rather than throwing.
     */
    public static String getFormatName(int adFormat) {
        switch (adFormat) {
            case BANNER:
                return "Banner";
            case SPLASH:
                return "Splash";
            case INTERSTITIAL:
                return "Interstitial";
            case FULL_VIDEO:
                return "FullVideo";
            case REWARDED_VIDEO:
                return "RewardedVideo";
            case NATIVE:
                return "Native";
            case VIDEO_PATCH:
                return "VideoPatch";
            case FLOATING_BANNER:
                return "FloatingBanner";
            default:
                return "";
        }
    }

    /**
     * A null placement also yields an empty string.
     */
    public static String getFormatName(AdPlacement placement) {
        if (placement == null) {
            return "";
        }
        return getFormatName(placement.getFormat());
    }

}
