package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.Future;

/**
 * Handle of a task given to ThreadManager; dispose() cancels it if it has not run yet.
 */
public class TaskDisposable {
    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void dispose() {
        future.cancel(false);
    }

    public boolean isDisposed() {
        return future.isCancelled() || future.isDone();
    }
}
