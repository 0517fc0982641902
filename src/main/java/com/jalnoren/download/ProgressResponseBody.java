/*
 * Wraps an OkHttp response body so that every read of its bytes updates a PackageDownloadInfo
 * record, reports progress to an optional listener and saves the record into a map that
 * DownloadCache persists under cacheKey. The byte count starts from the progress the record held
 * when the body was built, so a resumed download keeps counting from where it stopped. Reads reach
 * the counter only through source(), which wraps the underlying stream once. Listener calls are
 * spaced by a time interval, and map saves are spaced further by KidsOnce keys built from the
 * download URL.
 */
package com.jalnoren.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.download.helper.DownloadCache;
import com.jalnoren.utils.UIUtil;

import java.io.IOException;
import java.util.Map;

import jonathanfinerty.once.KidsOnce;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final DownloadCallback progressListener;
    private BufferedSource cachedSource;
    private final Map<String, PackageDownloadInfo> downloadInfoMap;
    private final PackageDownloadInfo downloadInfo;
    private final String cacheKey;
    /**
     * Progress already stored when the body was built. Each read reports bytesRead plus this
     * value, so 4000 stored and 1500 read gives 5500.
     */
    private final long initialProgress;

    public ProgressResponseBody(ResponseBody responseBody, @Nullable DownloadCallback progressListener, PackageDownloadInfo downloadInfo, String cacheKey) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        this.downloadInfo = downloadInfo;
        this.cacheKey = cacheKey;
        initialProgress = downloadInfo.getProgress();
        // This is null when nothing was loaded or loading failed. Every use below checks for null,
        // and in that case nothing is saved.
        downloadInfoMap = DownloadCache.loadMap(cacheKey);
    }

    @Override
    public BufferedSource source() {
        if (cachedSource == null) {
            // Built only once, so every caller reads through the same counting wrapper and
            // bytesRead keeps growing instead of restarting.
            cachedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Both keys include the URL, so the save throttling of one download does not hold back
            // another's.
            final String downingKey = "downingProcessPutMap" + downloadInfo.getUrl();
            final String successKey = "downSuccessProcessPutMap" + downloadInfo.getUrl();
            long bytesRead = 0L;
            long lastNotifyTime = 0L;
            final long notifyIntervalMs = UIUtil.needLimitMemoryUsage() ? 200L : 100L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytes = super.read(sink, byteCount);
                // A total of zero or less is filled from the body's declared length and saved
                // right away. If that length is unknown (-1), this check repeats on every read.
                if (downloadInfo.getTotal() <= 0) {
                    downloadInfo.setTotal(responseBody.contentLength());
                    if (downloadInfoMap != null) {
                        downloadInfoMap.put(downloadInfo.getUrl(), downloadInfo);
                        DownloadCache.saveMap(cacheKey, downloadInfoMap);
                    }
                }
                // lastNotifyTime stays zero only until the first notification. The first read
                // always passes the interval check below, because elapsed time is measured from
                // zero, so this block runs on the first read only.
                if (lastNotifyTime == 0) {
                    downloadInfo.setDownloadState(1);
                    if (downloadInfoMap != null) {
                        downloadInfoMap.put(downloadInfo.getUrl(), downloadInfo);
                    }
                }
                // End of stream (-1) adds nothing to the count but still forces one last
                // notification, so the listener sees the final total.
                bytesRead += bytes == -1 ? 0 : bytes;
                downloadInfo.setProgress(bytesRead + initialProgress);
                // Reads inside the interval only update downloadInfo; the listener and the saves
                // below wait for the next read past the interval or the end of stream.
                if (bytes == -1 || System.currentTimeMillis() - lastNotifyTime > notifyIntervalMs) {
                    lastNotifyTime = System.currentTimeMillis();
                    // Map saves are tied to the listener: with a null listener, progress is
                    // tracked in downloadInfo but never saved here.
                    if (progressListener != null) {
                        progressListener.onProgress(downloadInfo.getProgress(), downloadInfo.getTotal());
                        //更新下载缓存
                        if (downloadInfoMap != null) {
                            //20秒做一次缓存更新
                            if (!KidsOnce.beenDoneOrMark(downingKey, 20000L)) {
                                DownloadCache.saveMap(cacheKey, downloadInfoMap);
                            }
                            //5秒做一次下载成功的缓存更新
                            if (downloadInfo.getProgress() == downloadInfo.getTotal()) {
                                if (!KidsOnce.beenDoneOrMark(successKey, 5000L)) {
                                    DownloadCache.saveMap(cacheKey, downloadInfoMap);
                                }
                            }
                        }
                    }
                }
                return bytes;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }
}
