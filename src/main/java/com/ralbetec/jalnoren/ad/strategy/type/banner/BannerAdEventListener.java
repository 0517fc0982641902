package com.ralbetec.jalnoren.ad.strategy.type.banner;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown Banner ad (show, click, close, render failure).
 */
public interface BannerAdEventListener extends CommonAdEventListener {
}
