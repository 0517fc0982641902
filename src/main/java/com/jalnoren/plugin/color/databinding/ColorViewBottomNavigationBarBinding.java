/*
 * Implements ViewBinding with no view fields; getRoot returns null and there is no bind method.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 底部导航条
 */
public final class ColorViewBottomNavigationBarBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }

}
