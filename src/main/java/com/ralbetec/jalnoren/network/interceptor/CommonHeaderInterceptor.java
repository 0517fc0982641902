/*
 * Adds common headers to each outgoing OkHttp request and then passes it down the chain. The
 * request's IDynamicParam may rewrite it first. Every fixed header from the map is then applied, a
 * gzip encoding the client set is restored, and defaults are added for Content-Type, time zone,
 * language and User-Agent. The map is filled through Builder or the map constructor and is read on
 * every call without locking.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.util.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用请求的拦截器
 */
public class CommonHeaderInterceptor implements Interceptor {
    private static final String logTag = "CommonHeaderInterceptor";
    //请求头参数
    private Map<String, String> headers = new HashMap<>();

    public static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String gzipValue = "gzip";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When Header.getDynamicParam returns a param, its rewritten request replaces the
        // original, and every later step reads from the rewritten one.
        IDynamicParam dynamicParam = Header.getDynamicParam(request);
        if (dynamicParam != null) {
            request = dynamicParam.getHeaderStr(request);
        }


        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        if (headers.size() > 0) {
            // builder.header replaces any value with the same name, so map entries win over
            // headers the caller set.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                //统一添加我们的请求头，覆盖客户端重复的
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // Read from the request before the map was applied, so if the map overwrote
        // Content-Encoding, a client's gzip is put back, lower-cased: a client value "GZIP" and a
        // map value "identity" end as "gzip". This happens only when there is a body.
        String contentEncoding = request.header(CONTENT_ENCODING); //客户端手动配置
        if (request.body() != null && !TextUtils.isEmpty(contentEncoding) && gzipValue
            .equalsIgnoreCase(contentEncoding)) {
            builder.header(CONTENT_ENCODING, gzipValue);
        }
        // Only the header is checked, not the body's media type; an absent or empty header becomes
        // application/octet-stream.
        String contentType = request.header("Content-Type");
        if (TextUtils.isEmpty(contentType)){
            builder.header("Content-Type", "application/octet-stream");
        }

        // 时区偏移（秒）
        builder.header("Accept-TimeZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        String language = LanguageUtil.getLocaleTag();
        if (!TextUtils.isEmpty(language)) {
            builder.header("Accept-Language", language);
        }
        try {
            // Filled only when the request has no User-Agent; Throwable is caught so a failed
            // lookup leaves the header out instead of failing the request.
            if (TextUtils.isEmpty(request.header("User-Agent"))) {
                builder.header("User-Agent", WebSettings.getDefaultUserAgent(BBModuleManager.getContext()));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return chain.proceed(builder.build());
    }


    /**
     * Every add method writes into the one interceptor made in the constructor, and build returns
     * that same instance, so adds after build still change it.
     */
    public static class Builder{
        CommonHeaderInterceptor interceptor;
        public Builder(){
            interceptor = new CommonHeaderInterceptor();
        }

        /**
         * 添加请求头参数,
         */
        public CommonHeaderInterceptor.Builder addHeaderMapParams(Map<String, String> params) {
            // A null map throws here; an empty one is skipped.
            if (params.size() > 0) {
                interceptor.headers.putAll(params);
            }
            return this;
        }

        /**
         * 添加请求头参数
         */
        public CommonHeaderInterceptor.Builder addHeaderParams(String key, String value) {
            // Putting an existing key replaces its value.
            interceptor.headers.put(key, value);
            return this;
        }

        /**
         * Numeric overloads store String.valueOf of the number, so 1.5f becomes "1.5".
         */
        public CommonHeaderInterceptor.Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public CommonHeaderInterceptor.Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public CommonHeaderInterceptor.Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public CommonHeaderInterceptor.Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public CommonHeaderInterceptor build() {
            return interceptor;
        }


    }

    public CommonHeaderInterceptor() {
    }

    public CommonHeaderInterceptor(Map<String, String> headers) {
        // Keeps the given map itself, so changes the caller makes to it later show up in requests.
        this.headers = headers;
    }

    // 调用系统方法获取默认UA
    static String getDefaultUserAgent(Context context) {
        // Called from CommonHeaderInterceptor$_boostWeave when its gate allows a real system
        // lookup.
        return WebSettings.getDefaultUserAgent(context);
    }

}
