package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown FullVideo ad (show, click, close, render failure).
 */
public interface FullVideoAdEventListener extends CommonAdEventListener {
}
