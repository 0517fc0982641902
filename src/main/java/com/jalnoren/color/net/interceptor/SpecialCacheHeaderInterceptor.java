/*
 * Exchanges cache signs with the server on each request. A sign saved from an earlier response is
 * sent back in the Client_Cache_Sign header, and a new sign returned by the server is saved under
 * the request's cache key. The key comes from RequestKeyBuilder, and both reading and saving
 * depend on the per-key NetworkCacheEnable switch in KidsSpUtil.
 */
package com.jalnoren.color.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.color.net.cache.RequestKeyBuilder;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 特殊缓存头拦截器
 */
public class SpecialCacheHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestKeyBuilder keyBuilder = new RequestKeyBuilder();
        keyBuilder.request = request;
        String url = keyBuilder.buildCacheKey();
        if (TextUtils.isEmpty(url)) {
            return chain.proceed(request);
        }
        String sign = "";
        Object value = sign;
        //缓存开关已打开
        if ((Boolean) KidsSpUtil.getValueWithSuffix(SpKey.NetworkCacheEnable, url)) {
            //获取上次保存的 Sign
            try {
                value = KidsSpUtil.readValue(SpKey.NetworkCacheSign, url, "", null);
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
            sign = (String) value;
        }

        Request.Builder builder = request.newBuilder();
        builder.removeHeader("Pragma");
        if (!TextUtils.isEmpty(sign) && ConfigInitHelper.getInstance().getDevelopConfig().isApiCacheEnable()) {
            builder.header("Client_Cache_Sign", sign);
        }
        request = builder.build();
        Response response = chain.proceed(request);
        Headers headers = response.headers();
        boolean cachedOn = Boolean.parseBoolean(headers.get("Client_Cache"));
        boolean usedClientCache = Boolean.parseBoolean(headers.get("Client_Cache_Use"));
        // A missing header parses as false. A sign is saved only when the server reports that
        // caching is on but that it did not use the client cache, meaning it sent fresh data with
        // a new sign; the save runs asynchronously.
        if (cachedOn && !usedClientCache) {
            sign = headers.get("Client_Cache_Sign");
            //本地缓存开关
            if ((Boolean) KidsSpUtil.getValueWithSuffix(SpKey.NetworkCacheEnable, url)) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【保存Sign】key=%s, sign=%s", url, sign);
                KidsSpUtil.putValueAsync(SpKey.NetworkCacheSign, url, sign);
            }
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【保存Sign】key=%s, sign=%s", url, sign);
        }
        return response;
    }
}
