/*
 * Runs Task objects on three static pools: a single thread that runs tasks in order, an IO pool
 * that also handles delays, and a cached pool. Each Task computes in doInBackground on a pool
 * thread. It then calls exactly one of onSuccess, onCancel or onFail on the main thread through
 * Utils.runOnUiThread.
 */
package com.ralbetec.android.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background executors; a task's work runs off the main thread and its result is delivered on
 * the main thread.
 */
public final class ThreadUtils {

    private static final ScheduledExecutorService SINGLE = Executors.newSingleThreadScheduledExecutor();
    private static final ScheduledExecutorService IO =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors() + 1);
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static <T> void executeBySingle(Task<T> task) {
        SINGLE.execute(task);
    }

    public static <T> void executeBySingleWithDelay(Task<T> task, long delay, TimeUnit unit) {
        // The single thread runs tasks one at a time, so a delayed task waits for any task still
        // running when it falls due.
        SINGLE.schedule(task, delay, unit);
    }

    public static <T> void executeByIoWithDelay(Task<T> task, long delay, TimeUnit unit) {
        IO.schedule(task, delay, unit);
    }

    public static <T> void executeByCached(Task<T> task) {
        CACHED.execute(task);
    }

    /** Hands the task to the cached pool after the delay. */
    public static <T> void executeByCachedWithDelay(final Task<T> task, long delay, TimeUnit unit) {
        // The IO scheduler only times the delay; the task itself then runs on the cached pool.
        IO.schedule(new Runnable() {
            @Override
            public void run() {
                CACHED.execute(task);
            }
        }, delay, unit);
    }

    public abstract static class Task<T> implements Runnable {

        /**
         * volatile so that a cancel from any thread is seen by both the pool thread and the main
         * thread.
         */
        private volatile boolean cancelled;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        public void cancel() {
            cancelled = true;
        }

        public boolean isCanceled() {
            return cancelled;
        }

        @Override
        public void run() {
            // A task cancelled before it starts skips doInBackground.
            if (cancelled) {
                Utils.runOnUiThread(this::onCancel);
                return;
            }
            try {
                final T result = doInBackground();
                Utils.runOnUiThread(() -> {
                    // Checked again on the main thread, so a cancel during doInBackground turns
                    // the result into onCancel.
                    if (cancelled) {
                        onCancel();
                    } else {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                // Any Throwable, Errors included, goes to onFail instead of escaping to the pool
                // thread.
                Utils.runOnUiThread(() -> onFail(t));
            }
        }
    }

    /**
     * Leaves only doInBackground and onSuccess to implement; cancellation and failure are ignored.
     */
    public abstract static class SimpleTask<T> extends Task<T> {

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
        }
    }
}
