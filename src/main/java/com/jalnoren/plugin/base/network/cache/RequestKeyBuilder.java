/*
 * Builds the string that identifies a request for caching, in one of two modes. When request is
 * set, the key comes from the OkHttp request: its URL without the query, plus the body text for
 * POST or the non-header query parameters for GET. Otherwise the key comes from the url, postData
 * and params fields through CacheKeyGenerator, with postData taking priority over params.
 */
package com.jalnoren.plugin.base.network.cache;

import android.text.TextUtils;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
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

public class RequestKeyBuilder {
    /**
     * 与GET方法簇对应
     */
    public String url;
    public TreeMap params;
    /**
     * 与POST方法簇对应
     */
    public Object postData;

    public Request request;

    /**
     * Creates the sorted map on the first call even when value is null; null values are not
     * stored, so they never reach the GET key.
     */
    public final void addParam(String key, String value) {
        if (params == null) {
            params = new TreeMap();
        }
        if (value != null) {
            params.put(key, value);
        }
    }

    public final String buildCacheKey() {
        if (request != null) {

            StringBuilder keyBuilder = new StringBuilder();
            try {
                String url = request.url().toString();

                int length = url.indexOf("?");
                if (url.contains("?")) {
                    //去掉？后的字符串
                    url = url.substring(0, length);
                }
                keyBuilder.append(url);
                // 处理POST请求
                String method = request.method();
                if ("POST".equalsIgnoreCase(method)) {
                    String bodyString = buildBodyString(request);
                    // The slash separates URL and body only when there is body text, so an empty
                    // body leaves the bare URL.
                    if (!TextUtils.isEmpty(bodyString)) {
                        keyBuilder.append("/");
                    }
                    keyBuilder.append(bodyString);
                }
                // 处理GET请求
                else if ("GET".equalsIgnoreCase(method)) {

                    TreeMap<String, Object> map = Utils.getObjectTreeMap();

                    Set<String> keys = request.url().queryParameterNames();
                    for (String key : keys) {
                        // Query names that Utils treats as header keys are left out, so their
                        // values do not change the key.
                        if (Utils.isHeaderKey(key)) {
                            // 去掉header中的参数
                            continue;
                        }
                        map.put(key, request.url().queryParameter(key));
                    }

                    // With no remaining parameters the key is just the URL; methods other than GET
                    // and POST also get only the URL.
                    if (!map.isEmpty()) {
                        keyBuilder.append("/").append(map);
                    }
                }
            } catch (Exception e) {
                // A failure while reading the URL or body is only printed, and the key keeps
                // whatever was appended before it.
                e.printStackTrace();
            }

            String key = keyBuilder.toString();
            KidsLog.logInfo(KidsLogTag.Network, "【SignKey】key=" + key);
            KidsLog.logInfo(KidsLogTag.Network, "【SignKey】key=%s", key);
            return key;
        } else {
            //构造key
            if (TextUtils.isEmpty(url)) {
                // Without a request or a url the empty string is returned.
                return "";
            }
            if (postData != null) {
                String key = CacheKeyGenerator.getDefaultCacheKeyForPost(url, postData);
                KidsLog.logInfo(KidsLogTag.Network, "【DataKey】key=%s", key);
                return key;
            }
            if (params == null) {
                params = new TreeMap();
            }
            String key = CacheKeyGenerator.getDefaultCacheKeyForGet(url, params);
            KidsLog.logInfo(KidsLogTag.Network, "【DataKey】key=%s", key);
            return key;
        }
    }

    /**
     * 构造请求体字符串
     *
     * @throws UnsupportedEncodingException
     */
    public static String buildBodyString(Request request) throws UnsupportedEncodingException {
        StringBuilder keyBuilder = new StringBuilder();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            // 处理Form表单请求
            FormBody formBody = (FormBody) requestBody;
            // Form bodies contribute only their URL-decoded values, each followed by a slash, in
            // field order; names are ignored, so a=x%20y and b=2 give x y/2/.
            for (int i = 0; i < formBody.size(); i++) {
                String value = URLDecoder.decode(formBody.encodedValue(i), "UTF-8");
                keyBuilder.append(value).append("/");
            }
        } else {
            // 处理POST JSON请求
            IDynamicParam dynamicParam = Header.getDynamicParam(request);
            // Other bodies are turned to text by Header, passing the encrypt type and key from the
            // request's dynamic parameter, or nulls when the request has none.
            String requestBodyStr = Header.getRequestBodyStr(request, dynamicParam == null ?
                    null : dynamicParam.getEncryptType(), dynamicParam == null ?
                    null : dynamicParam.getXXteaKey(), false);
            keyBuilder.append(requestBodyStr);
        }
        return keyBuilder.toString();
    }
}
