package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * Told when the queued ad stats have been sent (or dropped).
 */
public interface ISendDataCallback {
    void onFinish();
}
