/*
 * Wraps a download's response body so each read updates the PackageDownloadInfo and reports
 * progress to a PackageDownloadCallback. Progress is the bytes read by this response plus the
 * progress the info held when the body was built, so a resumed download continues from its earlier
 * count. The info is also kept by url in a map loaded from PackageDownloadPrefsUtil under key.
 * That map is saved asynchronously when the total is first learned, and at limited intervals
 * during and at the end of the download.
 */
package com.jalnoren.color.download;

import androidx.annotation.NonNull;

import com.jalnoren.color.download.helper.PackageDownloadPrefsUtil;
import com.jalnoren.color.utils.UIUtil;
import com.jalnoren.color.utils.once.KidsOnce;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包下载时的进度处理，该类保证进度更新的节奏稳定：
 * <p>
 * 断点续传下载时，进度不从 0 开始计算，需要在原来基础上累加
 */

public class ResponseProgressBody extends ResponseBody {
    /**
     * Underlying body. Its type and length are passed through, and its source is read only through
     * the wrapper.
     */
    public final ResponseBody responseBody;
    /**
     * Built on the first source call and reused, so every caller shares one stream and one set of
     * counters.
     */
    public BufferedSource bufferedSource;
    public final PackageDownloadCallback callback;
    public final String key;
    public final PackageDownloadInfo downloadInfo;
    /**
     * Saved download infos loaded for key. It is null when loading throws or returns null, and
     * then no saving happens.
     */
    public final Map prefsMap;
    /**
     * 保留之前的进度，这样断点续传的情况才能正确显示进度
     */
    public final long initialProgress;

    public ResponseProgressBody(ResponseBody responseBody, final PackageDownloadCallback callback, PackageDownloadInfo downloadInfo, String key) {
        this.responseBody = responseBody;
        this.callback = callback;
        this.downloadInfo = downloadInfo;
        this.key = key;
        // Example: 1,000 bytes already recorded and 500 read now gives progress 1,500.
        this.initialProgress = downloadInfo.getProgress();

        Map map = null;
        // 读取本地保存的下载信息 map
        try {
            // A stored object that is not a Map makes this cast throw, which is caught like any
            // other load failure.
            map = (Map) PackageDownloadPrefsUtil.loadObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.prefsMap = map;
    }

    @Override
    public final MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public final long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public final BufferedSource source() {
        if (bufferedSource == null) {

            // 包装 responseBody 的 source，用于统计下载进度
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                //当前读取字节数
                public long totalRead = 0L;

                //上次回调进度时间戳
                public long lastReportTime = 0L;

                //进度回调间隔，需要限制内存时为 200ms，否则为 100ms
                public final long reportIntervalMs = UIUtil.needLimitMemoryUsage() ? 200 : 100;

                @Override
                public final long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    ResponseProgressBody body = ResponseProgressBody.this;
                    String key = body.key;
                    Map prefsMap = body.prefsMap;
                    PackageDownloadInfo downloadInfo = body.downloadInfo;

                    // 如果总的长度为 0，现在获取一次
                    if (downloadInfo.getTotal() <= 0) {
                        // OkHttp gives -1 for an unknown length, and in that case this check runs
                        // again on every read.
                        downloadInfo.setTotal(body.responseBody.contentLength());
                        if (prefsMap != null) {
                            // Stores the same info object, so later progress changes show through
                            // the map without another put.
                            prefsMap.put(downloadInfo.getUrl(), downloadInfo);
                            PackageDownloadPrefsUtil.saveObjectAsync(key, prefsMap);
                        }
                    }
                    // 下载任务刚开始，将 map 数据更新，方便快速显示 下载中 等
                    if (lastReportTime == 0) {
                        // 下载中
                        downloadInfo.setDownloadState(1);
                        if (prefsMap != null) {
                            prefsMap.put(downloadInfo.getUrl(), downloadInfo);
                        }
                    }

                    // End of stream (-1) adds nothing, so the final progress equals the previous
                    // one.
                    totalRead += bytesRead != -1 ? bytesRead : 0;
                    downloadInfo.setProgress(totalRead + initialProgress);

                    // The first read always reports, because lastReportTime starts at 0. After
                    // that, it reports at most once per interval, except that the final chunk
                    // and the end of stream are always reported.
                    if (bytesRead == -1 || downloadInfo.getProgress() == downloadInfo.getTotal()
                            || System.currentTimeMillis() - lastReportTime > reportIntervalMs) {
                        lastReportTime = System.currentTimeMillis();

                        final PackageDownloadCallback callback = body.callback;
                        if (callback != null) {
                            callback.onProgress(downloadInfo.getProgress(), downloadInfo.getTotal());
                            // 下载过程中定期保存到本地
                            if (prefsMap != null) {
                                // The "downingProcessPutMap" key carries the url, so the 20-second
                                // save limit is kept per file. Saves happen only when a callback
                                // is present.
                                if (!KidsOnce.isRecent(20000L, "downingProcessPutMap" + downloadInfo.getUrl())) {
                                    KidsOnce.recordTime("downingProcessPutMap" + downloadInfo.getUrl());
                                    PackageDownloadPrefsUtil.saveObjectAsync(key, prefsMap);
                                }

                                // A save on completion is limited to once per 5 seconds, also
                                // per file.
                                if (downloadInfo.getProgress() == downloadInfo.getTotal()) {
                                    if (!KidsOnce.isRecent(5000L, "downSuccessProcessPutMap" + downloadInfo.getUrl())) {
                                        KidsOnce.recordTime("downSuccessProcessPutMap" + downloadInfo.getUrl());
                                        PackageDownloadPrefsUtil.saveObjectAsync(key, prefsMap);
                                    }
                                }
                            }
                        }
                    }
                    // Returns the underlying count unchanged, including -1 at end of stream.
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
