/*
 * Contract for request objects that supply the string used as their disk-cache key.
 */
package com.jalnoren.plugin.base.network.cache;

public interface IReqCacheKey {
    String getCacheKey();
}
