/*
 * Checked exception for a failed image load; it keeps the url in a field and in the message, and
 * either wraps a cause or names a local file.
 */
package com.jalnoren.color.utils.imageloader;

import androidx.annotation.NonNull;

public class KidsImageLoadException extends Exception {

    @NonNull
    public final String url;

    public KidsImageLoadException(String url, Throwable throwable) {
        super("url = " + url, throwable);
        this.url = url;
    }

    public KidsImageLoadException(String url, String localFile) {
        super("url = " + url + ", " + localFile);
        this.url = url;
    }
}
