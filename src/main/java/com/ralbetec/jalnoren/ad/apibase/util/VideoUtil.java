/*
 * Extracts video frames with MediaMetadataRetriever and looks up the local file paths of
 * downloaded videos. Frames can be taken synchronously, or asynchronously on a worker thread. The
 * asynchronous path checks a small static cache first. On a miss it starts a dedicated extractor
 * thread, waits for it on a latch for at most the timeout, caches a usable result and posts the
 * callback to the UI thread. The cache is shared by all callers, and clearCache recycles every
 * bitmap it holds. The path lookups read a download record from the database and keep the path
 * only if the file exists and its download state counts as finished.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ClickSoundPlayer;
import unnamed.ExceptionText;

/**
 * 视频帧提取工具类。
 * 支持同步/异步取帧、获取已下载视频的路径，并提供帧缓存以减少重复解码开销。
 */
public class VideoUtil {
    private static final String TAG = "VideoUtil";

    /**
     * Upper bound for sFrameCache. addToCache removes one entry before inserting whenever the size
     * is already 5 or more.
     */
    private static final int MAX_CACHE_SIZE = 5;
    /**
     * Timeout used by the three-argument asynchronous overload: 1500 ms of waiting for the
     * extractor thread.
     */
    private static final long DEFAULT_TIMEOUT_MS = 1500L;

    /**
     * Shared across threads and keyed by buildCacheKey. The stored bitmaps are the same instances
     * handed to callbacks, so a bitmap a caller still holds becomes recycled once clearCache runs.
     */
    private static final ConcurrentHashMap<String, Bitmap> sFrameCache = new ConcurrentHashMap<>();

    /**
     * Always invoked through ThreadHelper.postUiThread. The bitmap is null when extraction failed,
     * returned nothing or timed out.
     */
    public interface OnGetFrameCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * 获取视频首帧（同步调用）。
     */
    public static Bitmap getFrameAtFirstTime(String sourceUrl) {
        // Time 0 µs, on the caller's thread, without cache or timeout.
        return getFrameAtTime(sourceUrl, 0);
    }

    /**
     * 获取视频首帧（异步回调）。
     */
    public static void getFrameAtFirstTimeAsync(String sourceUrl, OnGetFrameCallback callback) {
        // Goes through the cached, timed path with the default 1500 ms timeout.
        getFrameAtTimeAsync(sourceUrl, 0, callback);
    }

    /**
     * 获取指定时间的视频帧（无超时控制）。
     */
    public static Bitmap getFrameAtTime(String sourceUrl, long frameTimeUs) {
        // Blocks the caller with no timeout and never touches the cache. Exceptions from
        // setDataSource or getFrameAtTime propagate to the caller, because only the IOException
        // from release is caught.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(sourceUrl);
            // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can lie before or after
            // frameTimeUs.
            bitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            // release is wrapped because it can throw IOException here, and it runs in finally so
            // the retriever is freed even when extraction throws.
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 异步获取指定时间的视频帧（默认超时 1500ms）。
     */
    public static void getFrameAtTimeAsync(String sourceUrl, long frameTimeUs, OnGetFrameCallback callback) {
        getFrameAtTimeAsync(sourceUrl, frameTimeUs, DEFAULT_TIMEOUT_MS, callback);
    }

    /**
     * 异步获取指定时间的视频帧（带超时保护）。
     */
    public static void getFrameAtTimeAsync(
            final String sourceUrl,
            final long frameTimeUs,
            final long timeoutMs,
            final OnGetFrameCallback callback) {
        // 先检查缓存
        String cacheKey = buildCacheKey(sourceUrl, frameTimeUs);
        // A cached bitmap may already be recycled by clearCache, so it only counts
        // as a hit while still usable. On a miss, a fresh extraction replaces the stale entry.
        Bitmap cachedBitmap = sFrameCache.get(cacheKey);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            LogUtil.i(TAG, () -> formatCacheHit(frameTimeUs));
            // Even a cache hit is delivered by posting to the UI thread, so the callback never
            // runs inside this call.
            ThreadHelper.postUiThread(() -> notifyCallbackOnUi(callback, cachedBitmap));
            return;
        }

        // 在工作线程中带超时提取
        ThreadHelper.postWorkThread(() -> {
            // The worker thread blocks here for up to timeoutMs while a separate extractor thread
            // decodes.
            extractFrameWithTimeout(sourceUrl, frameTimeUs, timeoutMs, cacheKey, callback);
        });
    }

