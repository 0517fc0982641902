package com.ralbetec.jalnoren.network.cache.model;

/**
 * A value from a cache strategy; isFromCache tells whether it came from the cache or the network.
 */
public class CacheResult<T> {

    public boolean isFromCache;
    public T data;

    public CacheResult(boolean isFromCache, T data) {
        this.isFromCache = isFromCache;
        this.data = data;
    }
}
