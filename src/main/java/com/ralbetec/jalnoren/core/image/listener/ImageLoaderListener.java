package com.ralbetec.jalnoren.core.image.listener;

/**
 * Told when an image has been shown, or could not be loaded.
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
