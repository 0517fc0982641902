/*
 * Runs a thread pool whose worker threads lower their own scheduling priority before each task. It
 * can also be closed in a try-with-resources block: close shuts the pool down and blocks until
 * queued and running tasks are done.
 */
package com.jalnoren.color.utils.imageloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PreloadImageCacheHandler$1 extends ThreadPoolExecutor implements AutoCloseable {
    public PreloadImageCacheHandler$1(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        // 降低预加载线程的优先级
        android.os.Process.setThreadPriority(10);
        super.beforeExecute(thread, runnable);
    }

    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean isTerminated = isTerminated();
            if (!isTerminated) {
                shutdown();
                boolean uninterruptible = false;
                // The wait repeats in one-day slices until termination. The first interrupt
                // switches to shutdownNow, which interrupts running tasks, and the loop keeps
                // waiting instead of returning early.
                while (!isTerminated) {
                    try {
                        isTerminated = awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!uninterruptible) {
                            shutdownNow();
                            uninterruptible = true;
                        }
                    }
                }
                // The interrupt swallowed inside the loop is restored so the caller still sees its
                // thread as interrupted.
                if (uninterruptible) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
