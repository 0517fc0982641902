/*
 * Wraps OkHttp requests with a DNS fallback. intercept first sends the request as is. On a non-2xx
 * response, or a timeout, TLS or unknown-host exception, it asks buildDnsRequest for a copy aimed
 * at a resolved IP, sends that once, and reports the outcome as an analytics event. Resolution
 * uses DnsManager's current DnsStatus, and successful results are cached per host in resultCache,
 * which all calls on this interceptor instance share.
 */
package com.jalnoren.dns;

import static com.jalnoren.utils.log.KidsLogTag.PUBLISH_DNS;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.qmyy.dns.DnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResult;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResultCode;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：DNS拦截配置类
 */
public class DnsInterceptor implements Interceptor {


    /**
     * Keyed by host name and concurrent because intercept can run on several threads at once. Only
     * successful results are stored and nothing in this class removes them, so the first good
     * answer for a host is reused for the interceptor's lifetime.
     */
    private final Map<String, DnsResult> resultCache = new ConcurrentHashMap<>();

    {
        // Runs for every new interceptor, so DnsManager has a current status before the first
        // request. In the game process that refresh returns early and the status can stay null,
        // which buildDnsRequest checks for.
        DnsManager.getInstance().refreshDnsStatus();
    }

    /**
     * Returns null when no IP is available. That happens when the status is null or NONE (no
     * resolver getter), when resolution fails, when the IP list is empty, or when the request is
     * https. A failed resolution is not cached, so the next failure for that host resolves again.
     */
    private Request buildDnsRequest(Request request, String host) {
        List<String> ipList = null;
        Request newRequest = null;

        DnsResult dnsResult = resultCache.get(host);
        if (dnsResult == null) {
            DnsStatus dnsStatus = DnsManager.getInstance().getCurrentStatus();
            if (dnsStatus != null && dnsStatus.getDnsResolverGetter() != null) {
                KidsLogUtil.d(PUBLISH_DNS, "域名%s开始解析", host);
                dnsResult = DnsResolver.getInstance().resolve(host, dnsStatus.getDnsResolverGetter());
                String dnsName = dnsResult.getName();
                DnsStatus.getStatusCode(dnsName);
                if (dnsResult.isSuccess()) {
                    KidsLogUtil.d(PUBLISH_DNS, "域名%s解析结果: dnsResult=%s", host, dnsResult);
                    resultCache.put(host, dnsResult);
                    ipList = dnsResult.getIpList();
                } else {
                    KidsLogUtil.e(PUBLISH_DNS, "域名%s解析错误: dnsResult=%s", host, dnsResult);
                }
            }
        } else {
            ipList = dnsResult.getIpList();
            KidsLogUtil.d(PUBLISH_DNS, "使用缓存 DNS hostName=%s, ipList=%s", host, ipList);
        }
        // An https request keeps its host: TLS would check the address against the certificate.
        if (ipList != null && !ipList.isEmpty() && !request.isHttps()) {
            // Only the first IP is used. The URL host is replaced by it while the Host header
            // keeps the original name, so the server still sees which site was requested; path and
            // query stay unchanged.
            String ip = ipList.get(0);
            HttpUrl httpUrl = request.url();
            newRequest = request.newBuilder()
                    .url(httpUrl.newBuilder()
                            .host(ip)
                            .build())
                    .header("Host", httpUrl.host())
                    .build();
            KidsLogUtil.i(PUBLISH_DNS, "httpUrl=%s Ip替换后的域名: %s", httpUrl, newRequest.toString());
        }
        return newRequest;
    }

    /**
     * Cuts the URL at the first '?', so a/b?c=1 becomes a/b. This keeps query parameters out of
     * the analytics event.
     */
    private String urlWithoutQuery(HttpUrl httpUrl) {
        String url = httpUrl.toString();
        try {
            int index = url.indexOf("?");
            return (index != -1) ? url.substring(0, index) : url;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        IOException err = null;
        boolean triggerDns;
        Request request = chain.request();
        final String host = request.url().host();
        try {
            // Only the three caught exception types trigger the fallback. Any other IOException
            // from proceed propagates straight out of intercept.
            response = chain.proceed(request);
            triggerDns = false;
        } catch (SocketTimeoutException | SSLException | UnknownHostException e) {
            triggerDns = true;
            err = e;
        }
        // isSuccessful covers only 2xx codes, so a 404 or 503 response also triggers the fallback.
        if ((response != null && !response.isSuccessful()) || triggerDns) {
            KidsLogUtil.e(PUBLISH_DNS, "启用域名 DNS 解析 %s-->原因:httpCode=%s", host, "");
            Request newRequest = buildDnsRequest(request, host);
            if (newRequest != null) {
                String url = urlWithoutQuery(newRequest.url());
                if (response != null) {
                    // The first response is closed before the second proceed so its body and
                    // connection are released; the retry's response replaces it.
                    response.close();
                }
                try {
                    response = chain.proceed(newRequest);
                } catch (IOException e) {
                    // If the retry throws, the failure is reported and the retry's exception is
                    // thrown instead of the first one.
                    new AiolosPoint(AiolosEvent.NET_DNS_RESULT)
                            .addParam1(url)
                            .addParam2("失败: " + ((err != null) ? err.getClass().getSimpleName() : ""))
                            .report();
                    throw e;
                }
                if (response.isSuccessful()) {
                    KidsLogUtil.i(PUBLISH_DNS, "**使用DNS解析IP后访问成功 %s", url);
                }
                // Reported for every retry that returns. The failure text includes the first
                // exception's class name when the first try threw, and nothing after the prefix
                // when it failed by status code.
                new AiolosPoint(AiolosEvent.NET_DNS_RESULT)
                        .addParam1(url)
                        .addParam2(response.isSuccessful() ? "成功" : "失败: " + ((err != null) ? err.getClass().getSimpleName() : ""))
                        .report();

            }
        }
        // When no retry ran, this is the original response, which may be non-2xx. response is null
        // only when the first proceed threw, and in that case err holds that exception.
        if (response != null) {
            return response;
        }
        throw err;
    }

    /**
     * Maps a resolver code to a report string. null gives "-999"; no network gives "NoNetwork"
     * before the code is examined; ResolverFailed gives "UnKnow"; the three request errors give
     * "ErrorRequest"; anything else gives "-999".
     */
    private String toReportCode(DnsResultCode code) {
        if (code == null) {
            return "-999"; //未解析过
        }
        if (!KidsNetUtil.isConnect()) {
            return "NoNetwork"; //无网络状态
        }

        switch (code) {
            case ResolverFailed:
                return "UnKnow"; //解析失败
            case HttpError:
            case NetworkError:
            case Timeout:
                return "ErrorRequest";  //请求错误
            default:
                return "-999";
        }
    }

}
