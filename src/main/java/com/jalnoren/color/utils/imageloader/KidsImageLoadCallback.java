/*
 * Callback for one image load; onSuccess must be implemented, and onFailure does nothing by
 * default.
 */
package com.jalnoren.color.utils.imageloader;

public interface KidsImageLoadCallback {

    default void onFailure(KidsImageLoadException e) {

    }

    void onSuccess(KidsImageLoadResult result);
}
