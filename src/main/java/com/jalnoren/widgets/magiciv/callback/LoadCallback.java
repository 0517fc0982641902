package com.jalnoren.widgets.magiciv.callback;

/**
 * Outcome of a MagicImageView load, with the path that was loaded.
 */
public interface LoadCallback {
    void onSuccess(String path);

    void onFail(String path);
}
