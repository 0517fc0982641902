package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown Interstitial ad (show, click, close, render failure).
 */
public interface InterstitialAdEventListener extends CommonAdEventListener {
}
