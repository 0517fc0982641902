/*
 * Network cache helpers. requestWithCache flags a cache key as enabled in SP, then runs a request
 * through scheduler switching and a CacheTransformer built for that key and Type. CacheStrategy
 * reads the stored bytes for a key and parses them as JSON into the given Type. Both methods are
 * keyed by the same cache key string and Type.
 */
package com.jalnoren.plugin.base.network;

import android.text.TextUtils;

import com.jalnoren.plugin.base.network.cache.KidsNetCacheManager;
import com.jalnoren.plugin.base.network.cache.KidsNetCacheUtil;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyNetwork;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.IResponse;
import com.ralbetec.jalnoren.network.Transformer;

import io.reactivex.Observable;

import java.lang.reflect.Type;

import timber.log.Timber;

public class CachePresenter<V extends IBaseView> extends BasePresenter<V> {

    /**
     * 带缓存的请求（Observable 版本，用于 iResponse 请求）
     *
     * @param observable 请求被观察者
     * @param observer   请求观察者
     * @param cacheKey   缓存key
     * @param type       响应数据类型
     */
    public static void requestWithCache(Observable observable,
            BaseObserver observer,
            String cacheKey,
            Type type) {
        KidsNetCacheUtil.getInstance();
        //标记该key开启网络缓存
        SpKeyNetwork.NetworkCacheEnable.set(cacheKey, Boolean.TRUE);
        observable.compose(Transformer.switchSchedulers())
                .compose(new CacheTransformer(cacheKey, type))
                .subscribe(observer);
    }

    /**
     * 缓存策略：读取缓存数据
     */
    public static class CacheStrategy {

        /**
         * 读取缓存的数据
         *
         * @param cacheKey 缓存 key
         * @param type     数据类型
         * @return 缓存的数据，没有或读取失败时为 null
         */
        public static IResponse getCachedResponse(String cacheKey, Type type) {
            KidsNetCacheUtil.getInstance();
            KidsNetCacheManager manager = KidsNetCacheManager.getInstance();
            Object data = null;
            // A null or empty key is only logged and yields null.
            if (TextUtils.isEmpty(cacheKey)) {
                Timber.d("getData \u65e0\u6548key");
            } else {
                try {
                    byte[] bytes;
                    try {
                        bytes = manager.getCacheStore().getBytes(cacheKey, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed store read is treated like a cache miss.
                        bytes = null;
                    }
                    if (bytes != null) {
                        // Bytes are decoded with the platform default charset. A parse failure is
                        // caught below and leaves data null.
                        data = KidsGsonUtil.fromJson(new String(bytes), type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The cast is outside the try, so the Type must deserialize to an IResponse
            // implementation, or a ClassCastException reaches the caller.
            return (IResponse) data;
        }
    }
}
