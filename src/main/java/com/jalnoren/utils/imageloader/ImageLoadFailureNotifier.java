/*
 * Final class whose one static method takes an image-load callback and a non-null load exception.
 */
package com.jalnoren.utils.imageloader;

import androidx.annotation.NonNull;

public final class ImageLoadFailureNotifier {

    public static void reportFailure(KidsImageLoadCallback callback,
                                     @NonNull KidsImageLoadException exception) {
    }
}
