/*
 * A singleton that downloads remote images ahead of display into a cache file for each URL, and
 * reports the outcome on the main thread through an optional PreloadCallback. preloadImage and
 * preloadImageWithGlide both return early when the URL is empty, when its cache file already
 * exists, or when the URL is already listed as in flight. After that, the first method either
 * copies an installed HTTP cache entry (for .svga URLs) or downloads with OkHttp. The second
 * fetches the image synchronously through Glide and copies the result. A shared list of in-flight
 * URLs stops duplicate requests, and background work runs on one unbounded thread pool that also
 * backs OkHttp's dispatcher.
 */
package com.jalnoren.utils.imageloader;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.imageloader.preload.PreloadCallback;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.ThreadFactoryBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CacheResponse;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public final class PreloadImageCacheHandler {
    private static final String TAG = "ImagePreload";

    /**
     * This is compared against the lower-cased URL, so the extension test ignores case.
     */
    private static final String SVGA_EXT = ".svga";

    // 正在下载的图片地址列表
    private final ArrayList<String> mPreloadDownloadUrls = new ArrayList<>();

    // 主线程Handler
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 异常信息捕获
    private final ThreadFactory mThreadFactory = new ThreadFactoryBuilder()
            .setUncaughtExceptionHandler((t, e) -> {
                Timber.tag(TAG).i("【图片预加载】线程：t = %s, error.message = %s", t.getName(), e.getMessage());
                KidsLogUtil.printStackTrace(e);
            })
            .setNameFormat("kids-preimage-%d")
            .build();

    // 预加载缓存线程池
    private final ExecutorService mPreloadCacheExecutor = new ThreadPoolExecutor(0,
            Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            mThreadFactory) {
        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.beforeExecute(t, r);
        }
    };

    // OkHttp 下载器
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .dispatcher(new Dispatcher(mPreloadCacheExecutor))
            .build();

    /**
     * 添加到可下载队列中
     *
     * @param imageUrl imageUrl
     */
    private void addPreloadLoading(String imageUrl) {
        synchronized (mPreloadDownloadUrls) {
            mPreloadDownloadUrls.add(imageUrl);
        }
    }

    /**
     * imageUrl 是否已经在下载队列中
     *
     * @param imageUrl imageUrl
     * @return Boolean
     */
    private boolean checkInLoading(String imageUrl) {
        synchronized (mPreloadDownloadUrls) {
            // 如果队列中已经存在要下载的图片了，就直接退出
            if (mPreloadDownloadUrls.indexOf(imageUrl) >= 0) {
                Timber.tag(TAG).i("【图片预加载】预加载图片 >> 预缓存队列中已经在缓存：%s", imageUrl);
                return true;
            }
            return false;
        }
    }

    /**
     * 拷贝文件
     *
     * @param src  源
     * @param dest 目标
     * @return Boolean
     */
    private static boolean copyFile(File src, File dest) {
        // Missing parent directories are created first so the destination path exists. The mkdirs
        // result is not checked, which leaves FileUtils.copy's return value as the success signal.
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        return FileUtils.copy(src, dest, null);
    }

    /**
     * 下载图片
     *
     * @param imageUrl     imageUrl
     * @param cacheFile    cacheFile
     * @param loadCallback loadCallback
     */
    private void downloadImage(String imageUrl,
                               File cacheFile, @Nullable PreloadCallback loadCallback) {
        // 添加到下载队列中
        addPreloadLoading(imageUrl);
        // 开始下载
        Request request = new Request.Builder()
                .url(imageUrl)
                .get()
                .build();
        // enqueue returns at once. The Callback runs later on a preload pool thread through the
        // dispatcher built above.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：%s", e.getMessage());
                // 从下载列表中移除
                removeInLoading(imageUrl);
                postCallbackFailedInMain(loadCallback, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (!response.isSuccessful()) {
                    Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：%s", response.code());
                    // The response is closed so its connection is released, since the body is
                    // never read on this path.
                    response.close();
                    removeInLoading(imageUrl);
                    postCallbackFailedInMain(loadCallback, "response code " + response.code());
                    return;
                }
                // 获取 ResponseBody
                ResponseBody body = response.body();
                if (body == null) {
                    Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：内容为空");
                    postCallbackFailedInMain(loadCallback, "response is null");
                    return;
                }
                // 如果当前文件已存在先删除，否则创建新文件失败
                FileUtils.createFileByDeleteOldFile(cacheFile);
                // Try-with-resources closes the file stream before the body stream, so the file is
                // fully written before onSuccess is posted.
                try (InputStream in = body.byteStream()) {
                    try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                        // 读写文件
                        IOUtil.copyLarge(in, out);
                    }
                    if (loadCallback != null) {
                        mMainHandler.post(() -> loadCallback.onSuccess(imageUrl, cacheFile));
                    }
                    Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载完成：%s", cacheFile.getAbsolutePath());
                } catch (IOException e) {
                    Timber.tag(TAG).e("【图片预加载】预加载图片 >> 下载失败：%s", e.getMessage());
                    // The partial file is deleted so that a later preload does not see
                    // cacheFile.exists() and treat a truncated download as cached.
                    cacheFile.delete();
                    postCallbackFailedInMain(loadCallback, e.getMessage());
                    e.printStackTrace();
                } finally {
                    // 从下载列表中移除
                    removeInLoading(imageUrl);
                }
            }
        });
    }

    /**
     * 获取 Svga 的缓存文件
     *
     * @param url url
     * @return boolean 是否已经缓存
     */
    public boolean getSvgaFileCache(String url) {
        // 获取缓存文件
        File cacheFile = getPreloadFile(url);
        // Only checks that the file for this URL exists. Its size and content are not checked.
        return cacheFile.exists();
    }

    /**
     * 获取原生 Http 缓存
     *
     * @param url url
     * @return boolean 是否已经有缓存了
     */
    public boolean getSvgaHttpCache(String url) {
        // Returns false when no HttpResponseCache is installed or the URL is not a valid URI.
        // getInstalled() then yields null or URI.create throws, and the catch turns either case
        // into false.
        try {
            URI uri = URI.create(url);
            CacheResponse cacheResponse = HttpResponseCache.getInstalled().get(uri, "GET", null);
            return cacheResponse != null && cacheResponse.getBody() != null;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * 从下载列表中移除
     *
     * @param imageUrl imageUrl
     */
    private void removeInLoading(String imageUrl) {
        synchronized (mPreloadDownloadUrls) {
            // ArrayList.remove(Object) removes only the first equal entry and does nothing if the
            // URL is absent.
            mPreloadDownloadUrls.remove(imageUrl);
        }
    }

    /**
     * 图片预加载。仅下载到缓存中，不调用显示以及提前解析。
     *
     * @param imageUrl imageUrl
     */
    public void preloadImage(String imageUrl, @Nullable PreloadCallback loadCallback) {
        // 如果 imageUrl 为空，就不拷贝到 imageUrl 为名称的缓存中去。因此直接return
        if (StringUtils.isEmpty(imageUrl)) {
            Timber.tag(TAG).w("【图片预加载】预加载图片 >> url 为空");
            postCallbackFailedInMain(loadCallback, "缓存url为空");
            return;
        }

        // 获取缓存文件
        File cacheFile = getPreloadFile(imageUrl);
        // 如果缓存文件存在则直接return，不用缓存
        if (cacheFile.exists()) {
            // An existing file counts as success. onSuccess is still posted with that file, so
            // callers handle cached and freshly downloaded results the same way.
            Timber.tag(TAG).i("【图片预加载】预加载图片 >> 文件：%s 已存在, 无需再次加载", cacheFile.getAbsolutePath());
            if (loadCallback != null) {
                mMainHandler.post(() -> loadCallback.onSuccess(imageUrl, cacheFile));
            }
            return;
        }

        // 如果预缓存队列中已经存在了，就不缓存了
        if (checkInLoading(imageUrl)) {
            Timber.tag(TAG).i("【图片预加载】预加载图片 >> 预缓存队列中已经在缓存：%s", imageUrl);
            // A duplicate request is reported as a failure instead of waiting for the running
            // download, so only the first caller's callback receives the file.
            postCallbackFailedInMain(loadCallback, "已经在缓存下载中了");
            return;
        }

        Timber.tag(TAG).i("【图片预加载】预加载图片 >> 正在加载图片：%s", imageUrl);
        // 如果是 Svga 的格式，判断一下 Http Cache 中是否已经有了
        if (imageUrl.toLowerCase().endsWith(SVGA_EXT)) {
            try {
                URI uri = URI.create(imageUrl);
                // If a body is cached, it is copied into cacheFile on the pool instead of
                // downloading again. Any exception here, such as there being no installed cache,
                // falls through to a normal download.
                CacheResponse cacheResponse = HttpResponseCache.getInstalled().get(uri, "GET", null);
                if (cacheResponse != null && cacheResponse.getBody() != null) {
                    Timber.tag(TAG).i("【图片预加载】预加载svga图片 >> 检查到存在Http缓存中，不继续加载，将http缓存拷贝到文件缓存中");
                    copyHttpCache2CacheDir(cacheResponse, cacheFile, imageUrl, loadCallback);
                    return;
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        // 没有Svga的http缓存，直接下载图片
        downloadImage(imageUrl, cacheFile, loadCallback);
    }

    /**
     * 图片预加载。支持 Glide 优先级别
     *
     * @param context      context
     * @param imageUrl     imageUrl
     * @param priority     priority
     * @param loadCallback loadCallback
     */
    public void preloadImageWithGlide(Context context, String imageUrl,
                                      Priority priority, @Nullable PreloadCallback loadCallback) {
        // 如果 imageUrl 为空，就不拷贝到 imageUrl 为名称的缓存中去。因此直接return
        if (StringUtils.isEmpty(imageUrl)) {
            Timber.tag(TAG).w("【图片预加载】预加载图片(Glide) >> url 为空");
            postCallbackFailedInMain(loadCallback, "缓存url为空");
            return;
        }

        // 获取缓存文件
        File preCacheFile = getPreloadFile(imageUrl);
        // 如果缓存文件存在则直接return，不用缓存
        if (preCacheFile.exists()) {
            Timber.tag(TAG).i("【图片预加载】预加载图片(Glide) >> 文件：%s 已存在, 无需再次加载", preCacheFile.getAbsolutePath());
            if (loadCallback != null) {
                mMainHandler.post(() -> loadCallback.onSuccess(imageUrl, preCacheFile));
            }
            return;
        }

        // 如果预缓存队列中已经存在了，就不缓存了
        if (checkInLoading(imageUrl)) {
            postCallbackFailedInMain(loadCallback, "已经在缓存下载中了");
            return;
        }
        Timber.tag(TAG).i("【图片预加载】预加载图片(Glide) >> 正在加载图片：%s", imageUrl);

        // 添加到下载队列中
        addPreloadLoading(imageUrl);
        // 开始下载
        mPreloadCacheExecutor.execute(() -> {
            // The worker is raised to default priority only for HIGH requests. beforeExecute puts
            // it back to background before the thread's next task.
            if (priority == Priority.HIGH) {
                // 高优先级使用默认线程优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            }
            // get() blocks this pool thread until Glide has finished the download and returns its
            // own file. That file is then copied to the preload location by copyFile, whose
            // boolean decides between onSuccess and onFailed.
            try {
                // Glide 同步下载
                File cacheFile = Glide.with(context).downloadOnly()
                        .load(imageUrl)
                        .priority(priority)
                        .submit()
                        // 同步获取文件
                        .get();
                // 拷贝文件
                boolean result = copyFile(cacheFile, preCacheFile);
                Timber.tag(TAG).e("【图片预加载】预加载图片(Glide) >> result = %s, 下载完成：%s", result,
                        preCacheFile.getAbsolutePath());
                if (loadCallback != null) {
                    mMainHandler.post(() -> {
                        if (result) {
                            loadCallback.onSuccess(imageUrl, preCacheFile);
                        } else {
                            loadCallback.onFailed("renameTo failed");
                        }
                    });
                }
            } catch (Exception e) {
                // Any Glide failure, interruption or other exception from the download or the copy
                // ends here and is reported as a failure. The finally block still clears the URL
                // from the in-flight list.
                Timber.tag(TAG).e("【图片预加载】预加载图片(Glide) >> 下载失败：%s", e.getMessage());
                e.printStackTrace();
                postCallbackFailedInMain(loadCallback, e.getMessage());
            } finally {
                // 从下载列表中移除
                removeInLoading(imageUrl);
            }
        });
    }

    /**
     * 主线程回调执行 PreloadCallback
     *
     * @param preloadCallback callback
     * @param failedMsg       msg
     */
    private void postCallbackFailedInMain(@Nullable PreloadCallback preloadCallback,
                                          String failedMsg) {
        if (preloadCallback == null) {
            return;
        }
        // A null message is replaced with an empty string, since getMessage() can return null, so
        // onFailed always receives a non-null String.
        mMainHandler.post(() -> preloadCallback.onFailed(failedMsg == null ? "" : failedMsg));
    }

    /**
     * 使用 SvgaParser 预缓存 svga 格式
     *
     * @param imageUrl url
     */
    @Deprecated
    public void preloadSvgaWithSvgaParser(String imageUrl) {
        // Accepts only URLs ending in .svga (case ignored) and skips any URL already in the
        // installed HTTP cache. Nothing is reported to a caller; every outcome is only logged.
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.toLowerCase().endsWith(SVGA_EXT)) {
            Timber.tag(TAG).i("【图片预加载】预加载图片(svga) >> 失败：非svga图片");
            return;
        }

        // 如果当前缓存中已经有了，就不再预加载
        if (getSvgaHttpCache(imageUrl)) {
            Timber.tag(TAG).i("【图片预加载】预加载图片(svga) >> 已经有缓存了");
            return;
        }

        Timber.tag(TAG).i("【图片预加载】预加载图片(svga) >> 正在加载图片：%s", imageUrl);
        mPreloadCacheExecutor.submit(() -> {
            try {
                // 解析 Url
                URI uri = URI.create(imageUrl);
                if (uri == null) {
                    return;
                }
                // 这里使用新实例
                SVGAParser parser = new SVGAParser(BBModuleManager.getContext());
                // The parsed SVGAVideoEntity is discarded. Both completion and error only write a
                // log line.
                parser.parse(uri.toURL(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        Timber.tag(TAG).i("【图片预加载】预加载图片(svga) >> 加载完成：%s", imageUrl);
                    }

                    @Override
                    public void onError() {
                        Timber.tag(TAG).e("【图片预加载】预加载图片(svga) >> 加载失败：%s", imageUrl);
                    }
                });
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        });
    }

    /**
     * 缓存文件原生拷贝方式
     *
     * @param cacheResponse response
     * @param cacheFile     cacheFile
     * @param imageUrl      imageUrl
     * @param loadCallback  loadCallback
     */
    private void copyHttpCache2CacheDir(CacheResponse cacheResponse,
                                        File cacheFile, String imageUrl,
                                        @Nullable PreloadCallback loadCallback) {
        // The copy runs on the pool so preloadImage returns without blocking on disk I/O.
        // FileOutputStream creates or truncates cacheFile, and the body stream is closed after the
        // copy by try-with-resources.
        mPreloadCacheExecutor.execute(() -> {
            try (InputStream in = cacheResponse.getBody()) {
                try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                    IOUtil.copyLarge(in, out);
                }
                if (loadCallback != null) {
                    mMainHandler.post(() -> loadCallback.onSuccess(imageUrl, cacheFile));
                }
            } catch (Exception e) {
                postCallbackFailedInMain(loadCallback, "拷贝Svga Http缓存：" + e.getMessage());
            } finally {
                // 从下载列表中移除
                removeInLoading(imageUrl);
            }
        });
    }

    /**
     * Holder is initialized on the first call. The instance, its pool and its HTTP client are
     * therefore created lazily and only once, even when several threads call at the same moment,
     * by JVM class-initialization rules.
     */
    public static PreloadImageCacheHandler getInstance() {
        return Holder.INSTANCE;
    }

    private PreloadImageCacheHandler() {
    }

    /**
     * Returns the same pool that runs preloads and OkHttp callbacks. Tasks submitted here also run
     * at background priority.
     */
    public ExecutorService getPreloadExecutor() {
        return mPreloadCacheExecutor;
    }

    /**
     * Maps a URL to its cache file through KidsImageCacheUtil; the returned file may not exist
     * yet. Both public preload methods use this for their existence checks and write targets.
     */
    public File getPreloadFile(String imageUrl) {
        return KidsImageCacheUtil.getFile(imageUrl);
    }

    private static class Holder {
        private static final PreloadImageCacheHandler INSTANCE = new PreloadImageCacheHandler();
    }
}
