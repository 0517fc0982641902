package com.jalnoren.service.coloring.api.asset;

/**
 * Told each time a game asset task changes state.
 */
public interface OnStateUpdateListener {
    void onStateUpdate(IGameAssetsTask task);
}
