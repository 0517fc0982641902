package com.jalnoren.utils.thread;

/**
 * Subclasses must supply run(). The name field starts null.
 */
public abstract class KidsRunnable implements Runnable {

    public String name;
}
