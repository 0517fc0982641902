package com.ralbetec.jalnoren.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools of the base library.
 */
public class ThreadUtil {

    /**
     * A pool of up to maxSize threads named name-N; a negative coreSize keeps maxSize threads, each ending after a
     * minute idle.
     */
    public static ExecutorService createPool(int coreSize, int maxSize, String name) {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(coreSize < maxSize ? maxSize : coreSize, maxSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> new Thread(runnable, name + "-" + count.incrementAndGet()));
        pool.allowCoreThreadTimeOut(coreSize < maxSize);
        return pool;
    }
}
