package com.ralbetec.jalnoren.ad.strategy.c2s;

/**
 * Hears the end of one ad unit's bid request (BaseHeadBiddingHandler.startBidRequest).
 */
public interface IBiddingRequestCallback {
}
