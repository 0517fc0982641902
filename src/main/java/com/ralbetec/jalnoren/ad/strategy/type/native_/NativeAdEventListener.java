package com.ralbetec.jalnoren.ad.strategy.type.native_;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown Native ad (show, click, close, render failure).
 */
public interface NativeAdEventListener extends CommonAdEventListener {
}
