/*
 * OkHttp interceptor that sets the shared DNS mode when built and reads it on every call.
 * intercept first sends the request as is; on failure it gets an address for the host from a
 * per-instance cache or from DnsResolver using the mode in PublishDnsHelper, sends one rewritten
 * request, and reports the outcome as an analytics point. The constructor must have run in the
 * main process, or the mode set by other means, before a retry can happen.
 */
package com.jalnoren.plugin.base.dns;

import com.jalnoren.world.business.base.util.analysis.SharjahPoint;
import com.jalnoren.world.component.util.base.KidsProcessUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.ralbetec.jalnoren.qmyy.dns.DnsResolver;
import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResult;
import com.ralbetec.jalnoren.qmyy.dns.config.DnsConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.LogUtil;

/**
 * Retries a failed plain-http request once against an address from public DNS, keeping the
 * original host in the Host header. An https request is not retried so, as TLS would check the
 * address, not the host, against the certificate.
 */
public class HostNameDnsInterceptor implements Interceptor {

    /**
     * Keyed by host and filled only with successful results, never evicted, so the first address
     * found is reused for the life of this interceptor.
     */
    public final ConcurrentHashMap<String, DnsResult> resultCache = new ConcurrentHashMap<>();

    public HostNameDnsInterceptor() {
        PublishDnsHelper helper = PublishDnsHelper.getInstance();
        // Sub-processes skip setup, so unless the status is set elsewhere it stays null there and
        // intercept never retries.
        if (!KidsProcessUtil.isSubProcess()) {
            // 启用阿里云和谷歌并发解析，状态变化且不为 NONE 时初始化解析器
            DnsPublicStatusEnum status = DnsPublicStatusEnum.fromStatusCode("3");
            // The resolver is initialised only when the shared status changes, so a second
            // interceptor built later does not initialise it again.
            if (helper.status != status) {
                helper.status = status;
                if (status != DnsPublicStatusEnum.NONE) {
                    DnsResolver.init(new DnsConfig.Builder().setAliUid("YOUR_ALI_UID").setTimeout(5000L).build());
                }
            }
        }
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        IOException httpException = null;
        Response response = null;
        boolean exceptional = false;
        // Only these three exception types are caught; any other IOException from the first
        // attempt propagates with no retry.
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException | SSLException | UnknownHostException e) {
            exceptional = true;
            httpException = e;
        }
        // Falls through to the retry path on an unsuccessful status such as 500 as well as on a
        // caught exception.
        if (response != null && response.isSuccessful()) {
            if (!exceptional) {
                return response;
            }
        }
        List<String> ipList = null;
        DnsResult result = resultCache.get(host);
        if (result == null) {
            DnsPublicStatusEnum status = PublishDnsHelper.getInstance().status;
            if (status != null && status.getDnsResolverGetter() != null) {
                DnsResult dnsResult = DnsResolver.getInstance().resolve(host, status.getDnsResolverGetter());
                // A failed lookup is not cached, so the next failing request for the same host
                // resolves again.
                if (dnsResult.isSuccess()) {
                    resultCache.put(host, dnsResult);
                    ipList = dnsResult.getIpList();
                }
            }
        } else {
            ipList = result.getIpList();
        }
        Request newRequest = null;
        // Https requests are never rewritten, so for them the first response or exception is
        // returned unchanged; only the first address of the list is tried.
        if (ipList != null && !ipList.isEmpty() && !request.isHttps()) {
            String ip = ipList.get(0);
            HttpUrl httpUrl = request.url();
            HttpUrl url = httpUrl.newBuilder().host(ip).build();
            // Only the URL host becomes the IP; scheme, port, path and query stay, and the Host
            // header keeps the original name for the server.
            newRequest = request.newBuilder().url(url).header("Host", httpUrl.host()).build();
        }
        if (newRequest != null) {
            // The unsuccessful first response is closed so its connection and body are released
            // before the chain is called a second time.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String safeUrl = newRequest.url().toString();
            try {
                int index = safeUrl.indexOf("?");
                if (index != -1) {
                    safeUrl = safeUrl.substring(0, index);
                }
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
            // Any throwable from the retry is logged and surfaces as an IOException, so callers of
            // the chain only see IOException.
            try {
                response = chain.proceed(newRequest);
            } catch (Throwable throwable) {
                LogUtil.error(throwable.getMessage());
                if (throwable instanceof IOException) {
                    throw (IOException) throwable;
                }
                throw new IOException(throwable);
            }
            // Sent only when a retry was made: whether it succeeded, and the simple name of the
            // first attempt's exception, empty when that attempt returned an unsuccessful response
            // instead.
            SharjahPoint sharjahPoint = new SharjahPoint("DNS");
            sharjahPoint.putParam(response.isSuccessful(), "Success");
            sharjahPoint.putParam(httpException == null ? "" : httpException.getClass().getSimpleName(), "Error");
            sharjahPoint.reportAsync();
        }
        // A null response here means the first attempt threw and no retry ran, for example
        // UnknownHostException on https, so the original exception is rethrown.
        if (response == null) {
            throw httpException;
        }
        return response;
    }
}
