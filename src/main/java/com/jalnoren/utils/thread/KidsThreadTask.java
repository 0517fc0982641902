package com.jalnoren.utils.thread;

import java.util.concurrent.Future;

/**
 * Holds the Future of a submitted task so the caller can cancel it or wait for it.
 */
public class KidsThreadTask {

    public final Future future;

    public KidsThreadTask(Future future) {
        this.future = future;
    }

    /** Cancels the task; mayInterruptIfRunning also interrupts it when it already runs. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }
}
