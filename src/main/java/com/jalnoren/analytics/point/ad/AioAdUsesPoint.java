/*
 * Reports ad-related analytics events. The ad hide event is sent at most once while the class
 * stays loaded, and the reward source event carries two caller-supplied strings.
 */
package com.jalnoren.analytics.point.ad;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 描述：广告相关打点
 */
public class AioAdUsesPoint extends AiolosPoint {

    /**
     * Shared by every call to submitAdHide and starts false, so the first call reports and later
     * calls return early.
     */
    private static boolean hasSubmitAdHideReport = false;

    protected AioAdUsesPoint(AiolosEvent event) {
        super(event);
    }

    public static void submitAdHide() {
        if (hasSubmitAdHideReport) {
            return;
        }
        // The flag is set before the event is built, so if report() throws, later calls still
        // return without retrying.
        hasSubmitAdHideReport = true;
        new AioAdUsesPoint(AiolosEvent.AD_USES_HIDE)
                .addParam1("hide")
                .report();
    }

    public static void rewardSource(String type, String source) {
        // Builds a plain AiolosPoint instead of this subclass, with type in param1 and source in
        // param2.
        new AiolosPoint(AiolosEvent.REWARD_SOURCE)
                .addParam1(type)
                .addParam2(source)
                .report();
    }

}
