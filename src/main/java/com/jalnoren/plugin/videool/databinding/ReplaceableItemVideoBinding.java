package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding type with no view fields; getRoot always returns null here.
 */
public final class ReplaceableItemVideoBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
