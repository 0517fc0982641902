/*
 * Wraps CacheCore reads and writes in Observables and builds transformers that run a request under
 * a cache mode. ModeStrategy decides how the cache and the network are combined and emits
 * CacheResult values. The transformer then maps each result to plain data.
 */
package com.ralbetec.jalnoren.network.cache;

import com.ralbetec.jalnoren.network.cache.core.CacheCore;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;
import com.ralbetec.jalnoren.network.cache.stategy.ModeStrategy;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Rx access to the disk cache (CacheCore) and the transformer that applies a cache mode to a
 * request (Transformer.switchCache).
 */
public class RxCache {

    private final CacheCore cacheCore;

    public RxCache(CacheCore cacheCore) {
        this.cacheCore = cacheCore;
    }

    public CacheCore getCacheCore() {
        return cacheCore;
    }

    /** Emits the cached value, or fails when there is none fresh enough. */
    public <T> Observable<T> load(final Type type, final String key, final long time) {
        // The load runs again on each subscription. A null value, meaning a missing or stale
        // entry, becomes an error so the strategy can fall back to the network.
        return Observable.create(emitter -> {
            T value = cacheCore.load(type, key, time);
            if (value == null) {
                emitter.onError(new NullPointerException("Not find the cache!"));
            } else {
                emitter.onNext(value);
                emitter.onComplete();
            }
        });
    }

    public <T> Observable<Boolean> save(final String key, final T value) {
        // fromCallable defers the write until subscription and emits CacheCore's save result.
        return Observable.fromCallable(() -> cacheCore.save(key, value));
    }

    public <T> ObservableTransformer<T, T> transformer(CacheMode cacheMode, String key, long time, Type type) {
        // By default the data field is taken from each CacheResult.
        return transformer(cacheMode, key, time, type, result -> result.data);
    }

    public <T> ObservableTransformer<T, T> transformer(final CacheMode cacheMode, final String key, final long time,
                                                       final Type type, final Function<? super CacheResult<T>, T> map) {
        // A new ModeStrategy is built each time the transformer is applied to an upstream.
        return upstream -> new ModeStrategy(cacheMode).<T>execute(RxCache.this, key, time, upstream, type).map(map);
    }
}
