package com.ralbetec.jalnoren.network;

/**
 * An observer that can let go of the subscriptions it holds.
 */
public interface IDisposableRelease {

    void release();
}
