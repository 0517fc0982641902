/*
 * ViewBinding with no views; getRoot returns null, so there is no root view to attach.
 */
package com.jalnoren.plugin.graft.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GraftLayoutTitleHdBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
