package com.ralbetec.jalnoren.ipc.core;

/**
 * A thread pool the app may hand to the IPC helper for its background work.
 */
public interface IThreadPool {
    void execute(Runnable runnable);
}
