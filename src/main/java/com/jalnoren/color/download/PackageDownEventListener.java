/*
 * Collects per-request metrics for OkHttp calls into a string map and reports it through the
 * sampling hook kept by PackageDownloadManager. Each call gets its own listener from apiFactory or
 * resFactory, tagged "api" or "res", holding the start time and the url without its query.
 * Response headers add the status code and, on failure, the message; the body adds its byte size.
 * A failed call adds the exception message and the DNS server list, which is cached in
 * HttpDnsHelper until a Wi-Fi change clears it. Both callEnd and callFailed then report with
 * latency.
 */
package com.jalnoren.color.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;


/**
 * @desc: 下载请求 EventListener，用于采集数据并上报
 */

public class PackageDownEventListener extends EventListener {

    /**
     * Full urls of calls created by resFactory. Because it is static, all listeners share it, and
     * it gains an entry with each resource call.
     */
    public static final HashSet urlSet = new HashSet();
    /**
     * Metrics for this one call, keyed by name. Values are strings, except the message, which can
     * be null when the exception has none.
     */
    public final HashMap attributes = new HashMap();
    /**
     * System.nanoTime at creation, the base for the latency in reportMetrics.
     */
    public final long startTime;

    public PackageDownEventListener(long nanoTime, HttpUrl url, String type) {
        this.startTime = nanoTime;
        new StringBuilder(url.toString());

        attributes.put("url", url.url().toString().split("\\?")[0]);
        attributes.put("type", type);
    }

    /**
     * Creates listeners tagged "api"; its counter is incremented once per call.
     */
    public static final Factory apiFactory = new Factory() {

        public final AtomicLong requestCounter = new AtomicLong(1L);

        @NonNull
        @Override
        public final EventListener create(@NonNull Call call) {
            this.requestCounter.getAndIncrement();
            Object urls = urlSet;
            HttpUrl url = call.request().url();
            long nanoTime = System.nanoTime();
            return new PackageDownEventListener(nanoTime, url, "api");
        }
    };
    /**
     * Creates listeners tagged "res" and records each call's full url in urlSet.
     */
    public static final Factory resFactory = new Factory() {

        public final AtomicLong requestCounter = new AtomicLong(1L);

        @NonNull
        @Override
        public final EventListener create(@NonNull Call call) {
            this.requestCounter.getAndIncrement();
            urlSet.add(call.request().url().url().toString());
            HttpUrl url = call.request().url();
            long nanoTime = System.nanoTime();
            return new PackageDownEventListener(nanoTime, url, "res");
        }
    };

    @Override
    public final void callFailed(@NonNull Call call, @NonNull IOException exception) {
        super.callFailed(call, exception);
        HashMap map = this.attributes;
        // The exception message replaces any HTTP message stored by responseHeadersEnd.
        map.put("message", exception.getMessage());
        HashMap map2 = this.attributes;
        HttpDnsHelper httpDnsHelper = HttpDnsHelper.getInstance();
        Context context = BBHelper.getAppContext();
        String dnsServer;
        // 优先使用缓存的 DNS 服务器，否则从当前网络读取
        synchronized (httpDnsHelper) {
            // The helper's lock, also taken by its synchronized onHostCall, keeps the read, lookup
            // and store of lastDnsServer together. A non-empty cached value is used as is.
            if (!TextUtils.isEmpty(httpDnsHelper.lastDnsServer)) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "PackageDownEvent 直接网络返回 lastDnsServer=%s", httpDnsHelper.lastDnsServer);
                dnsServer = httpDnsHelper.lastDnsServer;
            } else {
                dnsServer = "";
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only a connected Wi-Fi or mobile network is read. Otherwise dns stays empty
                    // and nothing is cached, so the next failure looks again.
                    if (networkInfo != null && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                        Network network = (connectivityManager).getActiveNetwork();
                        LinkProperties linkProperties = (connectivityManager).getLinkProperties(network);
                        if (linkProperties != null) {
                            List<InetAddress> dnsServers = linkProperties.getDnsServers();
                            List ipStringArray = new ArrayList();

                            for (InetAddress inetAddress : dnsServers) {
                                ipStringArray.add(inetAddress.getHostAddress());
                            }
                            // String.valueOf of the list gives the list's bracketed,
                            // comma-separated text, which is cached for later failures.
                            httpDnsHelper.lastDnsServer = String.valueOf(ipStringArray);
                            KidsLogUtil.log(Log.INFO, KidsLogTag.Network, "PackageDownEvent 获取最新的 lastDnsServer=%s", httpDnsHelper.lastDnsServer);
                            dnsServer = httpDnsHelper.lastDnsServer;
                        }
                    }
                } catch (RuntimeException runtimeException) {
                    // A lookup that throws reports an empty dns value.
                    dnsServer = "";
                }
            }
        }
        map2.put("dns", dnsServer);
        reportMetrics();
    }

    @Override
    public final void callEnd(@NonNull Call call) {
        super.callEnd(call);
        reportMetrics();
    }

    @Override
    public final void responseBodyEnd(@NonNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Byte count of the whole body, stored as text.
        this.attributes.put("size", byteCount + "");
    }

    @Override
    public final void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);

        String respCode = String.valueOf(response.code());

        final String message = !TextUtils.isEmpty(response.message()) ? response.message() : "message is null";

        // The code is always stored. The message is stored only for a status outside 200 to 299,
        // with "message is null" when the reason phrase is empty.
        attributes.put("code", respCode);

        if (!response.isSuccessful()) {
            attributes.put("message", message);
        }
    }

    /**
     * Reports only when the sampling hook exists and its switch is on. Latency is whole
     * milliseconds since creation, e.g. 2,500,000,000 ns gives "2500".
     */
    public final void reportMetrics() {
        ISampling sampling = PackageDownloadManager.sampling;
        if (sampling != null) {
            if (sampling.getSamplingSwitch()) {
                String spendTime = String.valueOf((System.nanoTime() - this.startTime) / (long) 1000000);
                this.attributes.put("latency", spendTime);
                String url = (String) attributes.get("url");
                // Calls to PayClient/SearchOrder are measured but never reported.
                if (!TextUtils.isEmpty(url) && url.contains("PayClient/SearchOrder")) {
                    return;
                }
                PackageDownloadManager.sampling.onReport("E6F0304EB_F9F3_4731_86D8_51E93F53C1DB", attributes);
            }
        }
    }

}
