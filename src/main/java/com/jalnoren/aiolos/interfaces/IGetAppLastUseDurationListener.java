package com.jalnoren.aiolos.interfaces;

/** Given the app's foreground time summed over the last use (milliseconds) when a new use begins. */
public interface IGetAppLastUseDurationListener {
    void receive(long duration);
}
