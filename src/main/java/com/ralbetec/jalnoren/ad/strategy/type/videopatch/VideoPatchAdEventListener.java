package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * Display events of a shown VideoPatch ad (show, click, close, render failure).
 */
public interface VideoPatchAdEventListener extends CommonAdEventListener {
}
