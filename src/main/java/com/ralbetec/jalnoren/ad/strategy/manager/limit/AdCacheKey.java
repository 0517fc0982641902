/*
 * Value key for the limit records: two keys are equal when placement id, date and hour all match,
 * and any of the three may be null. Because equals tests with instanceof, a subclass instance can
 * equal a plain key.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Objects;

/**
 * Key of the limit managers' in-memory records: placement, date and hour bucket.
 */
public class AdCacheKey {
    private final String placementId;
    private final String date;
    private final String hour;

    public AdCacheKey(String placementId, String date, String hour) {
        this.placementId = placementId;
        this.date = date;
        this.hour = hour;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdCacheKey)) {
            return false;
        }
        AdCacheKey other = (AdCacheKey) o;
        return Objects.equals(placementId, other.placementId) && Objects.equals(date, other.date) && Objects.equals(hour, other.hour);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys always share a hash
        // bucket.
        return Objects.hash(placementId, date, hour);
    }
}
