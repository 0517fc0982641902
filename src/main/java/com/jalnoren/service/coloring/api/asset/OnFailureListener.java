package com.jalnoren.service.coloring.api.asset;

import com.jalnoren.color.download.bundle.BundleState;

/**
 * Told when a bundle check or download fails.
 */
public interface OnFailureListener {
    void onFailure(BundleState info, String message, Throwable throwable);
}
