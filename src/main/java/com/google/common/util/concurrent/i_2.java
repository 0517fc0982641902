package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class i_2 {
    /**
     * Each method forwards to the matching submit overload of the service.
     */
    public static Future do__2(ListeningExecutorService service, Runnable runnable) {
        return service.submit(runnable);
    }

    public static Future for_(ListeningExecutorService service, Callable callable) {
        return service.submit(callable);
    }

    /**
     * result may be null; the future yields it once runnable finishes.
     */
    public static Future if__2(ListeningExecutorService service, Runnable runnable, @ParametricNullness Object result) {
        return service.submit(runnable, result);
    }
}
