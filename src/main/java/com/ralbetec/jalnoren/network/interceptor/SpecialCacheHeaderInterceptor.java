/*
 * Attaches a stored cache signature to a request and records the signature a response sends back,
 * keyed by the request's content. buildCacheKey makes the key from the URL without its query plus
 * either the POST body text or the sorted GET parameters, and CacheClient may map that text to
 * another key. intercept sends the stored sign in Client_Cache_Sign; when the response says
 * Client_Cache is true, it saves the response's sign under the same key for the next call.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @description:带缓存处理的请求拦截器
 */
public class SpecialCacheHeaderInterceptor implements Interceptor {

    /**
     * 构建缓存的key <p/>
     * 构建规则：url+请求体(GET请求为排序后的请求参数)
     *
     * @return 构造好的key
     */
    private String buildCacheKey(Request request) {
        StringBuilder sb = new StringBuilder();
        try {
            String url = request.url().toString();
            int start = url.indexOf("?");
            // The query is dropped here because GET parameters are added back below in sorted
            // form.
            if (start != -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            sb.append(url);
            if ("POST".equalsIgnoreCase(request.method())) {
                String body = requestBodyToString(request);
                // The slash only separates a non-empty body, so an empty POST body gives the bare
                // URL.
                if (!TextUtils.isEmpty(body)) {
                    sb.append("/");
                }
                sb.append(body);
            } else if ("GET".equalsIgnoreCase(request.method())) {
                Set<String> paramsName = request.url().queryParameterNames();
                TreeMap<String, Object> treeMap = Utils.getObjectTreeMap();
                for (String paramName : paramsName) {
                    if (!Utils.isHeaderKey(paramName)) {
                        String value = request.url().queryParameter(paramName);
                        treeMap.put(paramName, value);
                    }
                }
                if (!treeMap.isEmpty()) {
                    sb.append("/");
                    sb.append(treeMap);
                }
            }

            // A non-empty entry in CacheClient for the built text replaces it as the key.
            String cacheKey = CacheClient.getInstance().getCache(sb.toString());
            if (!TextUtils.isEmpty(cacheKey)) {
                return cacheKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After an exception, the text built so far is returned; it is empty only if reading the
        // URL failed.
        return sb.toString();
    }

    /**
     * 获取请求体的String值（只支持FormBody类型请求及文本类请求）
     *
     * @param request 原始请求
     * @return 请求体的String值（FormBody类型返回 value/ 拼接,text/json类请求走统一逻辑）
     */
    private String requestBodyToString(Request request) throws IOException {
        StringBuilder sb = new StringBuilder();
        RequestBody reqBody = request.body();
        if (reqBody instanceof FormBody) {
            FormBody formBody = (FormBody) reqBody;
            // Only the decoded values are joined, each followed by a slash, and names are ignored:
            // a=x&b=y gives "x/y/".
            for (int i = 0; i < formBody.size(); i++) {
                String value = URLDecoder.decode(formBody.encodedValue(i), "UTF-8");
                sb.append(value);
                sb.append("/");
            }
        } else {
            IDynamicParam dynamicParam = Header.getDynamicParam(request);
            // Without a dynamic param the body is read with no encryption type or key.
            boolean preFix = dynamicParam == null;
            EncryptTypeEnum encryptType = preFix ? null : dynamicParam.getEncryptType();
            String xxTeaKey = preFix ? null : dynamicParam.getXXteaKey();
            String body = Header.getRequestBodyStr(request, encryptType, xxTeaKey, false);
            sb.append(body);
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheKey = buildCacheKey(request);
        LogUtil.error("bbnetwork", "SpecialCacheHeaderInterceptor cache key=" + cacheKey);
        if (TextUtils.isEmpty(cacheKey)) {//没有缓存key，直接执行请求
            return chain.proceed(request);
        }

        String oldSign = CacheClient.getInstance().getSign(cacheKey);
        Request.Builder builder = request.newBuilder();
        builder.removeHeader("Pragma");
        if (!TextUtils.isEmpty(oldSign)) {
            builder.header("Client_Cache_Sign", oldSign);
        }
        Response response = chain.proceed(builder.build());
        Headers headers = response.headers();
        // A missing header parses as false, so nothing is stored.
        boolean hasCache = Boolean.parseBoolean(headers.get("Client_Cache"));
        if (hasCache) {
            String responseSign = headers.get("Client_Cache_Sign");
            CacheClient.getInstance().putSign(cacheKey, responseSign);
        }

        return response;
    }
}
