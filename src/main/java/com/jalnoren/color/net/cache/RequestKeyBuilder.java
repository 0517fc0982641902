/*
 * Builds the string key under which a request's cached data or cache sign is stored. When an
 * OkHttp Request is set, the key is its URL without the query, followed by either the POST body
 * text or the GET query parameters. Otherwise the key comes from the url, postBody and params
 * fields through CacheKeyGenerator. Callers without a Request fill params with param or addParam
 * and then call build, which uses path when url is unset.
 */
package com.jalnoren.color.net.cache;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取 CacheKey
 */
public class RequestKeyBuilder {

    public Request request;
    public String postBody;
    public String url;
    public TreeMap params;

    /**
     * 构建缓存使用的 key(GET 和 POST 适用)
     *
     * @return 缓存 key
     */
    public final String buildCacheKey() {
        // The request branch takes priority, so url, postBody and params are ignored once request
        // is assigned.
        if (null != request) {
            StringBuilder bodyStringBuilder = new StringBuilder();
            try {
                String url = request.url().toString();
                // The query string is cut off here. For GET its parameters are re-added below in
                // the TreeMap's order, so the same parameters given in a different query order
                // produce the same key.
                bodyStringBuilder.append(url.contains("?") ? url.substring(0, url.indexOf("?")) : url);
                if ("POST".equalsIgnoreCase(request.method())) {
                    String cacheKey = getRequestBodyString(request);
                    // The separating slash is added only for a non-empty body, so a bodiless POST
                    // keys on the bare URL.
                    if (!TextUtils.isEmpty(cacheKey)) {
                        bodyStringBuilder.append("/");
                    }
                    bodyStringBuilder.append(cacheKey);
                } else if ("GET".equalsIgnoreCase(request.method())) {
                    Set<String> names = request.url().queryParameterNames();
                    TreeMap<String, Object> map = Utils.getObjectTreeMap();
                    for (String name : names) {
                        if (!Utils.isHeaderKey(name)) {
                            map.put(name, request.url().queryParameter(name));
                        }
                    }
                    map.remove("AcceptVerID");
                    if (!map.isEmpty()) {
                        bodyStringBuilder.append("/");
                        bodyStringBuilder.append(map);
                    }
                }
            } catch (Exception e) {
                // A failure keeps whatever was appended so far, at worst an empty key, which
                // SpecialCacheHeaderInterceptor treats as uncachable.
                e.printStackTrace();
            }
            String key = bodyStringBuilder.toString();
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【SignKey】key=" + key);
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【SignKey】key=%s", key);
            return key;
        } else {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String key;
            // A non-null postBody, even an empty one, selects the POST key form. Otherwise params,
            // created empty if needed, selects the GET form.
            if (postBody != null) {
                key = CacheKeyGenerator.getDefaultCacheKeyForPost(url, postBody);
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【DataKey】key=%s", key);
                return key;
            } else {
                if (params == null) {
                    params = new TreeMap();
                }
                key = CacheKeyGenerator.getDefaultCacheKeyForGet(url, params);
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【DataKey】key=%s", key);
                return key;
            }
        }
    }

    public static String getRequestBodyString(Request request) throws UnsupportedEncodingException {
        StringBuilder bodyStringBuilder = new StringBuilder();

        RequestBody requestBody = request.body();
        // Form values are URL-decoded and each is followed by "/", without their names, so
        // a=1&b=x%20y gives "1/x y/". Other bodies are rendered by Header.getRequestBodyStr, using
        // the dynamic param's encrypt type and key, or nulls when the request carries none.
        if (requestBody instanceof FormBody) {
            FormBody fb = (FormBody) requestBody;
            for (int i = 0; i < fb.size(); i++) {
                bodyStringBuilder.append(URLDecoder.decode(fb.encodedValue(i), "UTF-8"));
                bodyStringBuilder.append("/");
            }
        } else {
            IDynamicParam dynamicParam = Header.getDynamicParam(request);
            boolean useDefaultEncrypt = dynamicParam == null;
            String body = Header.getRequestBodyStr(request, useDefaultEncrypt ? null : dynamicParam.getEncryptType(), useDefaultEncrypt ? null : dynamicParam.getXXteaKey(), false);
            bodyStringBuilder.append(body);
        }
        return bodyStringBuilder.toString();
    }

    /**
     * 设置请求参数
     *
     * @param key   参数 key
     * @param value 参数 value
     */
    public final RequestKeyBuilder param(String key, String value) {
        addParam(key, value);
        return this;
    }

    /** The path given as the key's url (the screens' builder form). */
    public String path;

    public final String build() {
        if (url == null) {
            url = path;
        }
        return buildCacheKey();
    }

    public final void addParam(String key, String value) {
        if (params == null) {
            params = new TreeMap();
        }
        // Null values are dropped so they never appear in the GET key, and a repeated key replaces
        // the earlier value.
        if (value != null) {
            params.put(key, value);
        }
    }

}
