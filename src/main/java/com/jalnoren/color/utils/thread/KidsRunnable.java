package com.jalnoren.color.utils.thread;

/**
 * A task with a name (for logs); subclasses supply run().
 */
public abstract class KidsRunnable implements Runnable {

    public final String name;

    public KidsRunnable(String name) {
        this.name = name;
    }
}
