/*
 * An OkHttp interceptor that gives requests whose URL contains "Package/KidsRecommend" one retry
 * against another host supplied by KidsHostTester. A retry happens when the first attempt returns
 * a response outside 2xx, or fails with a socket timeout, an SSL error or an unknown host; any
 * other IOException propagates untouched. Other URLs, and matching URLs that KidsHostTester says
 * cannot be retried, go straight through.
 */
package com.jalnoren.net.interceptor;

import android.text.TextUtils;

import com.jalnoren.net.KidsHostTester;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostTestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        boolean isMatch = !TextUtils.isEmpty(url) && url.contains("Package/KidsRecommend");
        if (isMatch) {
            boolean canRetry = KidsHostTester.getInstance().canRetry(url);
            if (!canRetry) {
                return chain.proceed(request);
            }
            Response response = null;
            //是超时错误的
            boolean isTimeOut = false;
            // Holds the caught exception so it can be rethrown when no retry produces a response.
            IOException exceptionT = null;
            try {
                response = chain.proceed(request);
            } catch (SocketTimeoutException | SSLException | UnknownHostException e) {
                isTimeOut = true;
                exceptionT = e;
            }
            //只要超时或者请求失败，都进入重试机制
            boolean canReplace = (response != null && !response.isSuccessful()) || isTimeOut;
            if (canReplace) {
                String retryHost = KidsHostTester.getInstance().getRetryHost(url);
                if (!TextUtils.isEmpty(retryHost)) {
                    // String.replace swaps every occurrence of the current host string in the URL,
                    // not just the host part.
                    String replaceUrl = url.replace(KidsHostTester.getInstance().getHost(), retryHost);
                    KidsLogUtil.d(KidsLogTag.Network, "【域名测试】请求失败，开始重试，url=" + replaceUrl);
                    Request replaceRequest = request.newBuilder()
                            .url(replaceUrl)
                            .build();
                    // The failed first response is closed before the second proceed, so its body
                    // and connection are released.
                    if (response != null) {
                        response.close();
                    }
                    response = chain.proceed(replaceRequest);
                }
            }
            // The response can only be null here when the first attempt threw and no retry host
            // was available; otherwise the last response is returned, even an unsuccessful one.
            if (response == null) {
                throw exceptionT;
            } else {
                return response;
            }
        }
        return chain.proceed(request);
    }

}