    /**
     * 带超时机制提取视频帧（使用独立线程执行取帧）
     *
     * @param sourceUrl  视频文件路径
     * @param frameTimeUs 帧时间（微秒）
     * @param timeoutMs  超时时间（毫秒）
     * @param cacheKey   缓存键
     * @param callback   回调
     */
    private static void extractFrameWithTimeout(
            final String sourceUrl,
            final long frameTimeUs,
            final long timeoutMs,
            final String cacheKey,
            final OnGetFrameCallback callback) {
        // Start of the measured wait, reported in the cost log below.
        final long startTime = System.currentTimeMillis();
        Bitmap bitmap = null;
        boolean isTimeout = false;

        try {
            // 使用 CountDownLatch 实现超时控制
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the extractor lambda hand back its frame, since captured
            // locals must be effectively final. Because countDown happens after the write, a
            // completed await sees result[0].
            final Bitmap[] result = new Bitmap[1];

            // 使用独立线程执行取帧
            Thread frameExtractor = new Thread(() -> {
                // The retriever is created and released on the extractor thread itself, so it is
                // freed even after the waiter has given up.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(sourceUrl);
                    // 优先使用 OPTION_CLOSEST 取最接近指定时间的帧
                    Bitmap frame = retriever.getFrameAtTime(
                            frameTimeUs,
                            MediaMetadataRetriever.OPTION_CLOSEST
                    );
                    // 取不到时退回 OPTION_CLOSEST_SYNC 取最近的关键帧
                    if (frame == null) {
                        // Second attempt with the nearest sync frame, used only when the
                        // exact-time lookup returns null.
                        frame = retriever.getFrameAtTime(
                                frameTimeUs,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                        );
                    }
                    result[0] = frame;
                } catch (Exception e) {
                    // A failure here still reaches countDown, so the waiter sees completed with a
                    // null result rather than a timeout.
                    LogUtil.e(TAG, () -> formatFrameErrorDetail(e));
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        LogUtil.e(TAG, () -> formatReleaseError(e));
                    }
                    // Counting down in finally wakes the waiter on success and on failure, so only
                    // a slow decode leads to the timeout branch.
                    latch.countDown();
                }
            }, "VideoFrameExtractor");

            // 启动取帧线程
            frameExtractor.start();

