/*
 * Runnable carrying a name that ThreadNamePoolExecutor appends to its worker thread's prefix.
 */
package com.jalnoren.world.component.util.base.thread;

public abstract class KidsRunnable implements Runnable {

    public final String threadName;

    public KidsRunnable(String threadName) {
        this.threadName = threadName;
    }

}
