/*
 * An OkHttp interceptor that builds a string key for each request, forwards the request unchanged
 * and, when FetchHttpCodeHelper reports that key as monitored, records the response status code
 * and the time between sending and receiving. generateCacheKey builds the key from the URL without
 * its query, followed by either the decoded POST body from getRequestBodyStr or the filtered GET
 * parameters. If CacheClient already holds content under that key, that content takes the key's
 * place for the monitoring lookup. In both branches the response from chain.proceed is returned as
 * it is, and exceptions from proceed propagate.
 */
package com.jalnoren.net.interceptor;

import android.text.TextUtils;

import com.jalnoren.helper.FetchHttpCodeHelper;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FetchHttpCodeInterceptor implements Interceptor {

    /**
     * 生成缓存 Key 值，已有缓存时返回缓存内容
     */
    private String generateCacheKey(Request request) {
        StringBuilder cacheKey = new StringBuilder();
        try {
            String url = request.url().toString();
            // The query string is cut off here so that GET parameters can be added back below in
            // sorted, filtered form, and POST keys carry only the path.
            if (url.contains("?")) {
                cacheKey.append(url.substring(0, url.indexOf("?")));
            } else {
                cacheKey.append(url);
            }

            if ("POST".equalsIgnoreCase(request.method())) {
                //POST请求的，需要获取Request的item路径+body
                String body = getRequestBodyStr(request);
                // The separator is only added when there is a body, so an empty body leaves just
                // the bare URL path; appending an empty string adds nothing.
                if (!TextUtils.isEmpty(body)) {
                    cacheKey.append("/");
                }
                cacheKey.append(body);
            } else if ("GET".equalsIgnoreCase(request.method())) {
                //GET请求的，需要获取Request的item路径+参数
                Set<String> keys = request.url().queryParameterNames();
                // Collecting the parameters into a TreeMap makes the key independent of the order
                // they appear in the URL; keys that Utils.isHeaderKey accepts are left out, and
                // the map's toString form is what gets appended.
                TreeMap<String, Object> paramTreeMap = Utils.getObjectTreeMap();
                for (String key : keys) {
                    if (!Utils.isHeaderKey(key)) {
                        paramTreeMap.put(key, request.url().queryParameter(key));
                    }
                }
                if (!paramTreeMap.isEmpty()) {
                    cacheKey.append("/");
                    cacheKey.append(paramTreeMap);
                }
            }
            // When cached content exists for the key, it is returned in place of the key, so
            // intercept then checks monitoring against that content.
            String scoketContent = CacheClient.getInstance().getCache(cacheKey.toString());
            if (!TextUtils.isEmpty(scoketContent)) {
                //已经缓存了数据
                return scoketContent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheKey.toString();
    }

    /**
     * 获取POST的body
     */
    private String getRequestBodyStr(Request request) throws IOException {
        // Form bodies contribute each value URL-decoded as UTF-8 and followed by "/", without the
        // field names; for example, fields x=a%20b and y=1 give "a b/1/".
        StringBuilder bodyStr = new StringBuilder();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                bodyStr.append(URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                bodyStr.append("/");
            }
        } else {
            // Non-form bodies go through Header.getRequestBodyStr, with the encryption type and
            // key from the request's IDynamicParam, or nulls when the request has none.
            IDynamicParam dynamicParam = Header.getDynamicParam(request);
            boolean isPlainTxtRequest = dynamicParam == null;
            bodyStr.append(Header.getRequestBodyStr(request, isPlainTxtRequest ? null : dynamicParam.getEncryptType(),
                    isPlainTxtRequest ? null : dynamicParam.getXXteaKey(),
                    false));
        }
        return bodyStr.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheKey = generateCacheKey(request);
        // An empty key skips monitoring and just forwards the request.
        if (TextUtils.isEmpty(cacheKey)) {
            return chain.proceed(request);
        } else {
            Response response = chain.proceed(request);
            if (response != null) {
                boolean isMonitor = FetchHttpCodeHelper.getInstance().hasUrl(cacheKey);
                if (isMonitor) {
                    // The elapsed time is the received timestamp minus the sent timestamp;
                    // Math.abs keeps the recorded value non-negative.
                    long sendTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                    FetchHttpCodeHelper.getInstance().addFailHttpInfo(cacheKey, response.code(), Math.abs(sendTime));
                }
            }
            return response;
        }
    }

}
