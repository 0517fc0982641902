package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks the network every time and keeps no response in the HTTP cache.
 */
public class NoCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", "no-cache").build();
    }
}
