/*
 * Runs network requests through a disk cache keyed by a caller-built string. subscribeCache turns
 * caching on for the key, switches schedulers and applies transferCache, which hands the stream to
 * a new CacheStrategy. On an io thread, CacheStrategy checks each response: a "__Cache__" code
 * swaps in the stored body, null data becomes a NoDataException and a non-IResponse value becomes
 * a ServerErrorException. A response that has data is saved to the cache and passed on to the
 * observer on the main thread.
 */
package com.jalnoren.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.net.cache.KidsNetCacheUtil;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;
import com.ralbetec.jalnoren.network.IResponse;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;
import com.ralbetec.jalnoren.network.exception.NoDataException;
import com.ralbetec.jalnoren.network.exception.ServerErrorException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class CachePresenter<V extends IBaseView> extends BasePresenter<V> {

    /**
     * Holds no state, so transferCache creates a new one for each subscription.
     */
    private static class CacheStrategy {

        /**
         * Returns null when nothing is stored for the key; the type tells the cache util what to
         * deserialize into.
         */
        @Nullable
        private IResponse getCache(String key, Type type) {
            return KidsNetCacheUtil.getInstance().getCache(key, type);
        }

        /**
         * 网络请求 并保存缓存
         */
        private <T> Observable<CacheResult<T>> loadRemoteWithCache(Observable<T> response, String key, Type type) {
            // Moves the flatMap body to an io thread, because it reads and writes the cache on
            // disk.
            return response.observeOn(Schedulers.io())
                           .flatMap(result -> {
                               if (result instanceof IResponse) {
                                   IResponse iResponse = (IResponse) result;

                                   // Clears the flag first so only the "__Cache__" branch below
                                   // can mark the body as cache-sourced; saveCache relies on this
                                   // flag.
                                   iResponse.setCacheData(false);
                                   String code = iResponse.getCode();
                                   // The server sent this marker code instead of data, so the
                                   // stored body for the key is used in its place.
                                   if (TextUtils.equals("__Cache__", code)) {
                                       try {
                                           IResponse cachedResponse = getCache(key, type);
                                           if (cachedResponse != null && cachedResponse.getData() != null) {
                                               T cacheData = (T) cachedResponse.getData();
                                               iResponse.setCacheData(true);
                                               ((IResponse) result).setData(cacheData);
                                           } else {
                                               // Nothing usable is stored, so the sign is dropped;
                                               // the null data then fails in the check below.
                                               KidsNetCacheUtil.getInstance().deleteSign(key);
                                           }
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                           // A cache read that throws is treated as corrupt, so
                                           // both the entry and its sign are removed.
                                           KidsNetCacheUtil.getInstance().deleteCacheAndSign(key);
                                       }
                                   } else if (iResponse.isSuccess()) {
                                       // Attaches the stored sign to a fresh successful response,
                                       // unless there is neither a sign nor data.
                                       String sign = KidsNetCacheUtil.getInstance().getSign(key);
                                       if (TextUtils.isEmpty(sign) && iResponse.getData() == null) {
                                           KidsNetCacheUtil.getInstance().deleteSign(key);
                                       } else {
                                           iResponse.setSign(sign);
                                       }
                                   }
                                   // Any response still without data clears the key's cache and
                                   // sign and fails the stream, using the server message or the
                                   // fixed fallback text.
                                   if (iResponse.getData() == null) {
                                       KidsNetCacheUtil.getInstance().deleteCacheAndSign(key);
                                       String msg = iResponse.getMsg();
                                       if (TextUtils.isEmpty(msg)) {
                                           msg = "special:response data is null!!!";
                                       }
                                       return Observable.error(new NoDataException(msg, result));
                                   } else {
                                       // A failed save is swallowed by onErrorReturn, so the
                                       // observer still receives the response.
                                       return saveCache(key, result).map(r -> new CacheResult<>(false, result))
                                                                    .onErrorReturn(e -> new CacheResult<>(false, result))
                                                                    .observeOn(AndroidSchedulers.mainThread());
                                   }
                               } else {
                                   // A body that is not an IResponse cannot carry a code or sign,
                                   // so the sign is dropped and the stream fails.
                                   KidsNetCacheUtil.getInstance().deleteSign(key);
                                   return Observable.error(new ServerErrorException("server error!"));
                               }
                           })
                           .observeOn(AndroidSchedulers.mainThread());

        }

        /**
         * 请求成功直接保存cache
         */
        private <T> Observable<Boolean> saveCache(String key, T data) {
            return Observable.create((ObservableEmitter<Boolean> emitter) -> {
                                 // Bodies that came from the cache are not written back; only
                                 // fresh IResponse bodies are stored.
                                 if (data instanceof IResponse && !(((IResponse) data).isCacheData())) {
                                     KidsNetCacheUtil.getInstance().saveCache(key, data);
                                 }
                                 try {
                                     emitter.onNext(true);
                                     emitter.onComplete();
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             })
                             .subscribeOn(Schedulers.io())
                             .observeOn(Schedulers.io());
        }

        public <T> Observable<CacheResult<T>> execute(Observable<T> response, String key, Type type) {
            return loadRemoteWithCache(response, key, type);
        }
    }


    /**
     * 带缓存地订阅请求
     *
     * @param key 缓存键
     */
    protected void subscribeCache(Observable response, BaseSimpleObserver observer, String key, Type type) {
        // Caching is switched on for the key before subscribing, so the cache util will accept the
        // save later in the chain.
        KidsNetCacheUtil.getInstance().setEnable(key, true);
        response.compose(Transformer.switchSchedulers())
                .compose(transferCache(key, type))
                .subscribe(observer);

    }

    /**
     * Unwraps CacheResult so the observer receives the plain response type T.
     */
    private <T> ObservableTransformer<T, T> transferCache(String key, Type type) {
        return observable -> new CacheStrategy().execute(observable, key, type)
                                                .map(tCacheResult -> tCacheResult.data);
    }
}
