package com.ralbetec.jalnoren.network.cache.model;

/**
 * How a request uses the cache: NO_CACHE and DEFAULT work inside OkHttp (none / HTTP cache);
 * the others go through RxCache (which of cache and network first, or only one of them), and
 * SPECIALCACHE lets the server answer "__Cache__" for the copy the client already has.
 */
public enum CacheMode {
    NO_CACHE,
    DEFAULT,
    FIRSTREMOTE,
    FIRSTREMOTEWITHCACHECHECK,
    FIRSTCACHE,
    ONLYREMOTE,
    ONLYCACHE,
    CACHEANDREMOTE,
    CACHEANDREMOTEDISTINCT,
    SPECIALCACHE
}
