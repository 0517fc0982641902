/*
 * Static helpers that hand each submit call, unchanged, to the given ListeningExecutorService and
 * return the Future it produces.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ListeningExecutorServiceDefaults {
    public static Future submit(ListeningExecutorService service, Runnable runnable) {
        return service.submit(runnable);
    }

    public static Future submit(ListeningExecutorService service, Callable callable) {
        return service.submit(callable);
    }

    /**
     * The returned Future yields result once runnable completes normally.
     */
    public static Future submit(ListeningExecutorService service, Runnable runnable, @ParametricNullness Object result) {
        return service.submit(runnable, result);
    }
}
