package com.ralbetec.jalnoren.ad.core;

/**
 * Asked whether a native ad's video plays muted.
 */
public interface IMutedCallback {
    boolean isMuted();
}
