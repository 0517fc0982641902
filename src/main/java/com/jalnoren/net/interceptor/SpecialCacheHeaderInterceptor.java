package com.jalnoren.net.interceptor;

import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.net.cache.KidsNetCacheUtil;
import com.jalnoren.net.cache.RequestKeyBuilder;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SpecialCacheHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheKey = RequestKeyBuilder.newBuilder().request(request).build();
        // An empty key skips both the header rewrite and the sign save, so the request goes out
        // exactly as given.
        if (TextUtils.isEmpty(cacheKey)) {
            return chain.proceed(request);
        }
        String sign = KidsNetCacheUtil.getInstance().getSign(cacheKey);
        request = request.newBuilder().removeHeader("Pragma").build();
        if (!TextUtils.isEmpty(sign) && ConfigInitHelper.getInstance().getDevelopConfigBean().isApiCacheEnable()) {
            request = request.newBuilder().header("Client_Cache_Sign", sign).build();
        }
        Response response = chain.proceed(request);
        // Boolean.parseBoolean returns false for a missing header, so a response without
        // Client_Cache never stores a sign.
        Headers headers = response.headers();
        // A sign is saved only when the server offers caching and did not answer from its cache.
        if (Boolean.parseBoolean(headers.get("Client_Cache")) && !Boolean.parseBoolean(headers.get("Client_Cache_Use"))) {
            KidsNetCacheUtil.getInstance().saveSign(cacheKey, headers.get("Client_Cache_Sign"));
        }
        return response;
    }
}
