/*
 * Times calls to the app's own API host and, when one throws, classifies the failure into an error
 * number and hands a record to a background task. The static block registers the handler that
 * ApiFailureRecordTask runs, which turns the record into an API_ERROR analytics point if the
 * device is online. Requests to other hosts pass straight through, and the original exception is
 * rethrown after recording.
 */
package com.jalnoren.color.net.interceptor;

import android.text.TextUtils;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.point.developkit.AioDevelopAppPoint;
import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

import unnamed.ApiFailureRecordTask;
import unnamed.HostLambda;

/**
 * 接口错误分析拦截器
 */
public class ErrorAnalysisInterceptor implements Interceptor {
    static {
        // The failure record (ApiFailureRecordTask keeps code, url, startTime, errNo, msg; its which
        // is the code, so the handler is the class's): an API_ERROR point as KidsNetCacheManager
        // reports its errors, none while offline.
        HostLambda.register(ApiFailureRecordTask.class, (from, which, args) -> {
            // With the task's arguments in constructor order, pageName gets the URL and extra
            // reads code-errNo-elapsedMs-msg, with the elapsed time measured when the task runs.
            // For example, a timeout after 1500 ms gives "0--4-1500-" followed by the message.
            HostLambda task = HostLambda.current();
            if (!KidsNetUtil.isConnected()) {
                return null;
            }
            AiolosPoint point = new AioDevelopAppPoint(AiolosEvent.API_ERROR);
            point.pageName = (String) task.arg(1);
            point.extra = task.arg(0) + "-" + task.arg(3) + "-"
                    + (System.currentTimeMillis() - (Long) task.arg(2)) + "-" + task.arg(4);
            point.report();
            return null;
        });
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        int index = 0;
        try {
            // The host check and the recorded URL both use the address without its query; if
            // stripping fails, the full URL is kept.
            index = url.indexOf("?");
            if (index != -1) {
                url = url.substring(0, index);
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        if (!url.contains("app-host.example")) {
            return chain.proceed(request);
        }
        Response response = null;
        long startTime = System.currentTimeMillis();
        try {
            response = chain.proceed(request);
            if (!TextUtils.isEmpty(url)) {
            }
        } catch (Throwable throwable) {
            if (!TextUtils.isEmpty(url)) {
                // An HttpException supplies its HTTP status and message, and errNo stays -999. For
                // other failures code stays 0 and errNo maps timeouts to -4, an unknown host to
                // -3, SSL errors to -2, other socket errors to -1, and anything else to -999.
                int code = 0;
                String errNo = "-999";
                String msg = throwable.getMessage();
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    code = httpException.code();
                    msg = httpException.message();
                } else if (throwable instanceof SocketTimeoutException) {
                    errNo = "-4";
                } else if (throwable instanceof TimeoutException) {
                    errNo = "-4";
                } else if (throwable instanceof UnknownHostException) {
                    errNo = "-3";
                } else if (throwable instanceof SSLException) {
                    errNo = "-2";
                } else if (throwable instanceof SocketException) {
                    errNo = "-1";
                }
                // Reporting runs in the thread pool, so analytics work does not delay the failing
                // call before the exception is rethrown.
                KidsThreadUtil.executeInPool(new ApiFailureRecordTask(code, url, startTime, errNo, msg), "ErrorAnalysisInterceptor#apiFailureRecord");
            }
            throw throwable;
        }
        return response;
    }
}
