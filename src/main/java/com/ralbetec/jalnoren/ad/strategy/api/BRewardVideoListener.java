package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * The host's callbacks of a reward video: besides the common ones, the reward, the video's end and
 * skip, and when the next ad may be loaded.
 */
public interface BRewardVideoListener extends BBaseListener {
    default void onReward(BAdInfo adInfo) {
    }

    default void onVideoComplete(BAdInfo adInfo) {
    }

    default void onVideoCached(BAdInfo adInfo) {
    }

    default void onSkip(BAdInfo adInfo) {
    }

    default void onAllowLoadNextAd() {
    }
}
