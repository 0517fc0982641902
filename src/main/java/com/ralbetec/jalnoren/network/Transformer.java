/*
 * Static factories for RxJava ObservableTransformers. switchSchedulers moves subscription and
 * disposal onto the io scheduler, delivers results on the Android main thread and can show a
 * dialog on subscribe. The switchCache overloads hand off to CacheClient's RxCache, and when the
 * mode is SPECIALCACHE they first record the key and its cache time.
 */
package com.ralbetec.jalnoren.network;

import android.app.Dialog;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * 默认的指定Scheduler
 */
public class Transformer {

    /**
     * Behaves the same as passing a null dialog, so nothing is shown.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return switchSchedulers(null);
    }

    public static <T> ObservableTransformer<T, T> switchSchedulers(final Dialog dialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // doOnSubscribe sits below subscribeOn, so this runs on the thread
                                // that calls subscribe rather than on io. Pass a dialog only when
                                // subscribing from the main thread.
                                if (dialog != null) {
                                    dialog.show();
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> switchCache(CacheMode cacheMode,
                                                              final String key, final Type type, Function<? super CacheResult<T>, T> isCacheExpire) {
        // Without an explicit time, the time CacheClient already holds for this key is used. Under
        // SPECIALCACHE, that value is then stored back unchanged.
        return switchCache(cacheMode, key, CacheClient.getInstance().getCacheTime(key), type, isCacheExpire);
    }

    public static <T> ObservableTransformer<T, T> switchCache(CacheMode cacheMode,
                                                              final String key, final Type type) {
        return switchCache(cacheMode, key, CacheClient.getInstance().getCacheTime(key), type);
    }

    public static <T> ObservableTransformer<T, T> switchCache(CacheMode cacheMode,
                                                              final String key, long cacheTime, final Type type) {
        // Only SPECIALCACHE records the time under the key and makes the key current, and it does
        // so before the transformer is built. Other modes leave CacheClient untouched.
        if (CacheMode.SPECIALCACHE == cacheMode) {
            CacheClient.getInstance().putCacheTime(cacheTime, key);
            CacheClient.getInstance().setCacheKey(key);
        }
        return CacheClient.getInstance().getRxCache().transformer(cacheMode, key, cacheTime, type);
    }

    public static <T> ObservableTransformer<T, T> switchCache(CacheMode cacheMode,
                                                              final String key, long cacheTime, final Type type, Function<? super CacheResult<T>, T> isCacheExpire) {
        if (CacheMode.SPECIALCACHE == cacheMode) {
            CacheClient.getInstance().putCacheTime(cacheTime, key);
            CacheClient.getInstance().setCacheKey(key);
        }
        // Same as the overload above, except that the isCacheExpire function is passed on to the
        // RxCache transformer.
        return CacheClient.getInstance().getRxCache().transformer(cacheMode, key, cacheTime, type, isCacheExpire);
    }
}
