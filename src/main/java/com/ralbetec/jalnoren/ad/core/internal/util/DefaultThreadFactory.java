package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the ad SDK's worker threads (name + "-" + number) so they can be told apart in a dump.
 */
public class DefaultThreadFactory implements ThreadFactory {

    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public DefaultThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, mName + "-" + mCount.incrementAndGet());
    }
}