            // 等待取帧完成或超时
            boolean completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS);

            // Example: with timeoutMs 1500 and a 2000 ms decode, await returns false at about 1500
            // ms and the callback gets null. The extractor thread keeps running, and its frame is
            // neither read nor cached.
            if (completed) {
                // 成功完成
                bitmap = result[0];
            } else {
                // 超时
                isTimeout = true;
                LogUtil.i(TAG, () -> formatFrameTimeout(timeoutMs, sourceUrl));
                // 注意：无法强制终止线程，但会在回调中返回 null
            }

        } catch (InterruptedException e) {
            // An interrupted wait is treated like a timeout: nothing is cached and the callback
            // receives null.
            LogUtil.e(TAG, () -> formatInterrupted(e));
            isTimeout = true;
        } catch (Exception e) {
            LogUtil.e(TAG, () -> formatFrameError(e));
        }

        // Measures only the wait here. Time the task spent queued for the worker thread is not
        // included.
        long costTime = System.currentTimeMillis() - startTime;
        final boolean finalIsTimeout = isTimeout;
        LogUtil.i(TAG, () -> "Get frame cost " + costTime + "ms, timeout: " + finalIsTimeout);

        final Bitmap finalBitmap = bitmap;

        // 缓存结果
        if (bitmap != null && !isTimeout) {
            // Only a non-null frame from a completed extraction enters the cache. Nulls and
            // timeouts are retried on the next request.
            addToCache(cacheKey, bitmap);
        }

        // 回调到主线程
        ThreadHelper.postUiThread(() -> notifyCallbackOnUi(callback, finalBitmap));
    }

    /**
     * 获取视频封面（任意时间点的一帧）。
     */
    @Nullable
    public static Bitmap getVideoThumb(String filePath) {
        // Uses the argument-less getFrameAtTime, so the retriever chooses which frame to return.
        // There is no cache or timeout, and exceptions from setDataSource reach the caller.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            return mmr.getFrameAtTime();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频下载路径（同步）。读取 AdDownloadBean 并校验文件与下载状态。
     *
     * @param context 上下文。
     * @param url     视频 URL。
     * @return 下载完成的视频文件路径，未就绪或校验失败返回 null。
     */
    @Nullable
    public static String getVideoDownloadPath(Context context, String url) {
        // Stays null when no record exists. The record's path is kept only after it passes the
        // emptiness, existence and download-state checks below.
        String videoPath = null;
        try {
            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
            // Looks up the record stored for this url.
            AdDownloadBean adDownloadBean = downloadDao.queryAdDownloadBean(1, "", url);
            if (adDownloadBean != null) {
                videoPath = adDownloadBean.path;
                if (!TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        // The state comes from DownloadUtil using the record's downloadId, not
                        // from the record's own state field.
                        int downloadState = DownloadUtil.queryDownloadState(context.getApplicationContext(), adDownloadBean.downloadId);
                        // Only STATUS_SUCCESSFUL keeps the path. A file that exists under any
                        // other state returns null, and is deleted unless still running or pending.
                        if (DownloadManager.STATUS_SUCCESSFUL != downloadState) {
                            videoPath = null;
                            if (DownloadManager.STATUS_RUNNING != downloadState
                                    && DownloadManager.STATUS_PENDING != downloadState) {
                                // The return value of delete is ignored, so a file that cannot be
                                // deleted still yields null.
                                file.delete();
                            }
                        }
                    } else {
                        videoPath = null;
                    }
                } else {
                    videoPath = null;
                }
            }
        } catch (Exception e) {
            // Any exception from the database or state query turns into a null result.
            e.printStackTrace();
            videoPath = null;
        }
        return videoPath;
    }

    /**
     * 获取 OkHttp 下载的视频路径。
     *
     * @param context 上下文。
     * @param url     视频 URL。
     * @return 下载完成的视频文件路径，未就绪返回 null。
     */
    @Nullable
    public static String getVideoDownloadPathOkHttp(Context context, String url) {
        // Same lookup as getVideoDownloadPath, but it never deletes files. The path counts as
        // finished if either the stored state or the download library reports completion.
        String videoPath = null;
        try {
            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
            AdDownloadBean adDownloadBean = downloadDao.queryAdDownloadBean(1, "", url);
            if (adDownloadBean != null) {
                videoPath = adDownloadBean.path;
                if (!TextUtils.isEmpty(videoPath)) {
                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        int dbState = adDownloadBean.state;
                        // Short-circuits: when the stored state equals 8, OkDownloadUtil is not
                        // queried.
                        if ((8 == dbState) || (DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(url))) {
                            // 正常 状态ok
                        } else {
                            videoPath = null;
                        }
                    } else {
                        videoPath = null;
                    }
                } else {
                    videoPath = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoPath = null;
        }
        return videoPath;
    }

    /**
     * 添加到缓存
     */
    private static void addToCache(String cacheKey, Bitmap bitmap) {
        // 超过最大容量时移除迭代顺序中的第一项
        if (sFrameCache.size() >= MAX_CACHE_SIZE) {
            // ConcurrentHashMap iterates in hash order, not insertion order, so the evicted entry
            // is not necessarily the oldest. The evicted bitmap is not recycled, since it may be the
            // same instance an earlier callback received; it is left to the garbage collector.
            String firstKey = sFrameCache.keySet().iterator().next();
            // The entry is only dropped from the map and not recycled, so callers that received it
            // keep a valid bitmap.
            sFrameCache.remove(firstKey);
        }

        // If cacheKey is already present, put replaces its value, and the eviction above may still
        // have removed another entry.
        sFrameCache.put(cacheKey, bitmap);
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Recycles every cached bitmap before clearing the map. getFrameAtTimeAsync therefore
        // treats any recycled instance it finds as a miss.
        for (Bitmap bitmap : sFrameCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        sFrameCache.clear();
        LogUtil.i(TAG, VideoUtil::formatFrameCacheCleared);
    }

    /**
     * 构建缓存键
     */
    private static String buildCacheKey(String url, long timeUs) {
        // Example: "video.mp4" at 0 µs gives "video.mp4_0". The timeout is not part of the key, so
        // requests with different timeouts share one entry.
        return url + "_" + timeUs;
    }

    private static void notifyCallbackOnUi(final OnGetFrameCallback callback, final Bitmap bitmap) {
        // A null callback is allowed; the frame is then only cached.
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    private static String formatFrameError(Exception e) {
        return ExceptionText.appendMessage(e, new StringBuilder("Error getting frame at time: "));
    }

    private static String formatReleaseError(IOException e) {
        return "Error releasing MediaMetadataRetriever: " + e.getMessage();
    }

    private static String formatFrameErrorDetail(Exception e) {
        return ExceptionText.appendMessage(e, new StringBuilder("Error getting frame at time: "));
    }

    private static String formatFrameTimeout(long timeoutMs, String sourceUrl) {
        return "Get frame timeout after " + timeoutMs + "ms for path: " + sourceUrl;
    }

    private static String formatInterrupted(InterruptedException e) {
        return "Get frame interrupted: " + e.getMessage();
    }

    private static String formatCacheHit(long frameTimeUs) {
        return ClickSoundPlayer.formatWithUnit(frameTimeUs, "Hit cache for frame at ", "us");
    }

    private static String formatFrameCacheCleared() {
        return "Frame cache cleared";
    }

}
