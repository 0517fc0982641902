package com.jalnoren.utils.imageloader;

/**
 * Told when an image load ends.
 */
public interface KidsImageLoadCallback {
    void onSuccess(KidsImageLoadResult result);

    default void onFailure(KidsImageLoadException e) {
    }
}
