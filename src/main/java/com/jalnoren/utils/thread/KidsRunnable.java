/*
 * Runnable base carrying an optional name, null when the no-argument constructor is used.
 */
package com.jalnoren.utils.thread;

public abstract class KidsRunnable implements Runnable {

    public String name;

    public KidsRunnable() {
    }

    public KidsRunnable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
