/*
 * Holds no view references, and getRoot always returns null for it.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutVideoControlBarBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
