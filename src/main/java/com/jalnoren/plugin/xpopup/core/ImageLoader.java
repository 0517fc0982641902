/*
 * Loads an image URL into an ImageView, with or without a placeholder resource.
 */
package com.jalnoren.plugin.xpopup.core;

import android.widget.ImageView;

public interface ImageLoader {

    void loadWithPlaceholder(ImageView view, String url, int placeholder);

    void loadImage(ImageView view, String url);
}
