/*
 * Reports a failed image load and keeps the requested URL in url; the message starts with "url = "
 * and the URL, followed by the message text when one is given.
 */
package com.jalnoren.world.component.util.image.load;

import androidx.annotation.NonNull;

public class KidsImageLoadException extends Exception {
    @NonNull
    public final String url;

    public KidsImageLoadException(String targetUrl, String message) {
        super("url = " + targetUrl + ", " + message);
        this.url = targetUrl;
    }

    public KidsImageLoadException(String targetUrl, Throwable cause) {
        super("url = " + targetUrl, cause);
        this.url = targetUrl;
    }
}
