package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown FloatingBanner ad (show, click, close, render failure).
 */
public interface FloatingBannerAdEventListener extends CommonAdEventListener {
}
