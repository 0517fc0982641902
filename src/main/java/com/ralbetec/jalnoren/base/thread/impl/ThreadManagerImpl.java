/*
 * Backs IThreadManager with three scheduled executors built with the singleton. The io pool keeps
 * four core threads. The computation pool matches the processor count, but never has fewer than
 * two threads. The single executor runs tasks one at a time in submission order. Every run or
 * delay method submits or schedules on its pool and wraps the resulting Future in a
 * TaskDisposable.
 */
package com.ralbetec.jalnoren.base.thread.impl;

import com.ralbetec.jalnoren.base.modules.IThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default thread module used when none is registered: a pool for io, one sized to the cores for
 * computation, and one thread that runs single tasks in order.
 */
public class ThreadManagerImpl implements IThreadManager {
    private static final ThreadManagerImpl instance = new ThreadManagerImpl();

    public static ThreadManagerImpl getInstance() {
        return instance;
    }

    private final ScheduledExecutorService io = Executors.newScheduledThreadPool(4, factory("bb-io"));
    /**
     * Math.max keeps two threads on a one-core device. On an eight-core device the pool has eight.
     */
    private final ScheduledExecutorService computation = Executors.newScheduledThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("bb-computation"));
    /**
     * Two tasks given to run or delay never overlap, because they share this one thread.
     */
    private final ScheduledExecutorService single = Executors.newSingleThreadScheduledExecutor(factory("bb-single"));

    /**
     * Each factory has its own counter, so threads read bb-io-1, bb-io-2 and so on, independently
     * per pool. Daemon threads do not keep the JVM alive at exit.
     */
    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    @Override
    public TaskDisposable runIO(Runnable runnable) {
        return new TaskDisposable(io.submit(runnable));
    }

    @Override
    public TaskDisposable delayIO(Runnable runnable, long delayTime, TimeUnit unit) {
        // Delayed io tasks share the same four threads with immediate ones.
        return new TaskDisposable(io.schedule(runnable, delayTime, unit));
    }

    @Override
    public TaskDisposable runComputation(Runnable runnable) {
        return new TaskDisposable(computation.submit(runnable));
    }

    @Override
    public TaskDisposable delayComputation(Runnable runnable, long delayTime, TimeUnit unit) {
        return new TaskDisposable(computation.schedule(runnable, delayTime, unit));
    }

    @Override
    public TaskDisposable run(Runnable runnable) {
        return new TaskDisposable(single.submit(runnable));
    }

    @Override
    public TaskDisposable delay(Runnable runnable, long delayTime, TimeUnit unit) {
        return new TaskDisposable(single.schedule(runnable, delayTime, unit));
    }
}
