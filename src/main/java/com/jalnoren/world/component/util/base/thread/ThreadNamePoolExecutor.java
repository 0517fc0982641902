/*
 * Thread pool that renames each worker to a fixed prefix plus the name carried by the KidsRunnable
 * it is about to run. It can be closed by shutting down and then waiting for termination.
 */
package com.jalnoren.world.component.util.base.thread;

import android.text.TextUtils;

import com.jalnoren.world.component.util.base.log.KidsLog;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ThreadNamePoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public final String threadNamePrefix;

    public ThreadNamePoolExecutor(SynchronousQueue<Runnable> workQueue, ThreadFactory factory, String threadNamePrefix) {
        // Five core threads and no practical maximum; idle threads beyond the core five end after
        // 30 seconds.
        super(5, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, workQueue, factory);
        this.threadNamePrefix = threadNamePrefix;
    }

    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof KidsRunnable) {
// A null or empty name keeps the thread's current name. Because workers are reused, that may be a
// name a previous task set.
if (TextUtils.isEmpty(((KidsRunnable) r).threadName)) return;
            try {
                // For example, prefix "KidsPool-" and name "abc" give the name "KidsPool-abc".
                t.setName(threadNamePrefix + ((KidsRunnable) r).threadName);
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
    }

    @Override
    public final void close() {
        if ((java.util.concurrent.ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        } else {
            boolean terminated = isTerminated();
            if (!terminated) {
                // After shutdown it waits in one-day slices until the pool terminates. The first
                // interrupt triggers shutdownNow, and the interrupt flag is restored once the
                // waiting ends.
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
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
}
