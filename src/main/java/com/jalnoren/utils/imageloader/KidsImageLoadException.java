/*
 * Wraps a failed image load and keeps the requested url in both the message and a field.
 */
package com.jalnoren.utils.imageloader;

import androidx.annotation.NonNull;

/**
 * A failed image load, naming the url.
 */
public class KidsImageLoadException extends Exception {
    @NonNull
    public final String url;

    public KidsImageLoadException(String targetUrl, String message) {
        super("url = " + targetUrl + ", " + message);
        // String.valueOf turns a null url into the text "null", so the field is never null.
        this.url = String.valueOf(targetUrl);
    }

    public KidsImageLoadException(String targetUrl, Throwable cause) {
        super("url = " + targetUrl, cause);
        this.url = String.valueOf(targetUrl);
    }
}
