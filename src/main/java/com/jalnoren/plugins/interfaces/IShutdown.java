package com.jalnoren.plugins.interfaces;

/** Ends the app. */
public interface IShutdown {
    void exit();
}
