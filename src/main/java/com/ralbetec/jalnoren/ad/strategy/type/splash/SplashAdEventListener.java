package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown Splash ad (show, click, close, render failure).
 */
public interface SplashAdEventListener extends CommonAdEventListener {
}
