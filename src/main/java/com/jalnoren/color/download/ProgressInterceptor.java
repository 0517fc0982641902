/*
 * Wraps each network response body in a ResponseProgressBody and hands it the download callback,
 * the shared download info and the prefs key of the downloading map.
 */
package com.jalnoren.color.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 启用 OkHttp 回调进度
 */
class ProgressInterceptor implements Interceptor {

    private final PackageDownloadCallback callback;
    private final PackageDownloadInfo info;
    private final String mapKey;

    public ProgressInterceptor(PackageDownloadCallback callback, PackageDownloadInfo finalDownloadInfo, String mapKey) {
        this.callback = callback;
        this.info = finalDownloadInfo;
        this.mapKey = mapKey;
    }

    /**
     * The request is sent on unchanged. Only the body of the returned response is replaced, and
     * the status and headers of the original are kept.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        //拦截
        Response originalResponse = chain.proceed(chain.request());
        //包装响应体并返回
        Response.Builder builder = originalResponse.newBuilder();
        ResponseBody body = originalResponse.body();
        return builder
                .body(new ResponseProgressBody(body, callback, info, mapKey))
                .build();
    }
}
