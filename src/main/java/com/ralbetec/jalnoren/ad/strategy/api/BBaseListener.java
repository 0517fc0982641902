package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * The host's callbacks of one ad request; every one has an empty default.
 */
public interface BBaseListener {
    default void onLoad(BAdInfo adInfo) {
    }

    default void onFail(AdError adError) {
    }

    default void onShow(BAdInfo adInfo) {
    }

    default void onClick(BAdInfo adInfo) {
    }

    default void onClose(BAdInfo adInfo) {
    }
}
