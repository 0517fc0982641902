/*
 * Times each OkHttp call and reports a sampled record of it through ISampling. intercept measures
 * the call and passes either the response or the failure message to one of two
 * analysisSampleParams overloads. Each overload checks the sampling switch, strips the query
 * string, skips blacklisted URLs, then builds a string map for onReport. The blacklist is fixed at
 * construction: two built-in prefixes plus whatever getBlackUrlList returns then.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.sampling.BlackUrlBean;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sampling.SamplingHelper;

/**
 * 统计请求耗时、大小工具
 */
public abstract class TakeSampleOfRequestInterceptor implements Interceptor, ISampling {
    /**
     * Copy-on-write list that isBlackUrl iterates on every sampled call; entries are only added in
     * the constructor.
     */
    private CopyOnWriteArrayList<BlackUrlBean> blackUrlBeans;

    public TakeSampleOfRequestInterceptor() {
        blackUrlBeans = new CopyOnWriteArrayList<>();
        blackUrlBeans.add(BlackUrlBean.startWith("https://stats-event.example/"));
        blackUrlBeans.add(BlackUrlBean.startWith("https://stats-global-event.example/"));
        // Entries are copied in here, so later changes to the helper's list do not reach this
        // instance.
        if (getBlackUrlList() != null && !getBlackUrlList().isEmpty()) {
            blackUrlBeans.addAll(getBlackUrlList());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // Only chain.proceed is timed; for example, a gap of 250,000,000 ns is reported as
            // latency 250 ms.
            long start = System.nanoTime();
            Response response = chain.proceed(request);
            long end = System.nanoTime();
            analysisSampleParams(request, response, TimeUnit.NANOSECONDS.toMillis(end - start));
            return response;
        } catch (Exception e) {
            // The failure is reported with its message and then rethrown, so the caller still sees
            // the exception.
            analysisSampleParams(request, e.getMessage());
            throw e;
        }
    }

    private void analysisSampleParams(Request request, Response response, long latency) {
        if (!getSamplingSwitch()) {
            return;
        }
        if (request == null || request.url() == null || request.url().url() == null) {
            return;
        }
        final String requestUrl = request.url().url().toString().split("\\?")[0];
        if (isBlackUrl(requestUrl)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", requestUrl);
        if (response != null) {
            // contentLength is -1 when OkHttp does not know the body length.
            String size = String.valueOf(response.body().contentLength());
            String code = String.valueOf(response.code());
            String message;
            if (TextUtils.isEmpty(response.message())) {
                message = "message is null";
            } else {
                message = response.message();
            }
            params.put("code", code);
            // A 2xx code records size and latency; other codes record the message instead, with a
            // placeholder when OkHttp gave none.
            if (response.isSuccessful()) {
                params.put("size", size);
                params.put("latency", String.valueOf(latency));
            } else {
                params.put("message", message);
            }
        } else {
            params.put("message", "response is null");
        }
        onReport(params);
    }

    private void analysisSampleParams(Request request, String message) {
        if (!getSamplingSwitch()) {
            return;
        }
        if (request == null || request.url() == null || request.url().url() == null) {
            return;
        }
        final String requestUrl = request.url().url().toString().split("\\?")[0];
        if (isBlackUrl(requestUrl)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", requestUrl);
        params.put("message", message);
        onReport(params);
    }

    private boolean isBlackUrl(String requestUrl) {
        // Any single match blocks the report, and the two built-in prefixes always take part.
        for (int i = 0; i < blackUrlBeans.size(); i++) {
            if (blackUrlBeans.get(i).isMatch(requestUrl)) {
                return true;
            }
        }
        return false;
    }


    private void onReport(Map<String, String> params) {
        // Every report goes out under the same fixed key string.
        onReport("E6F0304EB_F9F3_4731_86D8_51E93F53C1DB", params);
    }

    @Override
    public List getBlackUrlList() {
        return SamplingHelper.fetchSamplingList(this);
    }

    @Override
    public boolean getSamplingSwitch() {
        return SamplingHelper.isSampled(this);
    }
}
