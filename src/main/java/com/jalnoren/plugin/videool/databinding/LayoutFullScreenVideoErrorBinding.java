/*
 * Binding type holding no views; its getRoot always returns null.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutFullScreenVideoErrorBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
