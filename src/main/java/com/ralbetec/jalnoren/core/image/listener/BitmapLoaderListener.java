package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap, or is told the load failed.
 */
public interface BitmapLoaderListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}
