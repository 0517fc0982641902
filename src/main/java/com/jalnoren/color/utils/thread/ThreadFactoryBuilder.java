package com.jalnoren.color.utils.thread;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a thread factory whose threads are named from a format ("kids-preimage-%d") and, when
 * set, hand uncaught exceptions to the given handler.
 */
public final class ThreadFactoryBuilder {

    public String nameFormat = null;

    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;

    /** Formats once up front, so a bad format fails here rather than in a new thread. */
    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final Thread.UncaughtExceptionHandler handler = uncaughtExceptionHandler;
        final ThreadFactory backing = Executors.defaultThreadFactory();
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
