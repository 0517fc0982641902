/*
 * Static helpers that pass each scheduling call, with its delays and unit unchanged, to the given
 * ListeningScheduledExecutorService and return its ScheduledFuture.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ListeningScheduledExecutorServiceDefaults {
    public static ScheduledFuture schedule(ListeningScheduledExecutorService service, Runnable runnable, long delay, TimeUnit unit) {
        return service.schedule(runnable, delay, unit);
    }

    /**
     * Starts are timed from initialDelay at each period, e.g. initialDelay 1 and period 5 seconds
     * give starts near 1, 6 and 11 seconds.
     */
    public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService service, Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return service.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public static ScheduledFuture schedule(ListeningScheduledExecutorService service, Callable callable, long delay, TimeUnit unit) {
        return service.schedule(callable, delay, unit);
    }

    /**
     * The delay is counted from the end of one run to the start of the next.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService service, Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return service.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
