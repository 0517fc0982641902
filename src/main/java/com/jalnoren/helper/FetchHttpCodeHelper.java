/*
 * Collects details of failed HTTP requests and reports each one as a JSON analytics event.
 * addHostName first registers a url with its request address. addFailHttpInfo then acts only for a
 * registered url: it consumes that entry and builds a pending FailAnalysisBean with the HTTP code,
 * duration, device region, language and network type. sendFailAnalysis removes the pending bean,
 * adds the server and error codes and records it; with no pending bean it builds a complete one
 * with HTTP code "0". clearInvalidation discards a pending bean without sending it, and both
 * url-keyed maps live in one process-wide instance.
 */
package com.jalnoren.helper;

import android.text.TextUtils;

import com.jalnoren.bean.FailAnalysisBean;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：提取Http返回码相关信息
 */
public class FetchHttpCodeHelper {

    /**
     * Maps a url to the request address given to addHostName; the entry stays until
     * addFailHttpInfo removes it.
     */
    private ConcurrentHashMap<String, String> fetchHttpCodeMap = new ConcurrentHashMap<>();
    /**
     * Pending failure records keyed by url, removed when sent by sendFailAnalysis or dropped by
     * clearInvalidation.
     */
    private ConcurrentHashMap<String, FailAnalysisBean> failInfoMap = new ConcurrentHashMap<>();

    private FetchHttpCodeHelper() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on the first getInstance call,
     * without explicit locking.
     */
    private static final class SingleHolder {
        private static final FetchHttpCodeHelper INSTANCE = new FetchHttpCodeHelper();
    }

    public static FetchHttpCodeHelper getInstance() {
        return FetchHttpCodeHelper.SingleHolder.INSTANCE;
    }

    /**
     * 添加 Http 失败相关信息
     */
    public void addFailHttpInfo(String url, int httpCode, long duration) {
        // Failures for urls not registered through addHostName are dropped here. Because the entry
        // is removed, a second failure for the same url is ignored until the url is registered
        // again.
        if (hasUrl(url)) {
            String requestUrl = fetchHttpCodeMap.remove(url);
            FailAnalysisBean failInfo = new FailAnalysisBean();
            failInfo.setRequestUrl(requestUrl);
            failInfo.setHttpCode(String.valueOf(httpCode));
            if (duration != 0) {
                // The duration is stored divided by 100 with integer division, so 2570 becomes
                // "25"; a zero duration leaves the field unset.
                failInfo.setDuration(duration / 100 + "");
            }
            Locale locale = Locale.getDefault();
            if (locale != null) {
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    failInfo.setDeviceRegion(country);
                }
            }
            String language = UIUtil.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                failInfo.setDeviceLang(language);
            }
            failInfo.setNetworkType(getNetType());
            // Overwrites any pending record already stored for the same url.
            failInfoMap.put(url, failInfo);
        }
    }

    /**
     * 添加 对应的请求地址
     */
    public void addHostName(String url, String requestUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(requestUrl)) {
            return;
        }
        // The first request address registered for a url wins; later calls keep it until
        // addFailHttpInfo consumes it.
        if (hasUrl(url)) {
            return;
        }
        if (fetchHttpCodeMap != null) {
            fetchHttpCodeMap.put(url, requestUrl);
        }
    }

    /**
     * 清除此次请求缓存的失败信息
     */
    public void clearInvalidation(String url) {
        if (failInfoMap != null && failInfoMap.containsKey(url)) {
            failInfoMap.remove(url);
        }
    }

    private String getNetType() {
        return KidsNetUtil.getConnectTypeAnalysis();
    }

    /**
     * 判断当前缓存Map中是否有上次请求的Url
     */
    public boolean hasUrl(String url) {
        return fetchHttpCodeMap != null && fetchHttpCodeMap.containsKey(url);
    }

    /**
     * 发送 失败相关信息
     */
    public void sendFailAnalysis(String eventId, String url, String requestUrl, long duration, String serverCode, String errorCode, String errorInfo) {
        // Without an error code nothing is reported, even if a pending record exists, and that
        // record stays in failInfoMap.
        if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(url)) {
            return;
        }
        // 只会做发送的操作
        if (failInfoMap != null && failInfoMap.containsKey(url)) {
            // If another thread takes the entry between containsKey and remove, remove returns
            // null and nothing is sent.
            FailAnalysisBean failAnalysisBean = failInfoMap.remove(url);
            if (failAnalysisBean != null) {
                if (!TextUtils.isEmpty(serverCode)) {
                    failAnalysisBean.setServerCode(serverCode);
                }
                if (!TextUtils.isEmpty(errorCode)) {
                    failAnalysisBean.setErrorCode(errorCode);
                }
                if (!TextUtils.isEmpty(errorInfo)) {
                    failAnalysisBean.setErrorInfo(errorInfo);
                }
                AiolosSingleThread.recordEvent(eventId, url, GsonUtils.toJson(failAnalysisBean));
            }
        } else {
            // 无 addFailHttpInfo addHostName 方法触发时 failInfoMap 中是没有数据的
            FailAnalysisBean failAnalysisBean = new FailAnalysisBean();
            failAnalysisBean.setRequestUrl(requestUrl);
            // HTTP code "0" marks a report that had no pending record from addFailHttpInfo; the
            // other fields are filled the same way that method fills them.
            failAnalysisBean.setHttpCode("0");
            if (duration != 0) {
                failAnalysisBean.setDuration(duration / 100 + "");
            }
            Locale locale = Locale.getDefault();
            if (locale != null) {
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    failAnalysisBean.setDeviceRegion(country);
                }
            }
            String language = UIUtil.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                failAnalysisBean.setDeviceLang(language);
            }
            failAnalysisBean.setNetworkType(getNetType());
            if (!TextUtils.isEmpty(serverCode)) {
                failAnalysisBean.setServerCode(serverCode);
            }
            if (!TextUtils.isEmpty(errorCode)) {
                failAnalysisBean.setErrorCode(errorCode);
            }
            if (!TextUtils.isEmpty(errorInfo)) {
                failAnalysisBean.setErrorInfo(errorInfo);
            }
            AiolosSingleThread.recordEvent(eventId, url, GsonUtils.toJson(failAnalysisBean));
        }
    }

}
