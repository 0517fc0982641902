package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * What happens to an ad after it was shown, as the mediation managers pass it on to the asker.
 * Every callback has an empty default, so a listener takes only those it needs.
 */
public interface BaseAdEventListener {

    default void onShow(BAdInfo adInfo) {
    }

    default void onClick(BAdInfo adInfo) {
    }

    default void onClickAnalysis(BAdInfo adInfo) {
    }

    default void onClose(BAdInfo adInfo) {
    }

    default void onSkip(BAdInfo adInfo) {
    }

    default void onTimeOver(BAdInfo adInfo) {
    }

    default void onVideoCached(BAdInfo adInfo) {
    }

    default void onReward(BAdInfo adInfo) {
    }

    default void onRenderFail(BAdInfo adInfo, AdError adError) {
    }

    /**
     * Records the time of a step of the ad's life (eventType 2 shown, 4 closed).
     */
    default void recordOperatingProcessTime(int eventType, String placementId, String scene) {
    }
}
