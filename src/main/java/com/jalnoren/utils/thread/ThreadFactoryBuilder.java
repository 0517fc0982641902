/*
 * Collects an optional thread-name pattern and an uncaught-exception handler. build() snapshots
 * both into a ThreadFactory that creates threads through Executors' default factory and applies
 * only the settings that were set. Setter calls made after build() don't change factories already
 * returned.
 */
package com.jalnoren.utils.thread;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    private String nameFormat = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;

    public ThreadFactoryBuilder setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
        return this;
    }

    // 提前格式化一次，用于校验格式是否合法
    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // An invalid pattern throws here before the field is assigned, so the previous format
        // stays in place.
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final Thread.UncaughtExceptionHandler handler = uncaughtExceptionHandler;
        final ThreadFactory backing = Executors.defaultThreadFactory();
        // Each build() gets its own counter, so every returned factory numbers threads from 0;
        // with "io-%d" they are io-0, io-1.
        final AtomicLong count = new AtomicLong(0L);
        return runnable -> {
            Thread thread = backing.newThread(runnable);
            if (format != null) {
                thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
            }
            if (handler != null) {
                thread.setUncaughtExceptionHandler(handler);
            }
            return thread;
        };
    }
}
