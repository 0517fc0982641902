/*
 * Builds cache key strings for requests. When an OkHttp Request is set, the key is the URL without
 * its query. For POST it adds the decoded form values or the body string, and for GET it adds the
 * non-header query parameters. Without a Request, CacheKeyGenerator builds the key from path plus
 * either paramObject (post style) or the sorted parameter map (get style).
 */
package com.jalnoren.net.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestKeyBuilder {
    private String path;
    private Object paramObject;
    /**
     * A TreeMap keeps the parameters sorted, so the order of param calls does not change the key.
     */
    private TreeMap<String, String> paramMap;
    private Request request;

    private RequestKeyBuilder() {
    }

    public static RequestKeyBuilder newBuilder() {
        return new RequestKeyBuilder();
    }

    public RequestKeyBuilder path(@NonNull String path) {
        this.path = path;
        return this;
    }

    public RequestKeyBuilder paramObject(@NonNull Object request) {
        this.paramObject = request;
        return this;
    }

    public RequestKeyBuilder param(@NonNull String key, String value) {
        if (this.paramMap == null) paramMap = new TreeMap<>();
        // A null value is skipped, so param("a", null) gives the same key as never calling param
        // for "a".
        if (value != null) paramMap.put(key, value);
        return this;
    }

    public RequestKeyBuilder request(Request request) {
        this.request = request;
        return this;
    }

    /**
     * The precedence is request, then paramObject, then paramMap. With no request and an empty
     * path, the result is "".
     */
    public String build() {
        if (request != null) {
            String key = generateCacheKey(request);
            KidsLogUtil.d(KidsLogTag.Network, "【SignKey】key=%s", key);
            return key;
        } else {
            if (TextUtils.isEmpty(path)) return "";
            String key;
            if (paramObject != null) {
                key = CacheKeyGenerator.getDefaultCacheKeyForPost(path, paramObject);
                KidsLogUtil.d(KidsLogTag.Network, "【DataKey】key=%s", key);
            } else {
                // With no params an empty map is used, so the key depends on the path alone.
                if (paramMap == null) paramMap = new TreeMap<String, String>();
                key = CacheKeyGenerator.getDefaultCacheKeyForGet(path, paramMap);
                KidsLogUtil.d(KidsLogTag.Network, "【DataKey】key=%s", key);
            }
            return key;
        }
    }

    private String generateCacheKey(Request request) {
        StringBuilder sb = new StringBuilder();

        try {
            String url = request.url().toString();
            //get和Post的path参数作为key的一部分
            sb.append(url.contains("?") ? url.substring(0, url.indexOf("?")) : url);

            //post
            if ("POST".equalsIgnoreCase(request.method())) {
                String requestBodyStr = getRequestBodyStr(request);

                // The separator is added only for a non-empty body, so a POST without body content
                // keys on the bare URL.
                if (!TextUtils.isEmpty(requestBodyStr)) sb.append("/");
                sb.append(requestBodyStr);
            }
            //get
            else if ("GET".equalsIgnoreCase(request.method())) {
                //get请求的参数解析为Map
                Set<String> queryParameterNames = request.url().queryParameterNames();
                TreeMap<String, Object> objectHashMap = Utils.getObjectTreeMap();
                for (String key : queryParameterNames) {
                    // Query names that Utils.isHeaderKey accepts are left out, so they do not
                    // change the key.
                    if (Utils.isHeaderKey(key)) continue;
                    objectHashMap.put(key, request.url().queryParameter(key));
                }
                if (!objectHashMap.isEmpty()) {
                    sb.append("/");
                    sb.append(objectHashMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String key = sb.toString();
        KidsLogUtil.d(KidsLogTag.Network, "【SignKey】key=" + key);
        return key;
    }

    /**
     * Form values are URL-decoded and each is followed by "/", while field names are left out. For
     * example, a=x%20y&b=2 gives "x y/2/", which is the same as any form with those values in that
     * order. Other bodies go through Header.getRequestBodyStr with the dynamic param's encrypt
     * type and key, or with nulls when there is no dynamic param.
     */
    private String getRequestBodyStr(Request request) throws IOException {
        StringBuilder sb = new StringBuilder();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                sb.append(URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                sb.append("/");
            }
        } else {
            IDynamicParam dynamicParam = Header.getDynamicParam(request);
            boolean isDefault = (dynamicParam == null);
            sb.append(Header.getRequestBodyStr(request,
                    isDefault ? null : dynamicParam.getEncryptType(),
                    isDefault ? null : dynamicParam.getXXteaKey(), false));
        }
        return sb.toString();
    }
}
