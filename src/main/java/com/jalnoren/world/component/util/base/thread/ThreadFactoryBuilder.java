/*
 * Builds thread factories that wrap the platform default factory, optionally renaming each new
 * thread from a format with a counter and attaching a crash handler. Set nameFormat and
 * uncaughtHandler first; build() copies both, so later changes only affect factories built
 * afterwards.
 */
package com.jalnoren.world.component.util.base.thread;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.CrashReporter;

/**
 * <pre>
 *     desc   : 线程工厂构建类
 * </pre>
 */
public final class ThreadFactoryBuilder {

    public String nameFormat = null;

    public CrashReporter uncaughtHandler = null;

    public final void setNameFormat(
            String nameFormat) {
        // 提前格式化一次，用于校验格式是否合法
        String.format(Locale.ROOT, nameFormat, new Object[]{0});
        this.nameFormat = nameFormat;
    }


    /**
     * Each built factory has its own counter starting at 0, so the format "pool-%d" names threads
     * pool-0, pool-1 and so on. The counter is null when no format is set, and it is read only
     * under the same null check.
     */
    public final ThreadFactory build() {
        final String nameFormat = this.nameFormat;
        final CrashReporter handler = this.uncaughtHandler;
        final ThreadFactory backingFactory = Executors.defaultThreadFactory();
        final AtomicLong count = nameFormat != null ? new AtomicLong(0L) : null;
        return new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable runnable) {
                Thread thread = backingFactory.newThread(runnable);
                if (nameFormat != null) {
                    thread.setName(String.format(Locale.ROOT, nameFormat, new Object[]{count.getAndIncrement()}));
                }

                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }

                return thread;
            }
        };
    }
}
