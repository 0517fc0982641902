/*
 * Static methods that take an ad show failure (ad type, preload flag, reason) or an ad event
 * (stat, placement, ad type); neither body does any work.
 */
package com.jalnoren.plugin.adbase.utils;

import com.ralbetec.jalnoren.ad.strategy.api.StatConst;

public class AdShowReporter {

    public static void reportShowFailure(int adType, boolean isPreloadFail, StatConst.ShowFailReason showFailReason) {
    }

    public static void reportAdEvent(int stat, int placementId, int adType) {
    }

}
