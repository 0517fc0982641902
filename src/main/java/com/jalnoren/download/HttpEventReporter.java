/*
 * Traces the lifecycle of one OkHttp call. When the call ends or fails, it reports a sample with
 * the base URL, type, status code, response size, error message, latency and, on failure, the
 * device's DNS servers. Two factories create one listener per call, tagged api or res, with an ID
 * from that factory's own counter. Callbacks fill the params map as the call proceeds. callEnd or
 * callFailed then hands the map to report, which sends nothing unless DownloadManager2's sampling
 * object exists and its switch is on.
 */
package com.jalnoren.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpEventReporter extends EventListener {
    private static final String API_TYPE = "api";
    private static final String RES_TYPE = "res";
    private static final String NULL_MESSAGE_TEXT = "message is null";
    /**
     * Each factory counts from 1 on its own, so an api call and a res call can share an ID.
     */
    public static final EventListener.Factory apiFactory = new EventListener.Factory() {
        final AtomicLong counter = new AtomicLong(1);

        @Override
        public EventListener create(Call call) {
            long callId = counter.getAndIncrement();
            return new HttpEventReporter(API_TYPE, callId, call.request().url(), System.nanoTime());
        }
    };

    public static final EventListener.Factory resFactory = new EventListener.Factory() {
        final AtomicLong counter = new AtomicLong(1);

        @Override
        public EventListener create(Call call) {
            long callId = counter.getAndIncrement();
            return new HttpEventReporter(RES_TYPE, callId, call.request().url(), System.nanoTime());
        }
    };

    private final String type;
    private final long callId;
    private final long startTime;
    /**
     * Holds one call's report fields. Each listener owns its own map because the factories create
     * a new listener per call.
     */
    private final Map<String, String> params = new HashMap<>();

    private StringBuilder logBuilder;

    public HttpEventReporter(String type, long callId, HttpUrl url, long startTime) {
        this.type = type;
        this.callId = callId;
        this.startTime = startTime;
        logBuilder = new StringBuilder(url.toString())
                .append(" ")
                .append(callId)
                .append(":");

        params.put("url", url.url().toString().split("\\?")[0]);
        params.put("type", type);
    }

    // 上报
    private void report() {
        if (DownloadManager2.getSampling() == null || !DownloadManager2.getSampling().getSamplingSwitch()) {
            return;
        }
        // Latency spans from listener creation to this point; for example, 2,500,000,000 ns
        // elapsed becomes "2500" ms.
        long requestTime = System.nanoTime() - startTime;
        long requestMillis = TimeUnit.NANOSECONDS.toMillis(requestTime);
        params.put("latency", String.valueOf(requestMillis));
        DownloadManager2.getSampling().onReport("E6F0304EB_F9F3_4731_86D8_51E93F53C1DB", params);
    }

    @Override
    public void callEnd(Call call) {
        // callEnd follows a finished call, so this report carries no dns field.
        super.callEnd(call);
        log("callEnd");
        report();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Replaces any message set from the response headers. getMessage may be null, which
        // HashMap stores as a null value.
        params.put("message", ioe.getMessage());
        // Reads the DNS list synchronously on the thread running this callback. An empty string
        // comes back on old devices, on networks other than Wi-Fi or mobile, or on errors.
        params.put("dns", DnsServerCache.getInstance().fetchDnsServers(BBHelper.getAppContext(), ","));

        log("callFailed");
        report();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        log("callStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        log("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        log("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        log("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        log("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        log("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        log("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        log("dnsStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        log("requestBodyEnd " + byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        log("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        log("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        log("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Records the byte count of the response body; it stays in params for the final report.
        params.put("size", "" + byteCount);
        log("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        log("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        String code = String.valueOf(response.code());
        // An empty or null reason phrase is replaced by a fixed text, so the field is never blank.
        String msg = !TextUtils.isEmpty(response.message()) ? response.message() : NULL_MESSAGE_TEXT;
        params.put("code", code);
        // The message is recorded only for codes outside 200 to 299. For example, 404 stores code
        // "404" and its reason.
        if (!response.isSuccessful()) {
            params.put("message", msg);
        }
        log("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        log("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        log("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        log("secureConnectStart");
    }

    private void log(String event) {

    }

}
