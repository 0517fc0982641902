/*
 * Builds the RxJava pipelines that concrete strategies combine: one reads a cached value, and the
 * others map each remote response into a CacheResult and write it back to the cache. Remote paths
 * accept only IResponse values. They fail with ServerErrorException otherwise, and with
 * NoDataException when the response data is null. On success the whole response is saved under the
 * key and emitted whatever the save outcome. The two cache-aware remote paths share response
 * codes: the check marks unchanged data with "__RemoteDataNotChange__", and loadRemoteWithCache
 * leaves signs alone for that code and substitutes cached data for "__Cache__".
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.IResponse;
import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;
import com.ralbetec.jalnoren.network.exception.NoDataException;
import com.ralbetec.jalnoren.network.exception.ServerErrorException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public abstract class BaseStrategy implements IStrategy {

    /**
     * 只加载缓存
     *
     * @param rxCache
     * @param type
     * @param key
     * @param time
     * @param resumeErrorWhenLoadCache
     * @param <T>
     * @return
     */
    <T> Observable<CacheResult<T>> loadCache(final RxCache rxCache, final Type type, final String key, long time,
                                             final boolean resumeErrorWhenLoadCache) {


        // time is the maximum age handed to the cache lookup. Each emitted value is wrapped in a
        // CacheResult whose first argument is true, marking it as read from cache.
        Observable<CacheResult<T>> observable = rxCache.<T>load(type, key, time)
                .flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
                    @Override
                    public ObservableSource<CacheResult<T>> apply(@NonNull T o) throws Exception {
                        if (o == null) {
                            return Observable.error(new NullPointerException("Not find the cache!"));
                        }
                        //统一处理IResponse的cache值
                        if (o instanceof IResponse) {
                            IResponse response = (IResponse) o;
                            LogUtil.error("bbnetwork", "load from cache, data = " + response);
                            // IResponse values also get their own cache flag set, so code holding
                            // only the response can still tell it came from storage.
                            response.setCacheData(true);  //标识是cacheData
                        }
                        return Observable.just(new CacheResult<>(true, o));
                    }
                });

        //出错时返回空数据,不直接抛出异常
        if (resumeErrorWhenLoadCache) {
            // With resumeErrorWhenLoadCache set, any failure, including a missing cache entry,
            // makes the stream complete with no items instead of signalling the error.
            observable = observable.onErrorResumeNext(
                    new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
                        @Override
                        public ObservableSource<? extends CacheResult<T>> apply(@NonNull Throwable throwable) throws Exception {
                            return Observable.empty();
                        }
                    });
        }
        return observable;
    }


    /**
     * 加载远程数据并写入缓存
     *
     * @param rxCache
     * @param key
     * @param source  remote泛型
     * @param <T>
     * @return
     */
    <T> Observable<CacheResult<T>> loadRemote(final RxCache rxCache, final String key, Observable<T> source) {


        // Each remote item is type-checked, flagged as remote data and saved before it is emitted.
        return source.flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(@NonNull final T t) throws Exception {

                if (t instanceof IResponse) {
                    IResponse response = (IResponse) t;

                    response.setCacheData(false); //远程请求的数据
                    // A response without data is neither saved nor emitted. The error carries the
                    // server message when there is one, or else a fixed text, together with the
                    // response itself.
                    if (response.getData() == null) {
                        String msg = response.getMsg();
                        return Observable.error(new NoDataException(TextUtils.isEmpty(msg) ? "remote: response data is null!" : msg, t));
                    } else {
                        // The save result is ignored: whether it reports true or false or fails,
                        // the same remote CacheResult is emitted, so a cache write problem never
                        // fails the request.
                        return rxCache.save(key, t).map(new Function<Boolean, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(@NonNull Boolean aBoolean) throws Exception {
                                return new CacheResult<>(false, t);
                            }
                        }).onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(@NonNull Throwable throwable) throws Exception {
                                return new CacheResult<>(false, t);
                            }
                        });
                    }
                } else {
                    return Observable.error(new ServerErrorException("server error!"));
                }


            }
        });

    }


    /**
     * 加载远程接口数据,远程返回__Cache__时读取缓存的数据和sign
     *
     * @param rxCache
     * @param key
     * @param time
     * @param source
     * @param type
     * @param <T>
     * @return
     */
    <T> Observable<CacheResult<T>> loadRemoteWithCache(final RxCache rxCache,
                                                       final String key,
                                                       final long time,
                                                       Observable<T> source,
                                                       final Type type) {


        // Signs are kept per key in the CacheClient singleton, and both paths that end in an error
        // clear the sign for this key.
        return source.flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(@NonNull final T t) throws Exception {

                if (t instanceof IResponse) {
                    IResponse response = (IResponse) t;

                    response.setCacheData(false); //远程网络数据
                    // "__Cache__" asks for the stored copy. The cached response is read
                    // synchronously through CacheCore, outside the Observable chain, and its data
                    // and non-empty sign are copied onto this response.
                    if ("__Cache__".equals(response.getCode())) {
                        try {
                            //远程接口返回的是需要去读取缓存
                            IResponse cache = (IResponse) rxCache.getCacheCore().load(type,
                                    key, time);

                            // Without fresh cached data the response keeps whatever data it
                            // arrived with, so a null there ends in the NoDataException branch
                            // below.
                            if (cache != null && cache.getData() != null) {
                                //设置cacheData
                                String accountSign = cache.getSign();
                                Object accountData = cache.getData();
                                if (!TextUtils.isEmpty(accountSign)) {
                                    ((IResponse) t).setSign(accountSign);  //修改缓存sign
                                }
                                response.setCacheData(true); //标识是cacheData
                                response.setData(accountData);  //修改数据
                            }
                        } catch (Exception e) {
                            //这个异常会导致缓存不能读取----但是不影响后续交互
                            e.printStackTrace();
                        }

                    } else if ("__RemoteDataNotChange__".equals(response.getCode())) {
                        //远程数据未变化,不处理sign
                    } else {
                        //数据是成功的
                        if (response.isSuccess()) {
                            // For other successful responses, the sign stored for this key
                            // replaces the response's sign. If the stored sign is empty and the
                            // data is null, the stored sign is cleared instead.
                            String remoteSign = CacheClient.getInstance().getSign(key);
                            if (TextUtils.isEmpty(remoteSign) && response.getData() == null) {
                                //sign缺失
                                CacheClient.getInstance().clearSign(key);
                            } else {
                                response.setSign(remoteSign); //修改远程的sign
                            }
                        }
                    }
                    // This check runs after the substitution above, so a "__Cache__" reply
                    // succeeds only when cached data was found.
                    if (response.getData() == null) {
                        CacheClient.getInstance().clearSign(key); //需要删除sign
                        String msg = response.getMsg();
                        return Observable.error(new NoDataException(TextUtils.isEmpty(msg) ? "special:response data is null!!!" : msg, t));
                    } else {

                        // The saved copy keeps its original code plus any substituted data and
                        // sign. The emitted CacheResult's first argument is false even when the
                        // data came from cache; only the response's own cache flag records that.
                        return rxCache.save(key, t).map(new Function<Boolean, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(@NonNull Boolean aBoolean) {
                                return new CacheResult<>(false, t);
                            }
                        }).onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(@NonNull Throwable throwable) {
                                return new CacheResult<>(false, t);
                            }
                        });
                    }
                } else {
                    CacheClient.getInstance().clearSign(key); //不是IResponse,清除sign
                    return Observable.error(new ServerErrorException("server error!"));
                }


            }
        });

    }


    /**
     * 加载远程接口数据,数据和缓存数据相同时标记为__RemoteDataNotChange__
     *
     * @param rxCache
     * @param type
     * @param key
     * @param time
     * @param source
     * @param <T>
     * @return
     */
    <T> Observable<CacheResult<T>> loadRemoteWithCacheCheck(final RxCache rxCache,
                                                            final Type type,
                                                            final String key,
                                                            final long time,
                                                            Observable<T> source) {

        // Unlike the other remote paths, this one does not set the cache flag or touch the sign.
        // It only compares the new data with the stored copy before saving.
        return source.flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(@NonNull final T t) throws Exception {
                if (t instanceof IResponse) {
                    IResponse response = (IResponse) t;
                    Object data = response.getData();
                    if (data == null) {
                        //data is null
                        String msg = response.getMsg();
                        // This NoDataException is built from the message alone, without the
                        // response.
                        return Observable.error(new NoDataException(TextUtils.isEmpty(msg) ? "remote: response data is null!" : msg));
                    } else {
                        try {
                            //默认缓存数据
                            IResponse cache = (IResponse) rxCache.getCacheCore().load(type, key, time);
                            // Only a fresh, successful cached response with data is compared. A
                            // miss, an expired entry or a failed read leaves the code as the
                            // server sent it.
                            if (cache != null && cache.isSuccess() && cache.getData() != null) {
                                //data and cacheData
                                Object cacheData = cache.getData();
                                String remoteData = GsonUtils.getGson().toJson(data);
                                String cacheDataStr = GsonUtils.getGson().toJson(cacheData);
                                // Both sides are compared as Gson JSON text. For example, remote
                                // {"id":1} against cached {"id":1} marks the response
                                // "__RemoteDataNotChange__", and that code is then saved with it.
                                if (cacheDataStr.equals(remoteData)) { //equal
                                    response.setCode("__RemoteDataNotChange__"); //label data not change !!!
                                }
                            }
                        } catch (Exception e) {

                            //如果出错,那么就不处理当前数据,仍然后续存储
                            e.printStackTrace();
                        }
                        //data is not null
                        return rxCache.save(key, t).map(new Function<Boolean, CacheResult<T>>() {
                            // As on the other paths, the save outcome is ignored and the remote
                            // result is emitted.
                            @Override
                            public CacheResult<T> apply(@NonNull Boolean aBoolean) throws Exception {
                                return new CacheResult<>(false, t);
                            }
                        }).onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(@NonNull Throwable throwable) throws Exception {
                                return new CacheResult<>(false, t);
                            }
                        });
                    }
                } else {
                    // Non-IResponse items fail here without any sign handling.
                    return Observable.error(new ServerErrorException("server error!"));
                }
            }
        });

    }
}
