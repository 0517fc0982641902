/*
 * Thread pool whose worker threads drop to Android background priority before each task. As an
 * AutoCloseable, it shuts itself down and blocks until every task has ended.
 */
package com.jalnoren.world.component.util.image.preload;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PreloadThreadPool extends ThreadPoolExecutor implements AutoCloseable {

    public PreloadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        // The one-argument setThreadPriority applies to the calling thread, which here is the
        // worker about to run the task; repeating it per task resets any priority a previous task
        // changed.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.beforeExecute(t, r);
    }


    @Override
    public final void close() {
        boolean terminated = ((ExecutorService) this == ForkJoinPool.commonPool() || isTerminated());
        if (!terminated) {
            shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits in one-day slices, looping until the pool reports termination.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // The first interrupt escalates to shutdownNow to interrupt running tasks;
                    // later ones are ignored, and the interrupt flag is restored once waiting ends
                    // so the caller still sees it.
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
