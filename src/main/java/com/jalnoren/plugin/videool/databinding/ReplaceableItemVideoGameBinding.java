package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no views; getRoot always returns null instead of a root view.
 */
public final class ReplaceableItemVideoGameBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
