/*
 * OkHttp interceptor that retries one kind of request against a backup host. It handles only URLs
 * that contain "Package/KidsRecommend" and do not already use hosts[3] of the KidsHostTester
 * singleton. Such a request is sent once. If that call fails with a timeout, SSL or unknown-host
 * error, or returns a non-success status, it is sent once more with hosts[0] replaced by hosts[3].
 * Every other request passes straight through.
 */
package com.jalnoren.plugin.base.network.interceptor;

import android.text.TextUtils;

import com.jalnoren.plugin.base.network.KidsHostTester;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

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
        if (!TextUtils.isEmpty(url) && url.contains("Package/KidsRecommend")) {
            // A URL that already contains hosts[3] is the backup address itself, so it is not
            // retried.
            boolean includeHost = TextUtils.isEmpty(url) || url.contains(KidsHostTester.getInstance().hosts[3]);
            if (!includeHost){
                Response response = null;
                boolean isException = false;
                IOException exception = null;
                // Only these three exception types are caught and kept for rethrowing; any other
                // IOException leaves the method at once.
                try {
                    response = chain.proceed(request);
                } catch (SocketTimeoutException e) {
                    isException = true;
                    exception = e;
                } catch (SSLException e) {
                    isException = true;
                    exception = e;
                } catch (UnknownHostException e) {
                    isException = true;
                    exception = e;
                }
                if ((response != null && !response.isSuccessful()) || isException) {
                    String retryHost = null;
                    String[] hosts = KidsHostTester.getInstance().hosts;
                // Picks hosts[3] as the retry host whenever the URL does not already contain it.
                if(!TextUtils.isEmpty(url) && !url.contains(hosts[3])) {
                    KidsLog.logInfo(KidsLogTag.Network,"【域名测试】请求重试域名=" + hosts[3]);
                    retryHost = hosts[3];
                }
                    if (!TextUtils.isEmpty(retryHost)) {
                        String newUrl = url.replace(KidsHostTester.getInstance().hosts[0], retryHost);
                        KidsLog.logInfo(KidsLogTag.Network,"【域名测试】请求失败，开始重试，url=" + newUrl);
                        // The failed response is closed before the second proceed so its body does
                        // not stay open.
                        if (response != null) {
                            response.close();
                        }
                        response = chain.proceed(request.newBuilder().url(newUrl).build());
                    }
                }
                // The retry's response, if any, is returned as is; with no response at all, the
                // caught network exception is rethrown.
                if (response!=null){
                    return response;
                }else{
                    throw exception;
                }
            }
        }
        return chain.proceed(request);
    }
}
