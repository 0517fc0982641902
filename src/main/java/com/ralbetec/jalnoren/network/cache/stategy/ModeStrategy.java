/*
 * Turns the CacheMode fixed at construction into one Rx pipeline of CacheResult values, built from
 * the inherited loadCache, loadRemote and related steps. One instance serves one mode.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import java.lang.reflect.Type;

import io.reactivex.Observable;

/**
 * The strategy of each CacheMode, built from BaseStrategy's steps: which of cache and network is
 * asked first, whether the other is the fallback, or both are emitted.
 */
public class ModeStrategy extends BaseStrategy {

    private final CacheMode mode;

    public ModeStrategy(CacheMode mode) {
        this.mode = mode;
    }

    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        switch (mode) {
            case FIRSTCACHE:
                // concat subscribes to the network only after the cache step completes, and
                // take(1) keeps only the first result. A cache hit therefore ends the stream
                // before the network is asked.
                return Observable.concat(this.<T>loadCache(rxCache, type, key, time, true),
                        loadRemote(rxCache, key, source)).take(1);
            case FIRSTREMOTE:
                // A network error is replaced by the cached value; a successful network answer
                // never reads the cache.
                return loadRemote(rxCache, key, source)
                        .onErrorResumeNext(this.<T>loadCache(rxCache, type, key, time, false));
            case FIRSTREMOTEWITHCACHECHECK:
                return loadRemoteWithCacheCheck(rxCache, type, key, time, source)
                        .onErrorResumeNext(this.<T>loadCache(rxCache, type, key, time, false));
            case ONLYCACHE:
                return loadCache(rxCache, type, key, time, false);
            case ONLYREMOTE:
                return loadRemote(rxCache, key, source);
            case CACHEANDREMOTE:
                // Both steps emit in order, so a subscriber may get two results, the cached one
                // first.
                return Observable.concat(this.<T>loadCache(rxCache, type, key, time, true),
                        loadRemote(rxCache, key, source));
            case CACHEANDREMOTEDISTINCT:
                return Observable.concat(this.<T>loadCache(rxCache, type, key, time, true),
                        loadRemote(rxCache, key, source)).distinctUntilChanged(r -> String.valueOf(r.data));
            case SPECIALCACHE:
                return loadRemoteWithCache(rxCache, key, time, source, type);
            default:
                // NO_CACHE and DEFAULT land here too and pass the source straight through, marked
                // as not from cache.
                return source.map(t -> new CacheResult<>(false, t));
        }
    }
}
