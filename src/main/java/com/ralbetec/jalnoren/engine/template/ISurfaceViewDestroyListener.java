package com.ralbetec.jalnoren.engine.template;

/**
 * Told when the engine's surface view has been destroyed.
 */
public interface ISurfaceViewDestroyListener {
    void onSurfaceViewDestroyed();
}
