/*
 * Gzip-compresses a request body that has no Content-Encoding yet, then buffers the compressed
 * bytes so the body has a known length. gzipRequestBody streams the original body through a gzip
 * sink. bufferRequestBody runs that once into memory and serves the bytes from there.
 */
package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 描述：网络拦截器封装， Content-Encoding：gzip 自动支持
 */
public class GzipInterceptor implements Interceptor {

    private static final String contentEncodingHeader = "Content-Encoding";

    private RequestBody bufferRequestBody(RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        // The whole body is compressed now, inside intercept, so write errors surface before
        // proceed is called.
        body.writeTo(buffer);
        return new RequestBody() {
            @Override public MediaType contentType() {
                return body.contentType();
            }

            @Override public long contentLength() {
                // The compressed size, which the streaming body reports as unknown.
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the bytes without consuming the buffer, so writeTo can run more
                // than once.
                sink.write(buffer.snapshot());
            }
        };
    }

    /**
     * 对未指定 Content-Encoding 的请求体进行 gzip 压缩
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Any existing Content-Encoding value, even identity, leaves the request as it is, so this
        // interceptor never compresses a body twice.
        if (originalRequest.body() == null || originalRequest.header(contentEncodingHeader) != null) {
            return chain.proceed(originalRequest);
        }
        Request compressedRequest = originalRequest.newBuilder()
            .header(contentEncodingHeader, "gzip")
            .header("Content-Type", "application/octet-stream;")
            .method(originalRequest.method(), bufferRequestBody(gzipRequestBody(originalRequest.body())))
            .build();
        return chain.proceed(compressedRequest);
    }


    private RequestBody gzipRequestBody(final RequestBody body) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return body.contentType();
            }
            @Override public long contentLength() {
                return -1; // We don't know the compressed length in advance
            }
            @Override public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the gzip stream by writing its trailer; it also closes the sink
                // passed in, which here is the in-memory buffer.
                gzipSink.close();
            }
        };
    }

}
