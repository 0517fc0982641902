package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * The host's callbacks of an interstitial.
 */
public interface BInterstitialListener extends BBaseListener {
}
