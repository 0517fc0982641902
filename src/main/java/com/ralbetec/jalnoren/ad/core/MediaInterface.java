package com.ralbetec.jalnoren.ad.core;

/**
 * Progress of an ad's video or audio (VideoHelper, AudioHelper), in seconds.
 */
public interface MediaInterface {
    void onPrepared(int duration, int remainDuration);

    void onUpdated(int remainDuration);

    void onComplete(int duration);

    void onError(int what, int extra);
}
