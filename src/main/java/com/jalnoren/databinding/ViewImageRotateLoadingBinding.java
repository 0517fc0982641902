/*
 * A ViewBinding implementation holding no views, whose getRoot always returns null.
 */
package com.jalnoren.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewImageRotateLoadingBinding implements ViewBinding {
    
    @Override
    public final View getRoot() {
        return null;
    }
}
