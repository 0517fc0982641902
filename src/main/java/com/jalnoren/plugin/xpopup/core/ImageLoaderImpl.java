/*
 * Default ImageLoader that PopupManager starts with. Both calls delegate to the ImageLoaderManager
 * singleton, and the placeholder variant first wraps the resource id in an ImageLoadConfig built
 * with setPlaceHolderResId.
 */
package com.jalnoren.plugin.xpopup.core;

import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

public class ImageLoaderImpl implements ImageLoader {

    @Override
    public void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        ImageLoaderManager.getInstance()
                .loadImage(view, url, new ImageLoadConfig.Builder()
                        .setPlaceHolderResId(placeholder)
                        .build());
    }

    @Override
    public void loadImage(ImageView view, String url) {
        ImageLoaderManager.getInstance().loadImage(view, url);
    }
}
