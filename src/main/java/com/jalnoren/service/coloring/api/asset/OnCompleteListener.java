package com.jalnoren.service.coloring.api.asset;

import com.jalnoren.color.download.bundle.BundleState;

/**
 * Told when a bundle check or download ends well.
 */
public interface OnCompleteListener {
    void onComplete(BundleState state);
}
