/*
 * OkHttp interceptor that passes each request through unchanged. A helper reads a response body as
 * UTF-8 text without using it up.
 */
package com.ralbetec.jalnoren.color.api;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class DataCheckInterceptor implements Interceptor {
    static {
        new HashSet<String>() {
            {
                add("20");
                add("72");
                add("29");
                add("101");
                add("102");
                add("103");
                add("42");
                add("32");
                add("53");
                add("81");
            }
        };
    }

    public static String getResponseBody(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes loads the whole body into the buffer. Reading from a
        // clone leaves the original buffer intact, so the body can still be read afterwards.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Buffer clone = buffer.clone();
        return clone.readString(Charset.forName("UTF-8"));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Proceeds with the unmodified request and returns the response as received.
        return chain.proceed(chain.request());
    }
}
