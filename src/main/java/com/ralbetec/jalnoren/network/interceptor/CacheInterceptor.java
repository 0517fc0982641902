package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Lets the HTTP cache keep responses for the set max age (seconds; negative: as the server says).
 */
public class CacheInterceptor implements Interceptor {

    private final long maxAgeSeconds;

    public CacheInterceptor(long maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (maxAgeSeconds < 0) {
            return response;
        }
        return response.newBuilder().removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + maxAgeSeconds).build();
    }
}
