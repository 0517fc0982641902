/*
 * Downloads images ahead of use into a file cache where each file is named by the MD5 of its URL.
 * preload skips empty URLs, URLs whose file already exists and URLs already in flight. For an
 * .svga URL found in the installed HttpResponseCache, it hands the cached response to
 * HttpCacheCopyTask on the executor. Otherwise it records the URL in pendingUrls and enqueues an
 * OkHttp GET whose ImageDownloadCallback writes the file and calls removeFromQueue. pendingUrls is
 * shared between callers and OkHttp callback threads, and every access to it locks on the list
 * itself.
 */
package com.jalnoren.world.component.util.image.preload;

import android.net.http.HttpResponseCache;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.thread.ThreadFactoryBuilder;
import com.jalnoren.world.component.util.image.KidsImageCacheUtil;
import com.ralbetec.jalnoren.utils.MD5Util;

import java.io.File;
import java.net.CacheResponse;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

import unnamed.CrashReporter;
import unnamed.HttpCacheCopyTask;

/**
 * 图片预缓存 Handler（使用 OkHttp）
 */
public final class PreloadImageCacheHandler {


    private static final String TAG = "ImagePreload";

    /**
     * 正在加载信息
     */
    public final ArrayList<String> pendingUrls = new ArrayList<>();
    /**
     * Shared by the OkHttp dispatcher and by the svga cache copy tasks, so both kinds of work run
     * on its background-priority threads.
     */
    public final ExecutorService executor;

    /**
     * 单例
     */
    public static class Holder {
        /**
         * Created on the first call to getInstance, when the JVM initializes this nested class,
         * which makes the lazy creation thread-safe without explicit locking.
         */
        public static final PreloadImageCacheHandler instance = new PreloadImageCacheHandler();
    }

    public static PreloadImageCacheHandler getInstance() {
        return Holder.instance;
    }

    /**
     * okhttp 客户端
     */
    public final OkHttpClient httpClient;

    public PreloadImageCacheHandler() {
        Handler mHandler = new Handler(Looper.getMainLooper());
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.uncaughtHandler = new CrashReporter(2);
        builder.setNameFormat("kids-preimage-%d");
        ThreadFactory threadFactory = builder.build();

        // With a SynchronousQueue and no thread limit, each submitted task goes to an idle thread
        // or starts a new one and never waits in a queue; how many downloads run at once is left
        // to the Dispatcher's own limits.
        this.executor = new PreloadThreadPool(
                0,                  // 核心线程数为0，空闲时不保留
                Integer.MAX_VALUE,  // 允许按需创建线程
                60L, TimeUnit.SECONDS, // 线程空闲60秒后回收
                new SynchronousQueue<Runnable>(), // 同步移交队列，不缓存任务
                threadFactory
        );
        // OkHttp 的调度器使用上面的线程池
        Dispatcher dispatcher = new Dispatcher(this.executor);
        // 构建 HttpClient
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .build();
    }

    /**
     * 预加载
     *
     * @param url 图片的URL
     */
    public void preload(String url) {
        if (url == null || url.isEmpty()) {
            Timber.tag(TAG).w("【图片预加载】预加载图片 >> url 为空");
            return;
        }
        // 计算目标缓存文件
        String urlMd5 = MD5Util.MD5Encode(url);
        if (urlMd5 == null) {
            urlMd5 = "";
        }
        // 缓存目录，首次使用时初始化
        String cachePath = KidsImageCacheUtil.cachePath;
        if (cachePath == null) {
            cachePath = KidsFileUtil.getDirPath("image_cache");
            KidsImageCacheUtil.cachePath = cachePath;
        }
        File targetFile = new File(cachePath, urlMd5);

        if (targetFile.exists()) {
            Timber.tag(TAG).i("【图片预加载】预加载图片 >> 文件：%s 已存在, 无需再次加载", targetFile.getAbsolutePath());
            return;
        }

        // This early check only spares the svga cache lookup; the check is repeated below because
        // the lock is released in between.
        synchronized (pendingUrls) {
            if (pendingUrls.indexOf(url) >= 0) {
                Timber.tag(TAG).i("【图片预加载】预加载图片 >> 预缓存队列中已经在缓存：%s", url);
                return;
            }
        }

        Timber.tag(TAG).i("【图片预加载】预加载图片 >> 正在加载图片：%s", url);

        if (url.toLowerCase().endsWith(".svga")) {
            try {
                // 检查 是否存在Http缓存
                CacheResponse response = HttpResponseCache.getInstalled().get(URI.create(url), "GET", null);
                if (response != null && response.getBody() != null) {
                    Timber.tag(TAG).i("【图片预加载】预加载svga图片 >> 检查到存在Http缓存中，不继续加载，将http缓存拷贝到文件缓存中");
                    // 有 http 缓存，直接拷贝到文件存储中
                    this.executor.execute(new HttpCacheCopyTask(9, this, response, targetFile, url));
                    return;
                }
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }

        // 添加到正在请求的链接集合中, 这样避免重复加载同一个链接
        synchronized (pendingUrls) {
            // Checking and adding under one lock means only one of several concurrent callers for
            // the same URL gets past this point and enqueues a request.
            if (pendingUrls.indexOf(url) >= 0) {
                Timber.tag(TAG).i("【图片预加载】预加载图片 >> 预缓存队列中已经在缓存：%s", url);
                return;
            }
            pendingUrls.add(url);
        }

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        this.httpClient.newCall(request).enqueue(new ImageDownloadCallback(this, url, targetFile));

    }

    /**
     * 从正在请求的链接集合中删除该链接
     */
    public void removeFromQueue(String url) {
        synchronized (pendingUrls) {
            pendingUrls.remove(url);
        }
    }


}
