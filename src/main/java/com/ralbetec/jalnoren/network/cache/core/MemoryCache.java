/*
 * Implements every BaseCache hook as a no-op: writes, removals and clears report false, lookups
 * find nothing and read null, and nothing is ever expired, so no value is kept.
 */
package com.ralbetec.jalnoren.network.cache.core;

import java.lang.reflect.Type;

/**
 * <pre>
 *     desc   : 内存缓存
 * </pre>
 */

public class MemoryCache extends BaseCache {


    @Override
    protected <T> boolean writeValue(String key, T value) {
        return false;
    }

    @Override
    protected boolean isExpired(String key, long maxAge) {

        return false;
    }

    @Override
    protected boolean contains(String key) {
        return false;
    }

    @Override
    protected boolean deleteAll() {
        return false;
    }

    @Override
    protected <T> T readValue(Type type, String key) {
        return null;
    }

    @Override
    protected boolean removeEntry(String key) {
        return false;
    }


}
