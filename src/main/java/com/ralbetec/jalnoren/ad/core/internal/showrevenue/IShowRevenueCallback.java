package com.ralbetec.jalnoren.ad.core.internal.showrevenue;

/**
 * Receives the revenue a network reports for a shown ad.
 */
public interface IShowRevenueCallback {
    void trackAdExposeRevenue(String unitId, int costMicros, String responseId);
}
