package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * The host's callbacks of a banner.
 */
public interface BBannerListener extends BBaseListener {
}
