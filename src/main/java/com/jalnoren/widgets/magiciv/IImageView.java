package com.jalnoren.widgets.magiciv;

import androidx.annotation.DrawableRes;

import com.jalnoren.widgets.magiciv.callback.LoadCallback;

/**
 * An image view that loads an SVGA or picture from a file, asset or network path.
 */
public interface IImageView {
    void load(String path, LoadCallback callback);

    void load(String path);

    void setErrorPlaceholder(@DrawableRes int errorResId);

    void setPlaceholder(@DrawableRes int holderResId);

    void setUsedInRecyclerView(boolean inRecyclerView);
}
