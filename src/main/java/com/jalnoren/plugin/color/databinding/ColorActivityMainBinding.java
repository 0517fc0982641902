/*
 * Meets the ViewBinding interface without holding any views; getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ColorActivityMainBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
