/*
 * Wraps an OkHttp response body so that reading it updates a PackageDownloadInfo and reports
 * progress. Content type and length come from the wrapped body, and source() wraps its stream once
 * in a counting ForwardingSource. Each read sets progress to the starting offset plus bytes read,
 * fills in an unknown total and throttles onProgress calls. It also puts the info into a map
 * loaded from PackageDownloadPrefsUtil under cacheKey and saves that map asynchronously at limited
 * rates.
 */
package com.jalnoren.plugin.base.download;

import com.jalnoren.plugin.base.download.helper.PackageDownloadPrefsUtil;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.once.KidsOnce;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ResponseProgressBody extends ResponseBody {

    /**
     * 原始responseBody
     */
    public final ResponseBody originalBody;
    /**
     * 下载回调
     */
    public final PackageDownloadCallback callback;
    /**
     * 取出来的下载信息
     */
    public final PackageDownloadInfo downloadInfo;
    /**
     * 从上次下载的位置继续下载，该字段为本次的开始位置，该位置之前的下载量要加上
     */
    public final long startProgress;

    public final String cacheKey;
    /**
     * When loadObject finds it in its memory cache, this is that same map object, so the puts
     * below change it; it is null when loading failed or found nothing, and then every map update
     * is skipped.
     */
    public final Map cacheMap;

    public ResponseProgressBody(ResponseBody responseBody, PackageDownloadCallback downloadListener,
            PackageDownloadInfo downloadInfo, String cacheKey) {
        this.originalBody = responseBody;
        this.callback = downloadListener;
        this.downloadInfo = downloadInfo;
        this.cacheKey = cacheKey;
        // Read once here, so progress already held in downloadInfo serves as the resume offset for
        // every later read.
        this.startProgress = downloadInfo.getProgress();
        Map savedMap = null;
        // Any exception, including a ClassCastException from the cast, is printed and leaves
        // cacheMap null.
        try {
            savedMap = (Map) PackageDownloadPrefsUtil.loadObject(this.cacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.cacheMap = savedMap;
    }

    @Override
    public MediaType contentType() {
        ResponseBody response = this.originalBody;
        return response.contentType();
    }

    @Override
    public long contentLength() {
        ResponseBody response = this.originalBody;
        return response.contentLength();
    }

    /**
     * Built on the first source() call and reused afterwards, so the byte counter lives for the
     * whole body.
     */
    public BufferedSource bufferedSource;

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            ResponseBody response = this.originalBody;
            BufferedSource originSource = response.source();
            ForwardingSource forwarding = new ForwardingSource(originSource) {
                // 当前读取字节数
                private long totalRead;

                // Zero until the first report; the time check always passes then, so only the
                // first read marks state 1.
                private long lastNotifyTime;

                private final long notifyIntervalMs;

                {
                    // 回调进度的最小时间间隔
                    boolean is04Res = UIUtil.isMemoryLimited();
                    // Reports come at most every 200 ms when memory is limited, otherwise every
                    // 100 ms.
                    notifyIntervalMs = is04Res ? 200 : 100;
                }

                final ResponseProgressBody body = ResponseProgressBody.this;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream (-1) adds nothing to the count but still forces a final report
                    // below.
                    long bytes = bytesRead != -1 ?
                            bytesRead : 0;
                    String key = this.body.cacheKey;
                    Map map = this.body.cacheMap;

                    PackageDownloadInfo downloadInfo = this.body.downloadInfo;
                    // A total of zero or less is treated as unknown and replaced by the content
                    // length; if that is also -1, this repeats on every read, saving the map each
                    // time it exists.
                    if (downloadInfo.getTotal() <= 0) {
                        long contentLength = this.body.originalBody.contentLength();
                        downloadInfo.setTotal(contentLength);
                        if (map != null) {
                            map.put(downloadInfo.getUrl(), downloadInfo);
                            PackageDownloadPrefsUtil.saveMapAsync(key, map);
                        }
                    }
                    if (lastNotifyTime == 0) {
                        downloadInfo.setDownloadState(1);
                        if (map != null) {
                            map.put(downloadInfo.getUrl(), downloadInfo);
                        }
                    }
                    totalRead += bytes;
                    long startProgress = this.body.startProgress;
                    downloadInfo.setProgress(totalRead + startProgress);
                    // Reports at end of stream, or after more than notifyIntervalMs has passed
                    // since the last report.
                    if (bytesRead == -1 || System.currentTimeMillis() - lastNotifyTime > notifyIntervalMs) {
                        lastNotifyTime = System.currentTimeMillis();
                        PackageDownloadCallback callback = this.body.callback;
                        // With no callback, neither progress reports nor the throttled map saves
                        // below happen.
                        if (callback != null) {
                            long progress = downloadInfo.getProgress();
                            long total = downloadInfo.getTotal();
                            callback.onProgress(progress, total);
                            if (map != null) {
                                // The KidsOnce key carries the url, so each download has its own
                                // 20 s window.
                                boolean isRecent = KidsOnce.markIfNotRecent(20_000L, "downingProcessPutMap" + downloadInfo.getUrl());
                                if (!isRecent) {
                                    PackageDownloadPrefsUtil.saveMapAsync(key, map);
                                }
                                // Completion uses its own 5 s key, so the finished state is saved
                                // even when a 20 s save ran just before.
                                if (downloadInfo.getProgress() == downloadInfo.getTotal()){
                                    boolean isRecentSuccess = KidsOnce.markIfNotRecent(5_000L, "downSuccessProcessPutMap" + downloadInfo.getUrl());
                                    if (!isRecentSuccess){
                                        PackageDownloadPrefsUtil.saveMapAsync(key, map);
                                    }
                                }
                            }
                        }
                    }
                    // The wrapped source's count, -1 included, is passed through unchanged.
                    return bytesRead;
                }
            };
            bufferedSource = Okio.buffer(forwarding);
        }
        return bufferedSource;
    }
}
