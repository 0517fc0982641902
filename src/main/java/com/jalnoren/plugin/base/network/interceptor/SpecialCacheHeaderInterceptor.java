/*
 * Adds a client cache signature to requests and saves the one the server returns. A cache key is
 * built from the request. If caching is enabled for that key and the develop config enables API
 * caching, the saved sign is sent in Client_Cache_Sign. When the response has Client_Cache true
 * but Client_Cache_Use false, the sign in its headers is stored for the next request with the same
 * key.
 */
package com.jalnoren.plugin.base.network.interceptor;

import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.plugin.base.network.cache.RequestKeyBuilder;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyNetwork;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SpecialCacheHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestKeyBuilder builder = new RequestKeyBuilder();
        builder.request = request;
        String cacheKey = builder.buildCacheKey();
        if (TextUtils.isEmpty(cacheKey)) {
            return chain.proceed(request);
        }

        String sign = "";
        boolean isCache = (Boolean) SpKeyNetwork.NetworkCacheEnable.get(cacheKey);
        if (isCache) {
            sign = (String) SpKeyNetwork.NetworkCacheSign.get(cacheKey);
        }

        request = request.newBuilder().removeHeader("Pragma").build();
        if (!TextUtils.isEmpty(sign) && ConfigInitHelper.getInstance().getDevelopConfigBean().isApiCacheEnable()) {
            request = request
                    .newBuilder()
                    .header("Client_Cache_Sign", sign)
                    .build();
        }
        Response newResponse = chain.proceed(request);
        Headers headers = newResponse.headers();
        boolean clientCache = Boolean.parseBoolean(headers.get("Client_Cache"));
        boolean clientCacheUse = Boolean.parseBoolean(headers.get("Client_Cache_Use"));
        // True and false here mean the server offers a cacheable result but did not use the sent
        // sign, so the fresh sign replaces the stored one; Boolean.parseBoolean turns a missing
        // header into false.
        if (clientCache && !clientCacheUse) {
            String newSign = headers.get("Client_Cache_Sign");
            // The enable flag is read again here, so a key disabled while the call ran gets no new
            // sign.
            if ((Boolean) SpKeyNetwork.NetworkCacheEnable.get(cacheKey)) {
                KidsLog.logInfo(KidsLogTag.Network,"【保存Sign】key=%s, sign=%s", cacheKey, newSign);
                SpKeyNetwork.NetworkCacheSign.set(cacheKey, newSign);
            }
            KidsLog.logInfo(KidsLogTag.Network,"【保存Sign】key=%s, sign=%s", cacheKey, newSign);
        }
        return newResponse;
    }

}
