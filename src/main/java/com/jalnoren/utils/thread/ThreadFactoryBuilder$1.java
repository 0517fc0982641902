/*
 * Wraps another ThreadFactory and renames each thread it creates to "KidsPool-" plus the shared
 * counter's current value, which then increments. With a counter starting at 0, threads become
 * KidsPool-0, KidsPool-1 and so on.
 */
package com.jalnoren.utils.thread;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

class ThreadFactoryBuilder$1 implements ThreadFactory {
    public final ThreadFactory delegate;
    public final AtomicLong threadCount;

    public ThreadFactoryBuilder$1(ThreadFactory threadFactory, AtomicLong atomicLong) {
        this.delegate = threadFactory;
        this.threadCount = atomicLong;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        thread.setName(String.format(Locale.ROOT, "KidsPool-" + this.threadCount.getAndIncrement(), new Object[0]));
        return thread;
    }
}
