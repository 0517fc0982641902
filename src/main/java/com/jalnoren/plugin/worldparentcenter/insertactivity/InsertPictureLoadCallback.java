/*
 * Receives the outcome of the insert picture image load. A failure is passed to
 * ImageLoadFailureNotifier along with this callback, and a success reports an exposure through
 * InsertPictureDialog under the stored url.
 */
package com.jalnoren.plugin.worldparentcenter.insertactivity;

import com.jalnoren.utils.imageloader.ImageLoadFailureNotifier;
import com.jalnoren.utils.imageloader.KidsImageLoadCallback;
import com.jalnoren.utils.imageloader.KidsImageLoadException;
import com.jalnoren.utils.imageloader.KidsImageLoadResult;

public final class InsertPictureLoadCallback implements KidsImageLoadCallback {

    public final String url;

    public InsertPictureLoadCallback(String url) {
        this.url = url;
    }

    @Override
    public void onFailure(KidsImageLoadException failure) {
        ImageLoadFailureNotifier.reportFailure(this, failure);
    }

    @Override
    public final void onSuccess(KidsImageLoadResult success) {
        InsertPictureDialog.onImageLoaded(url, success);
    }
}
