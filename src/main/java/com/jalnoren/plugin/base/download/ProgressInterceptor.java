/*
 * An OkHttp interceptor that passes the request on unchanged and wraps the returned body in a
 * ResponseProgressBody. The wrapper also gets this download's callback, info and cache key, so
 * whoever reads the response reads through it.
 */
package com.jalnoren.plugin.base.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class ProgressInterceptor implements Interceptor {
    public final PackageDownloadCallback downloadCallBack;
    public final PackageDownloadInfo downloadInfo;
    public final String cacheKey;

    public ProgressInterceptor(PackageDownloadCallback callback, PackageDownloadInfo downloadInfo, String cacheKey) {
        this.downloadCallBack = callback;
        this.downloadInfo = downloadInfo;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Only the body is swapped; newBuilder copies the status, headers and everything else from
        // the original response.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ResponseProgressBody(originalResponse.body(), downloadCallBack, downloadInfo, cacheKey))
                .build();
    }
}
