package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Debounces method calls. The "call" method schedules the callback and returns
 * immediately. The callback is executed once 'delay' milliseconds have passed
 * since it was scheduled (or last extended) for the same parameter.
 */
public class Debouncer<T> {

    public interface Callback<T> {
        void call(T param);
    }

    /**
     * A single thread runs all tasks, so a slow callback delays every other key.
     */
    private final ScheduledExecutorService sched =
            Executors.newScheduledThreadPool(1, new DefaultThreadFactory("JalnorenAd_DebouncerThread"));
    private final Callback<T> callback;
    private final ConcurrentHashMap<T, TimerTask> delayedMap = new ConcurrentHashMap<T, TimerTask>();
    private final int interval;

    /**
     * @param callback The callback method to fire off.
     * @param delay    The time in milliseconds to wait before invoking the callback for
     *                 the first time and from the last time it is scheduled.
     */
    public Debouncer(Callback<T> callback, int delay) {
        this.callback = callback;
        this.interval = delay;
    }

    /**
     * This method is thread-safe.
     *
     * It uses a hash map to maintain the keys.  When a timer thread completes, it
     * gets removed from the hash map.
     * The benefit of this compared to using ScheduledExecutor.execute is that
     * this method guarantees that only one future TimerTask exists at any given time and no
     * need to track it. Hence, no synchronization is required besides using the
     * thread-safe hash-map.
     *
     * @param param The key argument for the callback function.
     */
    public void call(T param) {
        // If param is already pending, its due time is extended, so the delay counts from the
        // last call. param must not be null, because ConcurrentHashMap rejects
        // null keys.
        if (delayedMap != null) {
            TimerTask t = new TimerTask(param);
            TimerTask value;
            // If another thread inserted first, its task is extended instead. If that task has
            // already fired, the loop retries until its removal frees the key.
            do {
                value = delayedMap.putIfAbsent(param, t);
                if (value == null)
                    sched.schedule(t, interval, TimeUnit.MILLISECONDS);
            } while (value != null && !value.extend());
        }
    }

    /**
     * Permanently stop the timer from executing future tasks.
     */
    public void terminate() {
        // Pending tasks are dropped without running. A later call with a new key makes schedule
        // throw RejectedExecutionException.
        sched.shutdownNow();
    }

    public class TimerTask implements Runnable {
        private final T param;
        private final Object lock = new Object();
        /**
         * Set to -1 once the callback starts, after which extend refuses.
         */
        private long dueTime;

        public TimerTask(T param) {
            this.param = param;
            // The first due time is now plus interval.
            extend();
        }

        /**
         * Extend the time until it executes.
         *
         * @return false if the task has already started or completed running.
         */
        public boolean extend() {
            synchronized (lock) {
                if (dueTime >= 0) {
                    dueTime = System.currentTimeMillis() + interval;
                    return true;
                } else
                    return false;
            }
        }

        @Override
        public void run() {
            // The lock is held through the callback, so a concurrent extend waits and then sees
            // -1.
            synchronized (lock) {
                long remaining = dueTime - System.currentTimeMillis();
                // Example: scheduled at 0 with interval 500 and extended at 300, the due time
                // becomes 800. The run at 500 sees 300 remaining and reschedules.
                if (remaining > 0) {
                    // Re-schedule task
                    sched.schedule(this, remaining, TimeUnit.MILLISECONDS);
                } else {
                    // Mark as terminated and invoke callback
                    dueTime = -1;
                    try {
                        callback.call(param);
                    } finally {
                        // Removed in finally, so a throwing callback still frees the key for new
                        // calls.
                        delayedMap.remove(param);
                    }
                }
            }
        }
    }
}
