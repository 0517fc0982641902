package com.jalnoren.utils.imageloader.preload;

import java.io.File;

/**
 * Told, on the main thread, when a preload ends.
 */
public interface PreloadCallback {
    void onSuccess(String url, File file);

    void onFailed(String errorMsg);
}
