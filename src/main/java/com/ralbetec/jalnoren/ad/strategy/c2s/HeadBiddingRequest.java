package com.ralbetec.jalnoren.ad.strategy.c2s;

/**
 * One c2s head-bidding round, shared by its handlers (BaseHeadBiddingHandler.mRequest).
 */
public class HeadBiddingRequest {
}
