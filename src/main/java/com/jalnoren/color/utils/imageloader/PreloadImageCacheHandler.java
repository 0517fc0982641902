/*
 * Holds the thread pool used for image preloading as a process-wide singleton, created when Holder
 * is first accessed. The constructor builds named worker threads that pass uncaught exceptions to
 * a crash reporter, wraps them in the priority-lowering pool, and gives that pool to an OkHttp
 * dispatcher so calls run on those same threads.
 */
package com.jalnoren.color.utils.imageloader;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.color.utils.thread.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import unnamed.CrashReporter;

public final class PreloadImageCacheHandler {

    public static class Holder {
        public static final PreloadImageCacheHandler INSTANCE;

        static {
            INSTANCE = new PreloadImageCacheHandler();
        }
    }

    // Executor
    public final ExecutorService executor;

    public PreloadImageCacheHandler() {
        new ArrayList<>();
        new Handler(Looper.getMainLooper());
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.uncaughtExceptionHandler = new CrashReporter(3);
        builder.setNameFormat("kids-preimage-%d");
        ThreadFactory threadFactory = builder.build();
        // Zero core threads plus a SynchronousQueue means nothing is queued: each task either
        // reuses an idle thread or starts a new one, and idle threads exit after 60 seconds.
        executor = new PreloadImageCacheHandler$1(
                0,
                Integer.MAX_VALUE,
                60, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                threadFactory
        );
        Dispatcher dispatcher = new Dispatcher(executor);
        new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .build();
    }
}
